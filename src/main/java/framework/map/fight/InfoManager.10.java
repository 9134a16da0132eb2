package framework.map.fight;

import framework.Global;
import framework.SimpleGame;
import framework.SubSys;
import framework.animation.CollisionArea;
import framework.animation.Playerr;
import framework.script.bean.Msg;
import framework.util.ImgFont;
import framework.util.Tool;

import java.io.DataInputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class InfoManager implements SubSys{

	Playerr ag;
	Playerr ren;
	Playerr zhizhen;
	int delay = 0;
	int qiusta = 0;
	boolean selectTouFlag = false;//是否是突出头图标

	private void draw_ui_qiu(Graphics g) {
		qiu.paint(g, ux, uy);
		if (qiusta == 1) {
			qiu.getFrame(8).paintFrame(g, ux+qiukuang[qiuSelect+1].x+qiukuang[qiuSelect+1].width/2,
					uy+qiukuang[qiuSelect+1].y+qiukuang[qiuSelect+1].height/2);
		}
	}
	//////////////////////////////////////////////////////////////////
	// 每个地图点: [0] byte, [1] x, [2] y, [3] 图标类型
	static int[][] mapdianArray;
	static String[][] mapnameArray;// 地图点名字

	private static void loadMapInfoList() {
		try {
			DataInputStream dis;
			dis = Tool.getDataInputStream("/rpg/def/WorldmapInfo.bin");
			int count = dis.readInt();
			for (int i = 0; i < count; i++) {
				dis.readByte();
			}
			count = dis.readInt();
			mapdianArray = new int[count][4];
			mapnameArray = new String[count][2];
			for (int i = 0; i < count; i++) {
				mapdianArray[i][0] = dis.readByte();
				mapdianArray[i][1] = dis.readInt();
				mapdianArray[i][2] = dis.readInt();
				mapdianArray[i][3] = dis.readByte();
				mapnameArray[i][0] = dis.readUTF();
				mapnameArray[i][1] = dis.readUTF();
			}
			dis.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	Image damapImage;
	Playerr damapdian;
	Playerr nextRenWu;
	CollisionArea damapnamekuang;
	int mapx;
	int mapy;
	int zhix = 100;
	int zhiy = 100;
	boolean zhiInDian = false;
	int nowzhimapid = -1;

	private void draw_ui_damap(Graphics g) {
		g.drawImage(damapImage, mapx, mapy, 0);
		for (int i = 0; i < mapdianArray.length && i <= Global.nowRenWuMapVisibleId; i++) {
			damapdian.playAction(mapdianArray[i][3] + 2, -1);
			damapdian.paint(g, mapx + mapdianArray[i][1], mapy
					+ mapdianArray[i][2]);
			if (Global.nextRenWuMapId == i) {
				nextRenWu.playAction(1, -1);
				nextRenWu.paint(g, mapx + mapdianArray[i][1]+5, mapy
						+ mapdianArray[i][2]);
			}
			if (zhiInDian && nowzhimapid == i) {
				zhizhen.playAction(0, -1);
				zhizhen.paint(g, mapx + mapdianArray[i][1]+5, mapy
						+ mapdianArray[i][2]);
			}
		}
		if (zhiInDian == false) {
			zhizhen.playAction(0, -1);
			zhizhen.paint(g, mapx + zhix, mapy + zhiy);
		}
		ag.getFrame(24).paintFrame(g, ux, uy);
		if (zhiInDian)
			drawString(g, mapnameArray[nowzhimapid][0], 0, damapnamekuang);
		else {
			if(delay%10<5)
				drawString(g, "点击图标存储游戏", 0, damapnamekuang);
		}
	}

	private int[] gunColor = { 0xff009b, 0x00ff00, 0x0000ff, 0x6600ff,
			0xff6600, 0xff0000, 0xff0000 };

	private void drawIcon(Graphics g, int iconid, CollisionArea area) {
		int x = iconid % (jinengicon.getWidth() / 16);
		GameSystem.myDrawImage(g, jinengicon, x * 16, 0, 16, 16, 0, ux + area.x, uy + area.y, 0);
	}

	private void drawIcon1(Graphics g, int iconid, CollisionArea zhi) {
		int x = iconid % (guniconImage.getWidth() / 16);
		GameSystem.myDrawImage(g, guniconImage, x * 16, 0, 16, 16, 0, ux
				+ zhi.x+(zhi.width-16)/2, uy + zhi.y+(zhi.height-16)/2, 0);
	}

	private void drawXing(Graphics g, WuPing wp, CollisionArea area) {
	}

	// ////////////////////////////////////////////////////////////////
	CollisionArea yijiqiankuang;

	CollisionArea yijishuomingkuang;
	private String[] help;
	private int helpOffy;
	CollisionArea helptoukuang;
	CollisionArea helpshuomingkuang;
	CollisionArea helpgundongkuang;
	CollisionArea[] yijilistkuang;
	CollisionArea[] yijirenwukuang;

	int rwztIndex = 0;
	int jieshaox = 0;

	private void draw_ui_rwzt(Graphics g) {
		// 背景
		ag.getFrame(0).paintFrame(g, ux, uy);
		missionShuoMing.drawMsg(g, ux+yijirenwukuang[0].x, 
				uy+yijirenwukuang[0].y+(yijirenwukuang[0].height-Global.fontHeight)/2,0);
		missionShuoMing.drawMsg(g, ux+yijirenwukuang[1].x, 
				uy+yijirenwukuang[1].y+(yijirenwukuang[1].height-Global.fontHeight)/2,1);
		// 图标
		ag.getFrame(23).paintFrame(g, ux + yijilistkuang[rwztIndex].x,
				uy + yijilistkuang[rwztIndex].y);
		// 拥有钱数
		ag.getFrame(28).paintFrame(g, ux, uy);
		ImgFont.drawNum(g, String.valueOf(HeroShuXing.money), ux
				+ yijiqiankuang.x + (yijiqiankuang.width/2),
				uy + yijiqiankuang.y+yijiqiankuang.height / 2, 1,2,0);
		// 说明
		g.setColor(Msg.COLORS[0]);
		drawString1(g, rwztxxString[rwztIndex], 0, yijishuomingkuang, jieshaox);
		jieshaox -= 2;
		if (jieshaox < -Global.font.stringWidth(rwztxxString[rwztIndex])) {
			jieshaox = yijishuomingkuang.width;
		}

	}

	// 在框内裁剪绘制，qianbiao 为水平滚动偏移
	private void drawString1(Graphics g, String str, int colorid,
			CollisionArea wzkuang, int qianbiao) {
		g.setClip(ux + wzkuang.x, uy + wzkuang.y, wzkuang.width,
				wzkuang.height);
		switch (colorid) {
		case 0:
			g.setColor(Msg.COLORS[0]);
			break;
		}
		int x = ux + wzkuang.x + qianbiao;
		int y = uy + wzkuang.y+ ((wzkuang.height-Global.font.getHeight())/2);
		g.drawString(str, x, y, 0);
		g.setClip(0, 0, Global.scrWidth, Global.scrHeight);
	}

	// 在框内居中绘制描边文字
	private void drawString(Graphics g, String str, int colorid,
			CollisionArea wzkuang) {
		int color0 = 0, color1 = 0;
		switch (colorid) {
		case 0:
			color0 = 0xffffff;
			color1 = 0x772902;
			break;
		case 1:
			color0 = 0x06ee00;
			color1 = 0x0f6700;
			break;
		case 2:
		case 3:
			color0 = 0xff00d8;
			color1 = 0x8f008d;
			break;
		}
		int x = ux + wzkuang.x+ ((wzkuang.width-Global.font.stringWidth(str))/2);
		int y = uy + wzkuang.y+ ((wzkuang.height-Global.font.getHeight())/2);
		g.setColor(color1);
		g.drawString(str, x - 1, y, 0);
		g.drawString(str, x + 1, y, 0);
		g.drawString(str, x, y - 1, 0);
		g.drawString(str, x, y + 1, 0);
		g.setColor(color0);
		g.drawString(str, x, y, 0);
	}

	boolean qianghuamainFlag = true;
	String[] qianghuamainString = {"强化武器", "强化防具", "强化靴子"};
	int qianghuaSelect;
	CollisionArea[] qianghuamainselectkuang;
	CollisionArea[] qianghuamainstringkuang;

	private void draw_ui_qianghua(Graphics g) {
		game.mm.paint(g);
		if (qianghuamainFlag) {
			ag.getFrame(12).paintFrame(g, ux, uy);
			
			for (int i = 0; i < qianghuamainString.length; i++) {
				if(qianghuaSelect==i){
					ag.getFrame(18).paintFrame(g, ux+qianghuamainselectkuang[i].x,
							uy+qianghuamainselectkuang[i].y);
				}
				drawString(g, qianghuamainString[i], 0, qianghuamainstringkuang[i]);
			}
		}
	}

	////////////////////////////////////////////////////////////////////////////
	CollisionArea savegametoukuang;
	CollisionArea[] savegamezhikuang;
	CollisionArea[] savegamestringkuang;
	int savegameSelect=0;
	
	private void draw_ui_savegame(Graphics g) {
		ag.getFrame(85).paintFrame(g, ux, uy);
		if(selectTouFlag){
			ag.getFrame(25).paintFrame(g, ux+savegametoukuang.x+savegametoukuang.width/2,
					uy+savegametoukuang.y+savegametoukuang.height/2);
			ag.getFrame(88).paintFrame(g, ux+savegametoukuang.x+savegametoukuang.width/2,
					uy+savegametoukuang.y+savegametoukuang.height/2);
		}
		for (int i = 0; i < 3; i++) {
			String str = "无存档";
			if (Global.rmsExists[i])
				str = Global.rmsDate[i] + " " + Global.rmsTime[i];
			if(savegameSelect==i)
				ag.getFrame(33).paintFrame(g, ux, uy, savegamezhikuang[i]);
			drawString(g, str, 1, savegamezhikuang[i]);
		}
		for (int i = 0; i < 3; i++) {
			ImgFont.drawYellowString(g, syscundangString[i], ux, uy,savegamestringkuang[i]);
		}
		if (this.saveTiShiFlag) {
			ag.getFrame(84).paintFrame(g, ux, uy);
			ImgFont.drawYellowString(g, "提示", ux, uy, msgtoukuang);
			for (int i = 0; i < msgStringVector.size(); i++) {
				String str = (String) msgStringVector.elementAt(i);
				g.setFont(Global.font);
				g.setColor(0xf5eabc);
				g.drawString(str, ux+msgtishikuang.x, 
						uy+msgtishikuang.y + Global.fontHeight * i, 0);
			}
		}
	}
	
	
	////////////////////////////////////////////////////////////////////////
	CollisionArea systoukuang;
	CollisionArea[] syslistkuang;
	CollisionArea musictishitoukuang;
	CollisionArea[] musictishilistkuang;
	
	int sysSelect=0;
	
	boolean syserjiFlag=false;
	
	String[] sysString={"继续游戏","游戏存档","音乐设置","游戏帮助","返回主菜单"};
	
	private void draw_ui_sys(Graphics g) {
		ag.getFrame(7).paintFrame(g, ux, uy);
		if(selectTouFlag){
			ag.getFrame(25).paintFrame(g, ux+systoukuang.x+systoukuang.width/2,
					uy+systoukuang.y+systoukuang.height/2);
			ag.getFrame(82).paintFrame(g, ux+systoukuang.x+systoukuang.width/2,
					uy+systoukuang.y+systoukuang.height/2);
		}
		for (int i = 0; i < sysString.length; i++) {
			if(sysSelect==i&&!selectTouFlag)
				ag.getFrame(31).paintFrame(g, ux, uy, syslistkuang[i]);
			ImgFont.drawYellowString(g, sysString[i], ux, uy,syslistkuang[i]);
		}
		if(syserjiFlag){
			switch(sysSelect){
			case 0:
				break;
			case 1:
				ag.getFrame(15).paintFrame(g, ux, uy);
				ImgFont.drawYellowString(g, "存档", ux, uy, syserjicundangtoukuang);
				for (int i = 0; i < 3; i++) {
					String str = "无存档";
					if (Global.rmsExists[i])
						str = Global.rmsDate[i] + " " + Global.rmsTime[i];
					if(syserjiSelect==i)
						ag.getFrame(33).paintFrame(g, ux, uy, syserjicundangzhikuang[i]);
					drawString(g, str, 1, syserjicundangzhikuang[i]);
				}
				for (int i = 0; i < 3; i++) {
					ImgFont.drawYellowString(g, syscundangString[i], ux, uy,syserjicundangstringkuang[i]);
				}
				if (saveTiShiFlag) {
					ag.getFrame(84).paintFrame(g, ux, uy);
					ImgFont.drawYellowString(g, "提示", ux, uy, msgtoukuang);
					for (int i = 0; i < msgStringVector.size(); i++) {
						String str = (String) msgStringVector.elementAt(i);
						g.setFont(Global.font);
						g.setColor(0xf5eabc);
						g.drawString(str, ux+msgtishikuang.x, 
								uy+msgtishikuang.y + Global.fontHeight * i, 0);
					}
				}
				break;
			case 2:
				ag.getFrame(13).paintFrame(g, ux, uy);
				ImgFont.drawYellowString(g, "音乐设置", ux, uy, musictishitoukuang);
				for (int i = 0; i < 2; i++) {
					if(syserjiSelect==i)
						ag.getFrame(32).paintFrame(g, ux, uy, musictishilistkuang[i]);
					ImgFont.drawYellowString(g, i==0?"开":"关", ux, uy,musictishilistkuang[i]);
				}
				break;
			case 3:
				ag.getFrame(8).paintFrame(g, ux, uy);
				drawString(g,"游戏帮助" , 0, helptoukuang);
				g.setClip(ux+helpshuomingkuang.x,uy+ helpshuomingkuang.y, 
						helpshuomingkuang.width, helpshuomingkuang.height);
				int nh=help.length * g.getFont().getHeight();
				g.setColor(0xffffff);
				for (int i = 0; i < help.length; i++) {
					g.drawString(help[i], ux+helpshuomingkuang.x, 
							uy+helpshuomingkuang.y-helpOffy+ g.getFont().getHeight() * i, 20);
				}
				g.setClip(0, 0, Global.scrWidth, Global.scrHeight);
				ag.getFrame(18).paintFrame(g, ux+helpgundongkuang.x+helpgundongkuang.width/2,
						uy+helpgundongkuang.y+(helpgundongkuang.height*helpOffy)/(nh-helpshuomingkuang.height+5));
				break;
			}
		}
	}
	//////////////////////

	boolean saveTiShiFlag = false;
	boolean readTiShiFlag=false;
	String[] syscundangString={"存档一","存档二","自动存档"};
	int syserjiSelect=0;
	// 提示框
	Vector msgStringVector = new Vector();
	CollisionArea msgtoukuang;
	CollisionArea msgtishikuang;
	CollisionArea jinengtishikuang;

	int ux = Global.sceneWidth / 2;
	int uy = Global.scrHeight / 2;

	public SimpleGame game;

	CollisionArea jbsxqiankuang;
	CollisionArea jbsxwuqiiconkuang;
	CollisionArea jbsxwuqinamekuang;
	CollisionArea jbsxdengjikuang;
	CollisionArea jbsxjinengkuang;
	CollisionArea[] jbsxshuxingkuang;
	CollisionArea jbsxrenkuang;

	private void draw_ui_rwzt_jbsx(Graphics g) {
		// 背景
		ag.getFrame(4).paintFrame(g, ux, uy);
		String str = null;
		ren.playAction(0, -1);
		ren.paintFlipX(g, ux+jbsxrenkuang.x+jbsxrenkuang.width/2, 
				uy+jbsxrenkuang.y+jbsxrenkuang.height-10);
		ImgFont.drawNum2(g, String.valueOf(Global.heroShuXing.level), 
				ux+jbsxdengjikuang.x, uy+jbsxdengjikuang.y, 0, 0);
		for (int i = 0; i < jbsxshuxingkuang.length; i++) {
			switch (i) {
			case 0:
				str = Global.heroShuXing.getShuXing(6) + "/"
						+ Global.heroShuXing.getShuXing(9);
				break;
			case 1:
				str = Global.heroShuXing.getShuXing(1) + "/"
						+ Global.heroShuXing.getShuXing(7);
				break;
			case 2:
				str = Global.heroShuXing.getShuXing(2) + "/"
						+ Global.heroShuXing.getShuXing(8);
				break;
			case 3:
				str = Global.heroShuXing.nq + "/"
						+ Global.heroShuXing.nqmax;
				break;
			case 4:
				str = Global.heroShuXing.getShuXing(3)
						+ "";
				break;
			case 5:
				str = Global.heroShuXing.getShuXing(4)
						+ "";
				break;
			case 6:
				str = Global.heroShuXing.getShuXing(5)
						+ "";
				break;
			}
			ImgFont.drawNum(g, str, ux+jbsxshuxingkuang[i].x+jbsxshuxingkuang[i].width/2,
					uy+jbsxshuxingkuang[i].y ,1,0,2);
		}
		// gun
		drawIcon1(g, HeroShuXing.getAGIndex(),jbsxwuqiiconkuang);
		g.setColor(gunColor[HeroShuXing.getAGIndex()]);
		str =Global.heroShuXing.getBangZiName()+" "+
			(HeroShuXing.bangziDengJi%3+1)+"级";
		g.drawString(str, ux+jbsxwuqinamekuang.x+
				(jbsxwuqinamekuang.width - Global.font.stringWidth(str))/2,
				uy+jbsxwuqinamekuang.y+jbsxwuqinamekuang.height-Global.fontHeight, 0);
		g.setColor(gunColor[0]);
		str =HeroMoFa.getName(0, Global.HeroMoFaDengJi[0])+" "+
		(Global.HeroMoFaDengJi[0]+1)+"级";
		g.drawString(str, ux+jbsxjinengkuang.x+
				(jbsxjinengkuang.width - Global.font.stringWidth(str))/2,
				uy+jbsxjinengkuang.y+jbsxjinengkuang.height-Global.fontHeight, 0);
		ImgFont.drawNum(g, String.valueOf(HeroShuXing.money), ux + jbsxqiankuang.x
				+ jbsxqiankuang.width / 2,
				uy + jbsxqiankuang.y+jbsxqiankuang.height / 2, 1,2,0);
	}

	Image guniconImage;
	Image jinengicon;

	private void draw_ui_bao(Graphics g) {
		// 背景
		ag.getFrame(2).paintFrame(g, ux, uy);
	}

	ColorString missionShuoMing;

	int readSelect = 0;
	CollisionArea readtoukuang;
	CollisionArea[] readdiankuang;
	CollisionArea[] readselectkuang;
	CollisionArea[] readstringkuang;
	CollisionArea readshuomingkuang;
	
	private void draw_ui_readgame(Graphics g) {
		ag.getFrame(11).paintFrame(g, ux, uy);
		drawString(g, "读取游戏", 0, readtoukuang);
		for (int i = 0; i < 2; i++) {
			ag.getFrame(21).paintFrame(g, ux+readdiankuang[i].x, uy+readdiankuang[i].y);
			if(readSelect==i){
				ag.getFrame(17).paintFrame(g, ux+readselectkuang[i].x, uy+readselectkuang[i].y);
				ag.getFrame(19+delay%2).paintFrame(g, ux+readdiankuang[i].x, uy+readdiankuang[i].y);
			}
			String str = "无存档";
			if (Global.rmsExists[i])
				str = i==0?"存档一":"存档二";
			if(readSelect==i)
				drawString(g, str, 1, readstringkuang[i]);
			else
				drawString(g, str, 0, readstringkuang[i]);
		}
		g.setFont(Global.font);
		drawString(g, Global.rmsDengJi[readSelect], 0, ux+readshuomingkuang.x,  
				uy+readshuomingkuang.y+Global.fontHeight*0);
		drawString(g, Global.rmsTime[readSelect], 0, ux+readshuomingkuang.x,  
				uy+readshuomingkuang.y+Global.fontHeight*1);
		drawString(g, Global.rmsDate[readSelect], 0, ux+readshuomingkuang.x,  
				uy+readshuomingkuang.y+Global.fontHeight*2);
		if (readTiShiFlag) {
			ag.getFrame(14).paintFrame(g, ux, uy);
			for (int i = 0; i < msgStringVector.size(); i++) {
				String str = (String) msgStringVector.elementAt(i);
				g.setFont(Global.font);
				g.setColor(0xf5eabc);
				g.drawString(str, ux+jinengtishikuang.x+(msgtishikuang.width-Global.font.stringWidth(str))/2, 
						uy+jinengtishikuang.y+Global.fontHeight * i, 0);
			}
		}}

	///////////////////////////////////////技能
	
	private void draw_ui_jineng(Graphics g) {
		
	}

		private void draw_ui_zhuangtai(Graphics g) {
			
		}

////////////////////////////////////////////////////////////////////////////
	CollisionArea[] qiukuang;
	Playerr qiu;
	int qiuSelect;

////////////////////////////////////////////////////////////////////////////////////////////////
	CollisionArea syserjicundangtoukuang;
	CollisionArea[] syserjicundangzhikuang;
	CollisionArea[] syserjicundangstringkuang;

}
