/*
 * Shows a screen that pages through recommended entries, each with a name, an image loaded from
 * /rcdN.png and a wrapped, scrollable description. logic counts ticks, turns the page
 * automatically and hands keys to press, which pages, scrolls, opens the entry's address or
 * leaves. Addresses come from application properties TjNUrl. Touches in the two bottom corners are
 * turned into command-key presses, so they follow the same press logic.
 */
package framework.cover;

import cat.platform.j2me.MainLet;

import com.nortator.sms.QQ.AutoTextLineObj;

import framework.Global;
import framework.SimpleGame;
import framework.SubSys;
import framework.storage.DataBase;
import framework.util.Point;
import framework.util.Tool;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MoreRecommend implements SubSys {
	private final int START_Y = 5;
	private SimpleGame game;
	/** 推荐图片 */
	private Image[] imgRecommend;
	/** 推荐下载地址 */
	private String[] recommendAddress;
	private final int BETWEEN = 3;
	/**
	 * Reset in the constructor to the number of names; the image and address arrays are sized by
	 * it.
	 */
	private byte num = 1;
	/** 推荐描述 */
	private String[] recommendDisc = { "曾经沧海难为水，\n除却巫山不是云。 \n取次花丛懒回顾，\n半缘修道半缘君。", "下载新高，\n料理之王，\n感动经营，\n害羞告白等着您！",
			"腾讯动作热门推荐，\n爽快战斗华丽必杀。\n丰富武器强化系统，\n绝色美女与你陪伴!" };
	/** 推荐名称 */
	private String[] recommendName = { "月光公主之吻", "开心小厨娘", "狄仁杰-剑侠闯江湖" };
	/** 是否显示方向 */
	private boolean showDirection = true;
	/** 当前推荐页面索引*/
	private byte currRcmdIndx = 0;
	/** 自动换行显示*/
	private AutoTextLineObj autoText = AutoTextLineObj.getInstance();
	/** 描述绘制绘制Y值*/
	private int drawDiscY = 0;
	/** 进入此页面是否需要退出游戏 */
	private boolean needExit = false;
	/**
	 * Ticks since the last page change; its parity drives the arrow blink, and it turns the page
	 * at 50.
	 */
	private int addNum = 0;
	/**
	 * Frame counter for the blinking scroll triangles.
	 */
	int count;

	/**
	 * A mismatch between description and name counts only prints a stack trace; construction
	 * carries on.
	 */
	public MoreRecommend(SimpleGame game) {
		this.game = game;
		this.num = (byte) recommendName.length;
		imgRecommend = new Image[num];
		recommendAddress = new String[num];
		if (recommendDisc.length != num) {
			new Exception("推荐游戏数量必须与描述数量一致！").printStackTrace();
		}
	}

	@Override
	public void clear() {
		for (int i = 0; i < num; i++) {
			imgRecommend[i] = null;
		}
	}

	/**
	 * Loads only the empty slots, so calling init again without clear reuses the loaded images; a
	 * failed load leaves the slot null.
	 */
	public void initRes() {
		for (int i = 0; i < num; i++) {
			if (imgRecommend[i] == null) {
				imgRecommend[i] = this.getImage("/rcd" + (i + 1) + ".png");
			}
		}
		
	}

	/**
	 * The description starts below the name, two gaps and the image: START_Y 5, font 16 and image
	 * 100 give 127. Its box is 50 px narrower than the screen and one font line shorter than the
	 * space left, which keeps it clear of the command bar.
	 */
	public void updateDisc() {
		drawDiscY = START_Y + Global.font.getHeight() + BETWEEN + BETWEEN
				+ imgRecommend[currRcmdIndx].getHeight();
		if (recommendDisc[currRcmdIndx] != null) {
			autoText.initAutoLines(recommendDisc[currRcmdIndx], Global.font,
					Global.scrWidth - 50, Global.scrHeight - drawDiscY
							- Global.font.getHeight(), 0);
		}
	}

	@Override
	public void init() {
		// Images must load before updateDisc, which reads the current image's height.
		initRes();
		currRcmdIndx = 0;
		// init clears needExit, so setNeedExit must be called after init to take effect.
		needExit = false;
		updateDisc();
		recommendAddress[0] =MainLet.instance.getAppProperty("Tj1Url");
        recommendAddress[1] =MainLet.instance.getAppProperty("Tj2Url");
        recommendAddress[2] =MainLet.instance.getAppProperty("Tj3Url");
        
		for (int i=0;i<recommendAddress.length;i++)
		{
			// A missing property leaves null, which press checks before opening the address.
			recommendAddress[i] = MainLet.instance.getAppProperty("Tj"+(i+1)+"Url");
			System.out.println(recommendAddress[i]);

		}
		
	}

	public void setNeedExit(boolean needExit) {
		this.needExit = needExit;
	}

	public void init_1() {

	}

	public void init_2() {

	}

	public void init_3() {

	}

	public void init_4() {

	}

	public void init_5() {

	}

	@Override
	public void logic() {
		// The arrows change position every second tick.
		addNum++;
		if ((addNum & 1) == 0) {
			showDirection = !showDirection;
		}

		if (addNum >= 50)// 自动翻页
		{
			addNum = 0;
			currRcmdIndx++;
			// Wraps from the last entry back to 0.
			currRcmdIndx = currRcmdIndx < num ? currRcmdIndx : 0;
			updateDisc();
		}
		press();
	}

	public void exitGame() {
		if (game.player!=null) {
			game.player.release();
		}
		SimpleGame.instance.stop();
	}

	/**
	 * Only the first matching key in this chain is handled per tick. Left/Right restart the
	 * auto-page count. Up/Down leave the key state alone.
	 */
	public void press() {
		if (Global.Cancel()) {
			if (needExit) {
				if (game.player!=null) {
					game.player.release();
				}
				SimpleGame.instance.stop();
			} else {
				game.setCurrSys(game.cover, -1, true, false, false);
			}
			Global.resetKeyState();
		} else if (Global.LeftCmd()) {
			if (recommendAddress[currRcmdIndx] != null) {
				try {
					MainLet.instance
							.platformRequest(recommendAddress[currRcmdIndx]);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
			// The game stops after the left command whether or not an address was opened.
			SimpleGame.instance.stop();
			Global.resetKeyState();
		} else if (Global.Left()) {
			currRcmdIndx--;
			// Decrementing from 0 gives -1, which wraps to num-1.
			currRcmdIndx = currRcmdIndx < 0 ? (byte) (num - 1) : currRcmdIndx;
			addNum = 0;
			updateDisc();
			Global.resetKeyState();
		} else if (Global.Right()) {
			currRcmdIndx++;
			currRcmdIndx = currRcmdIndx >= num ? (byte) 0 : currRcmdIndx;
			addNum = 0;
			updateDisc();
			Global.resetKeyState();
		} else if (Global.Up()) {// 向上滚动
			if (autoText.getBeginLine() > 0) {
				autoText.addBeginLine(-1);
			}
		} else if (Global.Down()) {// 向下滚动
			// With 7 total lines and 4 visible rows, the first shown line can go up to 3.
			if (autoText.getBeginLine() < autoText.getTotalLine()
					- autoText.getCurrentMaxRows()) {
				autoText.addBeginLine(1);
			}
		}
	}

	@Override
	public void paint(Graphics g) {
		g.setColor(0x000000);
		g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
		g.setColor(0xFF0000);
		g.setFont(Global.font);
		g.drawString(recommendName[currRcmdIndx], Global.scrWidth >> 1,
				START_Y, Graphics.TOP | Graphics.HCENTER);
		g.setFont(Global.fontLarge);
		
		// The arrows alternate between the screen edges and 3 px inward, which animates them.
		if (showDirection) {
			g.drawString(">>", Global.scrWidth, Global.scrHeight >> 1,
					Graphics.RIGHT | Graphics.TOP);
			g.drawString("<<", 0, Global.scrHeight >> 1, Graphics.LEFT
					| Graphics.TOP);
		} else {
			g.drawString(">>", Global.scrWidth - 3, Global.scrHeight >> 1,
					Graphics.RIGHT | Graphics.TOP);
			g.drawString("<<", 3, Global.scrHeight >> 1, Graphics.LEFT
					| Graphics.TOP);
		}
		
		// Its top edge matches the image offset used in updateDisc.
		g.drawImage(imgRecommend[currRcmdIndx], Global.scrWidth >> 1, Global.font.getHeight()+5+BETWEEN, Graphics.TOP|Graphics.HCENTER);
		
		autoText.drawObj(g, Global.sceneWidth>>1, drawDiscY, 0xFFFFFF, Graphics.TOP|Graphics.HCENTER);
		if (needExit) {
			drawCommand(g, "免费下载", "退出");
		} else {
			drawCommand(g, "免费下载", "返回");
		}
		count++;
		// The up triangle shows while count%12 is 0–7 and the down one while it is 5–11, so both
		// are lit on 5–7.
		if (autoText.getBeginLine()>0&&count%12<8) {
			g.setColor(0xFFFFFF);
			g.fillTriangle(Global.scrWidth/2-14, Global.scrHeight-3,Global.scrWidth/2-4, Global.scrHeight-3,Global.scrWidth/2-9, Global.scrHeight-12);
		}
		if (autoText.getBeginLine()<autoText.getTotalLine()-autoText.getCurrentMaxRows()&&count%12>4) {
			g.setColor(0xFFFFFF);
			g.fillTriangle(Global.scrWidth/2+14, Global.scrHeight-12,Global.scrWidth/2+3, Global.scrHeight-12,Global.scrWidth/2+9, Global.scrHeight-3);
		}
	}

	/**
	 * Blanks a bar one font line high at the bottom, then draws the left label in red and the
	 * right one in light grey; a null label is skipped.
	 */
	public void drawCommand(Graphics g, String leftCmd, String rightCmd) {
		g.setColor(0x00000000);
		g.fillRect(0, Global.scrHeight - Global.font.getHeight(),
				Global.scrWidth, Global.font.getHeight());
		if (leftCmd != null) {
			g.setColor(0xFF0000);
			g.drawString(leftCmd, 0, Global.scrHeight, Graphics.LEFT
					| Graphics.BOTTOM);
		}
		if (rightCmd != null) {
			g.setColor(0xEBE9E9);
			g.drawString(rightCmd, Global.scrWidth, Global.scrHeight,
					Graphics.RIGHT | Graphics.BOTTOM);
		}
	}

	/**
	 * Non-.png paths and failed loads both return null.
	 */
	public Image getImage(String path) {
		Image tmp = null;
		if (path.endsWith(".png")) {
			try {
				tmp = Image.createImage(path);

			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return tmp;
	}
	/**
	 * Two 70 px touch boxes at the bottom-left and bottom-right corners, built from the scene size
	 * when the object is constructed.
	 */
	int[][] musicpointkuang={{0,Global.sceneHeight-70, 70, Global.sceneHeight},{Global.sceneWidth-70, Global.sceneHeight-70, Global.sceneWidth,Global.sceneHeight}};
	@Override
	public void pointerPressed(int x, int y) {
		if(Tool.dianInKuang(new Point(x,y), musicpointkuang[0])){
			Global.putKeyPressed(Global.KEY_CMDLEFT);  
		}
		if(Tool.dianInKuang(new Point(x,y), musicpointkuang[1])){
			Global.putKeyPressed(Global.KEY_CMDRIGHT); 
		}
	}
	@Override
	public void pointerReleased(int x, int y) {
		
	}
	@Override
	public void load(DataInputStream din) throws IOException {
		
	}
	@Override
	public void save(DataBase dataBase) {
		
	}
}
