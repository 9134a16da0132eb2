/*
 * Runs one frame of the game, painting with render() and updating with logic(), and forwards both
 * to whichever subsystem is current: the cover, the map manager, the info or map screens, or the
 * movie player. On top of that subsystem it draws shared overlays: the loading bar, script
 * dialogue, list, choice and story boxes, notification queues, scene transitions and the on-screen
 * joystick. Touches are hit-tested against the joystick's collision areas and turned into virtual
 * key presses, so subsystems only ever see keys. Script dialogue holds the interpreter back until
 * the player dismisses it. A few small record stores keep purchase flags, money and related
 * values.
 */
package framework;

import com.nortator.sms.QQ.GGameScreen;

import framework.animation.CollisionArea;
import framework.animation.Playerr;
import framework.cover.CoverManager;
import framework.cover.MoreRecommend;
import framework.map.MapManager;
import framework.map.fight.AHero;
import framework.map.fight.DaMap;
import framework.map.fight.HeroShuXing;
import framework.map.fight.InfoManager;
import framework.map.fight.MapXinXi;
import framework.map.fight.XiaoMap;
import framework.notifier.Notify;
import framework.screen.UIItem;
import framework.script.ScFuncLib;
import framework.script.ScGlobalVars;
import framework.script.ScInterPreter;
import framework.script.bean.Const;
import framework.script.bean.Msg;
import framework.snd.MediaPlayer;
import framework.storage.SaveManager;
import framework.trailer.Movie;
import framework.util.Painter;
import framework.util.Point;
import framework.util.Rectangle;
import framework.util.Tool;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.lang.reflect.Array;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

public class SimpleGame extends BaseGame {
	/**
	 * Layout boxes relative to the scene centre: entry 0 places the speaker name, and entries 1
	 * onward place the successive text lines read by drawMsg1.
	 */
	public static CollisionArea[] msgLine;
	public static byte shockType;
	public Vector subSys = new Vector();
	/**
	 * Starts as a NullSystem so render and logic always have a target before the constructor picks
	 * the real first subsystem; lastSubSys is what setCurrSys clears and what playSound compares
	 * against.
	 */
	public SubSys currSubSys = new NullSystem();
	public SubSys lastSubSys;
	public MediaPlayer player;
	public static SimpleGame instance;
	public Runtime rt = Runtime.getRuntime();
	private Platform platform;
	public boolean paused;
	private Image buf;
	private int changeState; // 切换状态
	/**
	 * Target edges of the visible window for drawSceneRect; the curr* fields below are the
	 * animated edges, which step one pixel per call toward these targets.
	 */
	public int x = 0, y = 0, x2 = Global.scrWidth, y2 = Global.scrHeight;
	public int currX = 0, currY = 0, currX2 = Global.scrWidth, currY2 = Global.scrHeight;
	private boolean changingScene;
	private int blockCounter;
	private int rollCounter;
	/**
	 * Cell size for the CHANGE_RANDOM_RECT transition; on a 240x320 screen createRects builds
	 * 240/24 by 320/24 = 10 by 13 cells.
	 */
	private int blockLen = 24;// 方块大小
	private Rectangle[][] rect;
	public CoverManager cover = new CoverManager(this);
	public MapManager mm = new MapManager(this);
	public InfoManager info = new InfoManager(this);
	public SaveManager save = new SaveManager(this);
	public Movie movie = new Movie(this);
	public ScInterPreter parser = new ScInterPreter(this);
	public DaMap dm = new DaMap(this);
	public XiaoMap xm = new XiaoMap(this);
	public MoreRecommend moreRecommend = new MoreRecommend(this);
	public static int shockRemain;
	/**
	 * loadingProgress starts equal to loadingMax, which means no loading screen; drawLoading
	 * advances it by 5 per frame only while it is below loadingStop.
	 */
	private static final int loadingMax = 100;
	public static int loadingStop ;
	public int shockLimit;
	public static int shock_displace = 1; // for drawShock()
	public static int splashkind, suduxiantimes, splashRemain, splashColor, splashColor2, tingduntimes;
	public static int tingdunkind;
	public static int loadingProgress = loadingMax;
	public static final int shockType_I = 0;
	public static final int shockType_V = 1;
	public static int shockX;
	public static int shockY;
	public static Playerr suduxian = new Playerr("/rpg/sprite/EG13");
	public static int drawNum;
	public static final int CHANGE_BLOCK = 0;
	public static final int CHANGE_ROLL_SUB = CHANGE_BLOCK + 1;
	public static final int CHANGE_3D_FLIP = CHANGE_ROLL_SUB + 1;
	public static final int CHANGE_RANDOM_RECT = CHANGE_3D_FLIP + 1;
	/**
	 * Kept far from the consecutive values 0 to 3, so renderScene's switch can tell the growing
	 * pie wipe from the other effects.
	 */
	public static final int CHANGE_ROLL_ADD = 100;
	private boolean black;
	public Playerr loadingAnim;
	GGameScreen smsScreen;
	int flag = 0;
	int[] notifykuangxywh = {27, 31, 182, 26};
	// -----------------文字对话---------------------
	public static String msgnpcname;
	public static String tishiString2 = "";
	/**
	 * Lines shown per dialogue page; drawList raises it for one call so a list prompt shows all
	 * its lines, then puts it back to 2.
	 */
	private static int maxLine = 2;
	public static int spacerY = 5;
	/**
	 * Room for three text lines plus a top and bottom spacer.
	 */
	public static int boxHeight = Global.fontHeight * 3 + spacerY * 2;
	public static int spacerX = 25;
	public static boolean mytishiFlag = false, mytishioverFlag = false;
	/**
	 * mytishiDelay counts the frames a finished tip stays up before it closes; mytishixiaoDelay
	 * counts the frames between pages of a tip.
	 */
	public static int mytishiDelay = 10, mytishixiaoDelay = 5;
	/**
	 * Index of the first textMsg line on the current page, shared by drawMsg, drawMsg1, logic and
	 * logicScriptAgent; it moves forward by maxLine per page and is reset to 0 when a box closes.
	 */
	private int startLine;
	public static Playerr msgIcon;
	/**
	 * The story text moves up storyScrollSpeed pixels once every storyScrollSpeedDelayLimit
	 * frames, so at the start it rises 1 pixel every 2 frames.
	 */
	private int storyScrollSpeed = 1;
	private int storyScrollSpeedDelayLimit = 2;
	private int storyScrollSpeedDelay;
	public int storyFontMinY = 0;
	public Playerr storyScreen;
	public boolean keyup = false;
	/**
	 * Index of the joystick area under the finger, or -1 when none; momo sets it, pointerReleased
	 * clears it, and drawBaZi uses it to pick the highlight frame.
	 */
	static int bazinowframe = -1;
	public static boolean hideshow = true;
	int tishiIndex = 0;
	String[] tishiString = {
			"敌人处于眩晕状态时，攻击它可以获得更多奖励。",
			"想让敌人眩晕，只有合理的使用七十二变攻击。",
			"变身为灰熊怪攻击，可以让地下的伶俐虫眩晕。",
			"变身为媚妖攻击，可以让浑身铠甲的灰熊怪眩晕。",
			"变身为精细鬼攻击，可以让天上的秃鹫眩晕。",
			"变身成长的最关键之处在于天赋，要多多炼制。",
			"想炼制极品变身天赋，只有积少成多，别无他法。",
			"只有转职后，才能将更强的敌人打入眩晕状态。",
			"对待头目，要看清其特征，合理利用变身。",
			"多查看地图，就不会迷路了。",
			"点击系统图标可以直接查看当前任务，十分方便。"
	};
	// 摇杆区域对应的按键
	int[] kuangtokey = {Global.KEY_NUM2, Global.KEY_NUM6, Global.KEY_NUM8, Global.KEY_NUM4, Global.KEY_CMDLEFT, Global.KEY_CMDRIGHT};
	/**
	 * Purchase option chosen through jiFei and read by jiFeiLogic to decide what is granted.
	 */
	int jifeidian;
	public boolean[] jifeiFlag = new boolean[8];
	/**
	 * Added to by jiFeiLogic on a successful result: 4 for option 0 and 2 for options 1 to 3.
	 */
	public int jifeiMoney = 0;
	public String[] jifeiTiShiString={
			"菩提老祖的交待意味着什么？悟空又是为何大闹天宫进而改变三界的？2元即可开启全部后续剧情！资费2元，需要发送1条短信，2元/条（不含通信费）",
			"精元不够用？没问题！只需要一条短信即可轻松获得2000精元，立刻解决这个麻烦！资费2元，需要发送1条短信，2元/条（不含通信费）",
			"成为富豪的最快途径就是！！只需要发一条短信，8000金钱就归你所有！还有比这更好的事情吗？资费2元，需要发送1条短信，2元/条（不含通信费）",
			"直接获得武器XXXXX，瞬间击杀面前一切敌人！还犹豫什么！资费2元，需要发送1条短信，2元/条（不含通信费）",
			"升级太慢？只需要一条短信即可让获得的经验变成5倍！资费2元，需要发送1条短信，2元/条（不含通信费）",
			"只需要一短信，就可以让获得经验变为10倍！！（最高10倍）资费2元，需要发送1条短信，2元/条（不含通信费）",
			"耗费1200精元即可原地满血满怒复活！并升级1次，是否复活？"
	};
	/**
	 * Result labels indexed by jifeidian; option 6 in jiFeiLogic does not read this array.
	 */
	public String[] jifeiString={
			"全部剧情已开启",
			"获得2000精元",
			"获得5000金钱",
			"开启5倍经验",
			"开启10倍经验",
			"原地复活"
	};
	boolean jifeiRun = false;
	boolean jifeiJieGuo = false;
	/**
	 * Collision areas of frame 0 of UI_ZD; paintNotify1 centres its message in entry 8.
	 */
	CollisionArea[] uikuang;
	Playerr bazi;
	/**
	 * Three rows of joystick hit areas: row 2 comes from frame 0 (the twelve-button pad), row 1
	 * from frame 25 and row 0 from frame 31 (the directional pad).
	 */
	CollisionArea[][] bazikuang;

	/**
	 * Order matters: subsystems and save targets are registered first, then the first subsystem is
	 * chosen and initialised (dm under the debugger, otherwise the cover), then instance is
	 * published, the first loading tip is wrapped, joystick areas are read and the stored purchase
	 * flags are loaded.
	 */
	public SimpleGame() {
		super();
		subSys.addElement(mm);
		subSys.addElement(movie);
		// The save manager persists exactly these three objects: the map manager, the script
		// interpreter and the world map.
		save.needStore.addElement(mm);
		save.needStore.addElement(parser);
		save.needStore.addElement(dm);
		if (Debugger.debugOn) {
			setCurrSys(dm, -1, false, true, false);
		} else {
			setCurrSys(cover, -1, false, true, false);
		}
		// Assigned after setCurrSys, so code reached from that first init() that reads
		// SimpleGame.instance still sees its previous value.
		instance = this;
		onLoadFinish();
		// Math.abs keeps the index in 0..length-1 even when the remainder is negative.
		tishiIndex = Math.abs(Tool.getRandom() % tishiString.length);
		shuomingChuLi(tishiString[tishiIndex],
				Global.sceneWidth - 30);
		Playerr p = new Playerr(null, "/rpg/sprite/UI_ZD");
		uikuang = p.getFrame(0).getCollisionAreas();
		// The sprite is released once its collision areas are copied out; only the area arrays are
		// kept.
		p.clear();
		bazi = new Playerr(null,"/rpg/sprite/JoyStick");
		bazikuang = new CollisionArea[3][];
		bazikuang[2] = bazi.getFrame(0).getCollisionAreas();
		bazikuang[1] = bazi.getFrame(25).getCollisionAreas();
		bazikuang[0] = bazi.getFrame(31).getCollisionAreas();
		ljloadrms();
	}

	public void onLoadFinish() {
	}

	@Override
	public void render(Graphics g) {
		g.setFont(Global.font);
		g.setColor(0);
		g.fillRect(-10, -10, Global.scrWidth + 20, Global.scrHeight + 20);
		// drawShock only updates shockX and shockY here; it paints nothing itself.
		if (shockRemain > 0) {
			drawShock(g);
		}
		if (loadingProgress < loadingMax) {
			drawLoading(g);
		} else {
			// The movie is painted even while blackScreen is on, so cutscenes are never hidden by
			// it.
			if (currSubSys.equals(movie)) {
				currSubSys.paint(g);
			} else {
				if (!black) {
					currSubSys.paint(g);
				}
			}
			if (currSubSys instanceof MapManager) {
				// Called twice so that each mask edge moves two pixels per frame instead of one;
				// the clip is then reset for the overlays below.
				drawSceneRect(g);
				drawSceneRect(g);
				g.setClip(0, 0, Global.scrWidth, Global.scrHeight);
			}
			drawMyTiShi(g);
			drawScript(g);
			// 主动画结束时绘制其他图层的UI背景
			if (currSubSys instanceof MapManager) {
				for (int i = 0; i < Global.uiItem.size(); i++) {
					UIItem screen = (UIItem) Global.uiItem.elementAt(i);
					screen.paint(g, 0, 0);
				}
			}
			// Notification queue: when idle, the next queued item starts; while one is showing, a
			// timeout moves on to the next item or clears the current one.
			if (!Global.notifing) {
				if (Global.notify.size() > 0) {
					nextNotify();
				}
			} else {
				if (Global.currNotify.isTimeout()) {
					nextNotify();
				} else {
					Global.currNotify.paint(g);
				}
			}
			// Second queue of plain strings: each is shown for 30 frames (notifytime counts 1 to
			// 30), and the 31st frame moves on; render never starts this queue while notifing1 is
			// false, so nextNotify1 has to be called to begin it.
			if (!Global.notifing1) {
			} else {
				Global.notifytime++;
				if (Global.notifytime > 30) {
					nextNotify1();
				} else {
					paintNotify1(g);
				}
			}
			if (changingScene) {
				renderScene(g);
			}

			// Picks the joystick layout to draw over everything: mode 3 in the movie while a
			// specific key is awaited, mode 2 for normal map play, mode 0 for menus, info and
			// cover, and mode 1 on the world map; msgPressKey 5 means any Fire press advances the
			// text, so no pad is drawn for dialogue then.
			if (currSubSys.equals(movie)) {
				if ((MapManager.cgFlag || Global.isTextBoxActive
						|| Global.isListBoxActive || Global.isChoiceActive || Global.isStoryScreenActive)) {
					if(ScFuncLib.msgPressKey != 5){
					drawBaZi(g, 3);
					}
				}
			} else if (currSubSys.equals(cover)
					&& (CoverManager.state == CoverManager.MUSIC
							|| CoverManager.state == CoverManager.LOGO
							|| CoverManager.state == CoverManager.CG
							|| CoverManager.state == CoverManager.MENU || cover.menuIndex == 255)) {
				// do nothing
			} else if (currSubSys.equals(mm)) {
				if (Global.noneActiveScript) {
					if (!MapManager.cgFlag && !Global.isTextBoxActive
							&& !Global.isListBoxActive && !Global.isChoiceActive
							&& !Global.isStoryScreenActive) {
						// No pad in DEADQIAN; the MENU and JIFEI map states use the directional
						// pad (mode 0) instead of the button pad.
						if(mm.state != MapManager.DEADQIAN){
						if(mm.state == MapManager.MENU || mm.state == MapManager.JIFEI)
						drawBaZi(g, 0);
						else
						drawBaZi(g, 2);
						}
					} else if (ScFuncLib.msgPressKey != 5) {
					}
				} else if ((MapManager.cgFlag || Global.isTextBoxActive
						|| Global.isListBoxActive || Global.isChoiceActive || Global.isStoryScreenActive)) {
					if (ScFuncLib.msgPressKey != 5){
				    	// Mode 2 is always drawn first here, so in MENU or JIFEI both the button
				    	// pad and the directional pad appear during script dialogue.
				    	drawBaZi(g, 2);
					    if(mm.state == MapManager.MENU || mm.state == MapManager.JIFEI)
					    	drawBaZi(g, 0);
					    else
					    	drawBaZi(g, 2);
					}
				}
			} else if (currSubSys.equals(info)||currSubSys.equals(xm)) {
				if ((MapManager.cgFlag || Global.isTextBoxActive
						|| Global.isListBoxActive || Global.isChoiceActive || Global.isStoryScreenActive)) {
					if (ScFuncLib.msgPressKey != 5)
						drawBaZi(g, 0);
				}else{
					drawBaZi(g, 0);
				}
			} else if (currSubSys.equals(dm)) {
				if (MapManager.cgFlag || Global.isTextBoxActive
						|| Global.isListBoxActive || Global.isChoiceActive || Global.isStoryScreenActive) {
					if (ScFuncLib.msgPressKey != 5)
						drawBaZi(g, 1);
				}else{
					drawBaZi(g, 1);
				}
			} else if (currSubSys.equals(cover)) {
				if (MapManager.cgFlag || Global.isTextBoxActive
						|| Global.isListBoxActive || Global.isChoiceActive || Global.isStoryScreenActive) {
					if (ScFuncLib.msgPressKey != 5)
						drawBaZi(g, 0);
				}else{
					drawBaZi(g, 0);
				}
			}
		}
	}
	
	/**
	 * Paints joystick frames centred on the screen. Mode 0 draws frame 31, or 32 plus the pressed
	 * index; mode 1 draws frame 25, or 26 plus the index; modes 2 and 3 draw up to twelve buttons
	 * on odd frames 1, 3 … 23 and highlight the pressed one at the even frame after it, so pressed
	 * button 4 draws frame 10 over frame 9. Nothing is drawn while mm is current in state 2.
	 */
	private void drawBaZi(Graphics g,int k){
		if(currSubSys.equals(mm) && mm.state == 2){
			return;
		}
		switch(k){
		case 0:
			if(bazinowframe != -1){
				bazi.getFrame(bazinowframe + 32).paintFrame(g, Global.scrWidth/2, Global.scrHeight/2);
			}else{
				bazi.getFrame(31).paintFrame(g, Global.scrWidth/2, Global.scrHeight/2);
			}
			break;
		case 1:
			if(bazinowframe != -1){
				bazi.getFrame(bazinowframe + 26).paintFrame(g, Global.scrWidth/2, Global.scrHeight/2);
			}else{
				bazi.getFrame(25).paintFrame(g, Global.scrWidth/2, Global.scrHeight/2);
			}
			break;
		case 2:
			for (int i = 0; i < 12; i++) {
				switch(i){
				case 0:
					// && binds tighter than ||, so button 0 is hidden during the tutorial when
					// bingid is 5 or less, and in any scene numbered 19 or higher.
					if(Global.jiaoxueFlag && MapXinXi.nowMapXinXi.bingid <= 5 || MapXinXi.nowChangJingId >= 19)
						continue;
					break;
				case 1:
					// Both arms of the conditional give !bianshenFlag, so button 1 shows only in
					// scenes below 19 while the hero is untransformed.
					if(!(MapXinXi.nowChangJingId < 19 && (Global.jiaoxueFlag?!HeroShuXing.bianshenFlag:!HeroShuXing.bianshenFlag)))
						continue;
					break;
				case 9:
					// These visibility rules are repeated in momo case 2; the two must stay in
					// step or hidden buttons would still react to touches and visible ones would
					// not.
					if(!(!Global.jiaoxueFlag && MapXinXi.nowChangJingId < 19 || HeroShuXing.bianshenFlag))
					continue;
					break;
				case 10:
					if(Global.jiaoxueFlag)
						continue;
					break;
				case 7:
					if(!(!Global.jiaoxueFlag && MapXinXi.nowChangJingId < 19 && !HeroShuXing.bianshenFlag))
						continue;
					break;
				case 3:
					if(Global.jiaoxueFlag)
						continue;
					break;
				}
				bazi.getFrame(i * 2 + 1).paintFrame(g, Global.scrWidth/2, Global.scrHeight/2);
			}
			if(bazinowframe != -1){
				bazi.getFrame(bazinowframe * 2 + 1 + 1).paintFrame(g, Global.scrWidth/2, Global.scrHeight/2);
			}
			break;
		case 3:
			// Mode 3 shows buttons 0, 1, 7 and 9 only when each is the key the script is waiting
			// for; buttons 3 and 10 are hidden during the tutorial, and the rest are always shown.
			for (int i = 0; i < 12; i++) {
				switch(i){
				case 0:
					if(ScFuncLib.msgPressKey != 0) continue;
					break;
				case 1:
					if(ScFuncLib.msgPressKey != 1) continue;
					break;
				case 3:
					if(Global.jiaoxueFlag)
						continue;
					break;
				case 9:
				if(ScFuncLib.msgPressKey != 9)
					continue;
					break;
				case 10:
					if(Global.jiaoxueFlag)
						continue;
					break;
				case 7:
				if(ScFuncLib.msgPressKey != 7)
					continue;
					break;
				}
				bazi.getFrame(i * 2 + 1).paintFrame(g, Global.scrWidth/2, Global.scrHeight/2);
			}
			if(bazinowframe != -1){
				bazi.getFrame(bazinowframe * 2 + 1 + 1).paintFrame(g, Global.scrWidth/2, Global.scrHeight/2);
			}
			break;
		}
	}

	private void paintNotify1(Graphics g) {
		// Skips frames where notifytime is a multiple of 4, so the message blinks; it is centred
		// horizontally inside UI box 8.
		if (Global.notifytime % 4 == 0) {} else {
			if (Global.currNotify1 != null) {
				g.setColor(Msg.COLORS[0]);
				int x = Global.scrWidth / 2 + uikuang[8].x + (uikuang[8].width - Global.font.stringWidth(Global.currNotify1)) / 2, y = Global.scrHeight / 2 + uikuang[8].y;
				Painter.drawString(g, Global.currNotify1, x, y, 0, 0xff0000, 0xffffff);
			}
		}
	}

	private void drawMyTiShi(Graphics g) {
		if (mytishiFlag) {
			if (msgIcon != null) {
				msgIcon.playAction();
				msgIcon.paint(g, Global.scrWidth >> 1, Global.scrHeight >> 1);
			}
			// 显示对话框
			int y = Global.scrHeight - boxHeight, w = Global.scrWidth - spacerY * 2;
			// Colour 255 is pure blue: four copies offset by one pixel left, right, up and down,
			// then a white copy on top, give the speaker name an outline.
			g.setColor(255);
			g.drawString(msgnpcname, msgLine[0].x
					+ msgLine[0].width
					/ 2
					- Global.font.stringWidth(msgnpcname)
					/ 2
					+ Global.sceneWidth / 2 - 1, msgLine[0].y + Global.sceneHeight / 2, 0);
			g.drawString(msgnpcname, msgLine[0].x
					+ msgLine[0].width
					/ 2
					- Global.font.stringWidth(msgnpcname)
					/ 2
					+ Global.sceneWidth / 2 + 1, msgLine[0].y + Global.sceneHeight / 2, 0);
			g.drawString(msgnpcname, msgLine[0].x
					+ msgLine[0].width
					/ 2
					- Global.font.stringWidth(msgnpcname)
					/ 2
					+ Global.sceneWidth / 2, msgLine[0].y + Global.sceneHeight / 2 - 1, 0);
			g.drawString(msgnpcname, msgLine[0].x
					+ msgLine[0].width
					/ 2
					- Global.font.stringWidth(msgnpcname)
					/ 2
					+ Global.sceneWidth / 2, msgLine[0].y + Global.sceneHeight / 2 + 1, 0);
			g.setColor(0xffffff);
			g.drawString(msgnpcname, msgLine[0].x
					+ msgLine[0].width
					/ 2
					- Global.font.stringWidth(msgnpcname)
					/ 2
					+ Global.sceneWidth / 2, msgLine[0].y + Global.sceneHeight / 2, 0);
			// drawMsg1 takes its text positions from msgLine, so the box arguments passed here do
			// not move the text.
			drawMsg1(g, spacerX, y + spacerY, w, boxHeight - spacerY * 2);
		}
	}

	public void resetRect() {
		// Sets both the targets and the animated edges to the full screen, so no mask is drawn and
		// nothing animates.
		currY = y = 0;
		currX = x = 0;
		x2 = currX2 = Global.scrWidth;
		y2 = currY2 = Global.scrHeight;
	}

	/**
	 * Steps each edge one pixel toward its target and fills black bands outside the window [currX,
	 * currX2] by [currY, currY2]; with y moving from 0 to 40, the top band takes 40 calls, which
	 * is 20 frames since render calls this twice.
	 */
	private void drawSceneRect(Graphics g) {
		if (currX < x) {
			currX++;
		} else if (currX > x) currX--;
		if (currX2 > x2) {
			currX2--;
		} else if (currX2 < x2) currX2++;
		if (currY < y) {
			currY++;
		} else if (currY > y) currY--;
		if (currY2 > y2) {
			currY2--;
		} else if (currY2 < y2) currY2++;
		// setColor uses only the low 24 bits, so 0xff000000 is plain black.
		g.setColor(0xff000000);
		if (currY > 0) g.fillRect(0, 0, Global.scrWidth, currY);
		if (Global.scrHeight - currY2 > 0) g.fillRect(0, currY2, Global.scrWidth, Global.scrHeight - currY2);
		if (currY2 - currY > 0) {
			g.fillRect(0, currY, currX, currY2 - currY);
		}
		// Side bands are drawn only when the window has positive height, so a fully closed window
		// is covered by the top and bottom bands alone.
		if (currY2 - currY > 0) if (Global.scrWidth - currX2 > 0) {
			g.fillRect(currX2, currY, Global.scrWidth - currX2, currY2 - currY);
		}
	}

	/**
	 * 切换到下一条Notify
	 */
	public static void nextNotify() {
		// Takes the head of the queue, lets it send itself and then removes it; with an empty
		// queue the notifying flag and current notification are cleared.
		if (Global.notify.size() != 0) {
			Global.notifing = true;
			Notify n = (Notify) Global.notify.elementAt(0);
			n.sendNotify();
			Global.notify.removeElement(n);
		} else {
			Global.notifing = false;
			Global.currNotify = null;
		}
	}

	public static void nextNotify1() {
		if (Global.notify1.size() != 0) {
			Global.notifing1 = true;
			// The head is read with elementAt(0), so removeElement removes that same first entry;
			// the frame timer restarts for each new string.
			Global.currNotify1 = (String) Global.notify1.elementAt(0);
			Global.notify1.removeElement(Global.currNotify1);
		} else {
			Global.notifing1 = false;
			Global.currNotify1 = null;
		}
		Global.notifytime = 0;
	}

	public boolean shockUp = true, shockLeft = true;

	public void drawShock(Graphics g) {
		// shockY flips between +shock_displace and -shock_displace with the parity of the
		// remaining count; for example, going 4 to 3 gives +1 and 3 to 2 gives -1.
		shockRemain--;
		if (shockRemain % 2 == 1) {
			shockY = shock_displace;
		} else {
			shockY = -shock_displace;
		}
		// Vertical shake copies shockY into shockX, negated when exactly one of shockUp and
		// shockLeft is false, so the offset moves along a diagonal.
		if (shockType == shockType_V) {
			if (shockLeft) {
				shockX = shockUp ? shockY : -shockY;
			} else {
				shockX = shockUp ? -shockY : shockY;
			}
		}
	}

	public void drawSplash(Graphics g) {
		// Even counts fill splashColor and odd counts fill splashColor2, unless splashColor2 holds
		// 0x654321, which means no second fill.
		if (splashRemain % 2 == 0) {
			g.setColor(splashColor);
			g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
		} else {
			if (splashColor2 != 0x654321) {
				g.setColor(splashColor2);
				g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
			}
		}
		// Kind 0 steps by 2, so the parity never changes and one colour repeats: starting at 10,
		// the count goes 10, 8, 6, all even, and only splashColor shows.
		if (splashkind == 0) {
			splashRemain -= 2;
		} else {
			splashRemain -= 1;
		}
	}

	public void drawSuDuXian(Graphics g) {
		// Draws the overlay while the count is positive; after it runs out, each call sets the
		// count to 0 and then to -1, so it stays at -1.
		if (suduxiantimes > 0) {
			suduxian.getFrame(0).paintFrame(g, Global.sceneWidth / 2, Global.sceneHeight / 2);
		} else {
			suduxiantimes = 0;
		}
		suduxiantimes--;
	}

	/**
	 * Runs only while loadingProgress is below loadingStop and adds 5 per frame, so going from 0
	 * to 100 takes 20 frames.
	 */
	public void drawLoading(Graphics g) {
		if (loadingProgress >= loadingStop) {
		} else {
			loadingProgress += 5;
			if (loadingAnim == null) {
				loadingAnim = new Playerr("/rpg/sprite/LOADING");
			}
			g.setClip(0, 0, Global.scrWidth, Global.sceneHeight);
			loadingAnim.getFrame(0).paintFrame(g, Global.scrWidth / 2, Global.scrHeight / 2);
			// The bar fill is made by clipping: frame 2 is drawn only to the right of the progress
			// point, hiding the unfilled part of frame 0; at 40 percent on a 240-pixel screen, the
			// clip starts at x = 96.
			g.setClip(loadingProgress * Global.scrWidth / 100, 0, Global.scrWidth
					- loadingProgress * Global.scrWidth / 100, Global.sceneHeight);
			loadingAnim.getFrame(2).paintFrame(g, Global.scrWidth / 2, Global.scrHeight / 2);
			g.setClip(0, 0, Global.scrWidth, Global.sceneHeight);
			loadingAnim.getFrame(1).paintFrame(g, Global.scrWidth / 2, Global.scrHeight / 2);
			g.setColor(0xffffffff);
			Painter.drawString(g, "载入中" + loadingProgress + "%", Global.scrWidth >> 1, Global.scrHeight >> 1, Graphics.TOP
					| Graphics.HCENTER);
			// Tip lines are drawn from 80 pixels above the centre, one font height apart.
			for(int i = 0;i<shuomingStringVector.size();i++){
				String string = (String)shuomingStringVector.elementAt(i);
				Painter.drawString(g, string, Global.scrWidth >> 1, (Global.scrHeight >> 1) - 80 + Global.fontHeight * i,
						Graphics.BASELINE | Graphics.HCENTER);
			}
			// Cleanup runs only when progress lands exactly on 100, which steps of 5 reach only
			// from a multiple of 5; it then picks the next tip, clears the target and frees the
			// animation.
			if (loadingProgress == loadingMax) {
				tishiIndex = Math.abs(Tool.getRandom() % tishiString.length);
				shuomingChuLi(tishiString[tishiIndex],
						Global.sceneWidth - 30);
				loadingStop = 0;
				loadingAnim.clear();
				loadingAnim = null;
			}
		}
	}
	String shuomingString;
	Vector shuomingStringVector = new Vector();
	int shuomingx;
	int testx1, testy1, testx2, testy2;
	/**
	 * Greedy wrap: a character is appended while the current line's width is within width - 25 and
	 * the character is not '|'; otherwise the line is stored and a new one starts. The width is
	 * checked before appending, so a line may pass the limit by one character. A '|' forces a
	 * break and is dropped. The last buffer is always added, so an empty string gives one empty
	 * line.
	 */
	private void shuomingChuLi(String string,int width){
		shuomingString = string;
		shuomingx = 0;
		shuomingStringVector.removeAllElements();
		StringBuffer sb = new StringBuffer();
		for(int i = 0; i < string.length();i++){
			if(Global.font. stringWidth(sb.toString()) <= width - 25 && string.charAt(i) != '|'){
				sb.append(string.charAt(i));
			}else{
				shuomingStringVector.addElement(sb.toString());
				sb.delete(0, sb.toString().length());
				if(string.charAt(i) != '|')
				sb.append(string.charAt(i));
			}
		}
		shuomingStringVector.addElement(sb.toString());
	}

	public void forceRepaint() {
		mm.game.repaint();
	}

	/**
	 * Swaps the current subsystem, clears the old one and inits the new one when asked, cancels
	 * any running transition and switches music if needed. Key state is reset last so the press
	 * that caused the switch does not leak into the new subsystem.
	 */
	public void setCurrSys(SubSys newSys, int changeScene, boolean needClearMem, boolean needReloadSys,
			boolean needChangeSound) {
		if (Sys.ENABLE_LOG)
			System.out.print("====SimpleGame.setGameState from" + currSubSys + " ");
		lastSubSys = currSubSys;
		currSubSys = newSys;
		if (Sys.ENABLE_LOG)
			System.out.println("====to " + currSubSys);
			if (needClearMem) {
				if (Sys.ENABLE_LOG)
					System.out.println("====" + lastSubSys + " clear");
				// Runs on whatever was current before; from the constructor this is the initial
				// NullSystem.
				lastSubSys.clear();
			}
			if (needReloadSys) {
				if (Sys.ENABLE_LOG)
					System.out.println("====" + currSubSys + " init");
				currSubSys.init();
			}
		changingScene = false;
		if (needChangeSound && Global.enableSound) {
			playSound();
		}
		Global.resetKeyState();
	}

	public void stopSound() {
		if (player != null) {
			player.stop();
			player.release();
			player = null;
		}
	}

	public void blackScreen(boolean b) {
		black = b;
	}

	public void playSound() {
		// The next track name comes from the previous and new subsystem; the player is rebuilt
		// only when there is none or the name changed, so a shared track keeps playing across the
		// switch, and it is not started while paused.
		MediaPlayer.getMediaPlayerName(this,lastSubSys, currSubSys);
		if (player == null || !MediaPlayer.nextmusicName.equals(MediaPlayer.nowmusicName)) {
			if (player != null) {
				player.stop();
				player.release();
				player = null;
			}
			player = MediaPlayer.getMediaPlayer(this,currSubSys);
			if (player != null)
				if (!paused) player.play();
			if (Sys.ENABLE_LOG) System.out.println("play");
		}
	}

	/**
	 * Sets the effect's starting counter and flags the transition; render then calls renderScene
	 * each frame until the effect clears changingScene, while checkLogic holds subsystem logic
	 * back.
	 */
	private void setChangeScene(int state) {
		this.changeState = state;
		switch (state) {
		case CHANGE_ROLL_ADD:
			rollCounter = 0;
			break;
		case CHANGE_ROLL_SUB:
			// 360 / 5 = 72 degrees, one fifth of the circle; each of the five wedges starts fully
			// grown and shrinks.
			rollCounter = 360 / 5;
			break;
		case CHANGE_BLOCK:
			blockCounter = 40;
			break;
		case CHANGE_RANDOM_RECT:
			createRects();
			break;
		}
		changingScene = true;
	}

	private void createRects() {
		int[] size = new int[] {
				Global.scrWidth / blockLen,
				Global.scrHeight / blockLen};
		// Array.newInstance with a dimensions array builds a [columns][rows] grid; each cell's
		// width and height fields are then reused as its x and y speed, the random remainder minus
		// 5.
		rect = (Rectangle[][]) Array.newInstance(Rectangle.class, size);
		for (int i = 0; i < rect.length; i++) {
			for (int j = 0; j < rect[i].length; j++) {
				rect[i][j] = new Rectangle();
				rect[i][j].x = blockLen * i;
				rect[i][j].y = blockLen * j;
				rect[i][j].width = Tool.getRandom() % 10 - 5;
				rect[i][j].height = Tool.getRandom() % 10 - 5;
			}
		}
		buf = Image.createImage(Global.scrWidth, Global.scrHeight);
		// Takes a snapshot of the current frame before changingScene is set, so the snapshot does
		// not include the transition itself.
		render(buf.getGraphics());
	}

	private void renderScene(Graphics g) {
		switch (changeState) {
		case CHANGE_ROLL_ADD: {
			if (rollCounter < 360 / 5) {
				rollCounter += 3;
			} else {
				changingScene = false;
			}
			g.setColor(0xff000000);
			// A 640-pixel circle centred on the screen is split into five 72-degree wedges
			// starting at 90 degrees; each grows 3 degrees per frame, covering the screen in 24
			// frames.
			int roll = 360 / 5, start = 90, x = Global.scrWidth - 640 >> 1, y = Global.scrHeight
					- 640 >> 1;
			for (int i = 0; i < 5; i++) {
				g.fillArc(x, y, 640, 640, start + i * roll, rollCounter);
			}
		}
			break;
		case CHANGE_ROLL_SUB: {
			if (rollCounter > 0) {
				rollCounter -= 3;
			} else {
				changingScene = false;
			}
			g.setColor(0xff000000);
			int roll = 360 / 5, start = 162, x = Global.scrWidth - 640 >> 1, y = Global.scrHeight
					- 640 >> 1;
			for (int i = 0; i < 5; i++) {
				g.fillArc(x, y, 640, 640, start + i * roll - rollCounter, rollCounter);
			}
		}
			break;
		case CHANGE_BLOCK:
			if (blockCounter > 0) {
				blockCounter -= 2;
			} else {
				changingScene = false;
			}
			g.setColor(0xff000000);
			// A grid of 40-pixel cells, each holding a centred black square that shrinks by 2 from
			// 40 pixels, so the screen is revealed in 20 frames.
			for (int i = 0; i < Global.scrWidth / 40 + 1; i++) {
				for (int j = 0; j < Global.scrHeight / 40 + 1; j++) {
					g
							.fillRect(
									i * 40 + (40 - blockCounter >> 1),
									j * 40 + (40 - blockCounter >> 1),
									blockCounter,
									blockCounter);
				}
			}
			break;
		case CHANGE_3D_FLIP:
			break;
		case CHANGE_RANDOM_RECT:
			int ym = Integer.MAX_VALUE;
			for (int i = 0; i < rect.length; i++) {
				for (int j = 0; j < rect[i].length; j++) {
					Rectangle r = rect[i][j];
					g.setClip(r.x, r.y, blockLen, blockLen);
					// Draws the snapshot offset so that the piece of it under this cell moves with
					// the cell; height rising by 1 each frame makes every cell fall faster and
					// faster.
					g.drawImage(buf, rect[i][j].x - blockLen * i, rect[i][j].y - blockLen * j, Graphics.LEFT
							| Graphics.TOP);
					r.x += r.width;
					r.y += r.height;
					r.height++;
					ym = Math.min(r.y, ym);
				}
			}
			// The effect ends once even the highest cell is below the screen; the snapshot and
			// cells are then released.
			if (ym > Global.scrHeight) {
				changingScene = false;
				buf = null;
				for (int i = 0; i < rect.length; i++) {
					for (int j = 0; j < rect[i].length; j++) {
						rect[i][j] = null;
					}
				}
			}
			break;
		}
	}

	private void drawScript(Graphics g) {
		// Only one box is drawn per frame, in this order of priority: text box, choice, list, then
		// story screen.
		if (Global.isTextBoxActive) {
			if (msgIcon != null) {
				msgIcon.playAction();
				msgIcon.paint(g, Global.scrWidth >> 1, Global.scrHeight >> 1);
			}
			// 显示对话框
			int y = Global.scrHeight - boxHeight, w = Global.scrWidth - spacerY
					* 2;
			g.setColor(255);
			 g.drawString(msgnpcname, msgLine[0].x
			 + msgLine[0].width/2-Global.font.stringWidth(msgnpcname)/2 + Global.sceneWidth
			 / 2 - 1, msgLine[0].y + Global.sceneHeight
			 / 2, 0);
			 g.drawString(msgnpcname, msgLine[0].x
			 + msgLine[0].width/2-Global.font.stringWidth(msgnpcname)/2 + Global.sceneWidth
			 / 2 + 1, msgLine[0].y + Global.sceneHeight
			 / 2, 0);
			 g.drawString(msgnpcname, msgLine[0].x
			 + msgLine[0].width/2-Global.font.stringWidth(msgnpcname)/2 + Global.sceneWidth
			 / 2, msgLine[0].y + Global.sceneHeight / 2
			 - 1, 0);
			 g.drawString(msgnpcname, msgLine[0].x
			 + msgLine[0].width/2-Global.font.stringWidth(msgnpcname)/2 + Global.sceneWidth
			 / 2, msgLine[0].y + Global.sceneHeight / 2
			 + 1, 0);
			 g.setColor(0xffffff);
			 g.drawString(msgnpcname, msgLine[0].x
			 + msgLine[0].width/2-Global.font.stringWidth(msgnpcname)/2 + Global.sceneWidth
			 / 2, msgLine[0].y + Global.sceneHeight
			 / 2, 0);
			drawMsg1(g, spacerX, y + spacerY, w, boxHeight - spacerY * 2);
		} else if (Global.isChoiceActive) {
			if (msgIcon != null) {
				msgIcon.playAction();
				msgIcon.paint(g, Global.scrWidth >> 1, Global.scrHeight >> 1);
			}
			drawMsg(g, spacerX, Global.scrHeight - boxHeight + spacerY, Global.scrWidth, boxHeight - spacerY * 2);
			g.setColor(Msg.COLORS[0]);
			// The left option is the one Confirm picks (value 0), and the right one is picked by
			// Cancel (value 1) in logicScriptAgent.
			Painter.drawString(g, Global.choiceSelect1, spacerX, Global.scrHeight - spacerY, Graphics.BOTTOM
					| Graphics.LEFT);
			Painter.drawString(g, Global.choiceSelect2, Global.scrWidth - spacerX, Global.scrHeight - spacerY, Graphics.BOTTOM
					| Graphics.RIGHT);
		} else if (Global.isListBoxActive) {
			drawList(g);
		} else if (Global.isStoryScreenActive) {
			g.setColor(0xff000000);
			g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
			drawStoryScreen(g);
		}
	}

	private void drawList(Graphics g) {
		// 画框
		int height = (Global.textMsg.length + Global.listBoxMsg.length + 1) * Global.fontHeight;
		// 背景
		Painter.drawBox(g, Global.scrWidth >> 3, Global.scrHeight - height >> 1, (Global.scrWidth >> 2) * 3, height);
		// 提示文字
		maxLine = Global.textMsg.length;
		drawMsg(g, (Global.scrWidth >> 3) + spacerX, (Global.scrHeight - height >> 1) + spacerY, (Global.scrWidth >> 2) * 3, height
				- spacerY * 2);
		maxLine = 2;
		// 画选项
		for (int i = 0; i < Global.listBoxMsg.length; i++) {
			int j = ScFuncLib.getConst(ScGlobalVars.vars[ScGlobalVars.CHOICE]).getValue();
			if (j == i) {
				g.setColor(0xffff0000);
			} else {
				g.setColor(0xffffffff);
			}
			Painter.drawString(g, Global.listBoxMsg[i], Global.scrWidth >> 2, (Global.scrHeight - height >> 1) + Global.fontHeight / 2
					+ (Global.textMsg.length + i) * Global.fontHeight, Graphics.LEFT
					| Graphics.TOP);
		}
	}

	private void drawStoryScreen(Graphics g) {
		g.setColor(0xffffffff);
		for (int i = 0; i < Global.textMsg.length; i++) {
			// Only lines between storyFontMinY and the bottom of the screen are drawn; the screen
			// closes itself once the last line has scrolled above storyFontMinY, so 10 lines of
			// height 16 close it when storyY drops below storyFontMinY - 160.
			if (Global.storyY + g.getFont().getHeight() * i > storyFontMinY
					&& Global.storyY + g.getFont().getHeight() * i < Global.scrHeight)
				Painter.drawString(g, Global.textMsg[i], Global.storyX, Global.storyY
					+ g.getFont().getHeight() * i, Graphics.LEFT | Graphics.TOP);
		}
		if (storyScreen != null) {
			storyScreen.playAction(0, -1);
			storyScreen.paint(g, Global.scrWidth >> 1, Global.scrHeight >> 1);
		}
		storyScrollSpeedDelay = (storyScrollSpeedDelay + 1)
				% storyScrollSpeedDelayLimit;
		if (storyScrollSpeedDelay == 0)
			Global.storyY -= storyScrollSpeed;
		if (Global.storyY + Global.textMsg.length * g.getFont().getHeight() < storyFontMinY)
			 hideStoryScreen();
		g.setColor(0xffffffff);
		Painter.drawString(g, "跳过", Global.scrWidth, Global.scrHeight, Graphics.RIGHT
				| Graphics.BOTTOM);
	}

	private void hideStoryScreen() {
		Global.isStoryScreenActive = false;
		if (storyScreen != null) {
			storyScreen.clear();
			storyScreen = null;
		}
	}

	/**
	 * Typewriter output: drawNum grows by one per call, and drawing stops after that many
	 * characters counted from startLine. drawedIndex is the character's position across all of
	 * textMsg and is used for colour lookup: colorLoc holds ascending offsets where colorArray[k]
	 * takes effect. The first search takes the entry before the first offset past the page start,
	 * so colorLoc[0] must not exceed that start, or the index k - 1 would be -1.
	 */
	private void drawMsg(Graphics g, int x, int y, int width, int height) {
		drawNum++;
		g.setColor(0xffffffff);
		int offx = x;
		int offy = y;
		int fontHeight = g.getFont().getHeight();
		int drawedIndex = 0;
		int drawedSum = 0;
		for (int i = 0; i < startLine; i++) {
			drawedIndex += Global.textMsg[i].length();
		}
		// 获取颜色
		if (drawedIndex <= Global.colorLoc[Global.colorLoc.length - 1]) {
			for (int k = 0; k < Global.colorLoc.length; k++) {
				if (drawedIndex < Global.colorLoc[k]) {
					g.setColor(Global.colorArray[k - 1]);
					break;
				}
			}
		} else {
			g.setColor(Global.colorArray[Global.colorLoc.length - 1]);
		}
		// 逐行绘制
		for (int i = startLine; i < Global.textMsg.length && i < startLine + maxLine; i++) {
			for (int j = 0; j < Global.textMsg[i].length(); j++) {
				for (int k = 0; k < Global.colorLoc.length; k++) {
					if (drawedIndex == Global.colorLoc[k]) {
						g.setColor(Global.colorArray[k]);
						break;
					}
				}
				// 获取字符
				char c = Global.textMsg[i].charAt(j);
				// 绘制字符
				g.drawChar(c, offx, offy, Graphics.TOP | Graphics.LEFT);
				// 偏移
				offx += g.getFont().charWidth(c);
				drawedIndex++;
				drawedSum++;
				if (drawedSum == drawNum) {
					return;
				}
			}
			offx = x;
			offy += fontHeight;
		}
	}

	/**
	 * Same typewriter and colour rules as drawMsg, but each page line is placed at msgLine[1],
	 * msgLine[2] and so on from the scene centre, so msgLine needs at least maxLine + 1 entries.
	 */
	private void drawMsg1(Graphics g, int x, int y, int width, int height) {
		drawNum++;
		int lineIndex = 1;
		g.setColor(0xffffffff);
		int offx = msgLine[lineIndex].x + Global.sceneWidth / 2;
		int offy = msgLine[lineIndex].y + Global.sceneHeight / 2;
		int fontHeight = g.getFont().getHeight();
		int drawedIndex = 0;
		int drawedSum = 0;
		int i;
		for (i = 0; i < startLine; i++) {
			drawedIndex += Global.textMsg[i].length();
		}
		// 获取颜色
		if (drawedIndex <= Global.colorLoc[Global.colorLoc.length - 1]) {
			for (int k = 0; k < Global.colorLoc.length; k++) {
				if (drawedIndex < Global.colorLoc[k]) {
					g.setColor(Global.colorArray[k - 1]);
					break;
				}
			}
		} else {
			g.setColor(Global.colorArray[Global.colorLoc.length - 1]);
		}
		// 逐行绘制，每行取msgLine中对应的位置
		for (i = startLine; i < Global.textMsg.length && i < startLine + maxLine; i++) {
			offy = msgLine[lineIndex].y + Global.sceneHeight / 2;
			offx = msgLine[lineIndex].x + Global.sceneWidth / 2;
			for (int j = 0; j < Global.textMsg[i].length(); j++) {
				int k = 0;
				for (k = 0; k < Global.colorLoc.length; k++) {
					if (drawedIndex == Global.colorLoc[k]) {
						g.setColor(Global.colorArray[k]);
						break;
					}
				}
				// 获取字符
				char c = Global.textMsg[i].charAt(j);
				// 绘制字符
				g.drawChar(c, offx, offy, Graphics.TOP | Graphics.LEFT);
				// 偏移
				offx += g.getFont().charWidth(c);
				drawedIndex++;
				drawedSum++;
				if (drawedSum == drawNum) {
					return;
				}
			}
			lineIndex++;
		}
	}

	@Override
	public void logic() {
		// While paused, any key resumes play and is consumed so it does nothing else.
		if (isPaused()) {
			if (Global.AnyKey()) {
				resume();
				Global.resetKeyState();
			}
		} else {
			if (loadingProgress >= loadingMax) {
				// While tingduntimes is positive, each frame only counts it down and skips all
				// other logic.
				if (tingduntimes > 0) {
					tingduntimes--;
				} else {
					if (mytishiFlag) {
						if (!mytishioverFlag) {
							// Counts the characters on up to three lines from startLine; once the
							// typewriter has shown them, the tip either ends (last page) or, after
							// mytishixiaoDelay runs from 5 past 0 (six frames), moves on by
							// maxLine lines.
							int num = Global.textMsg[startLine].length();
							if (Global.textMsg.length > startLine + 1) num += Global.textMsg[startLine + 1].length();
							if (Global.textMsg.length > startLine + 2) num += Global.textMsg[startLine + 2].length();
							if (drawNum >= num) {
								drawNum = num;
								if (startLine + maxLine >= Global.textMsg.length) {
									mytishioverFlag = true;
								} else {
									mytishixiaoDelay--;
									if (mytishixiaoDelay < 0) {
										mytishixiaoDelay = 5;
										drawNum = 0;
										startLine += maxLine;
									}
								}
							}
						} else {
							mytishiDelay--;
							if (mytishiDelay<0) {
								startLine=0;
								if (msgIcon != null) {
									msgIcon.clear();
									msgIcon = null;
								}
								mytishiFlag=false;
							}
						}
					}
				// While any script box is open, only its input is handled and the interpreter
				// waits; otherwise the script runs unless a blocking notification is up.
				if (MapManager.cgFlag || Global.isTextBoxActive || Global.isListBoxActive || Global.isChoiceActive || Global.isStoryScreenActive) {
					logicScriptAgent();
				} else if (!Global.notifing || !Global.currNotify.blocking) {
					parser.run();
				}
				checkLogic();
				}
			}
		}
	}

	public void checkLogic() {
		if (loadingProgress >= loadingMax) {
			if (!changingScene) {
				// A blocking notification holds back subsystem logic until Confirm closes it;
				// pointerPressed turns taps into Fire for this case.
				if (Global.notifing && Global.currNotify.blocking) {
					if (Global.Confirm()) {
						Global.currNotify.notifyClose();
						Global.resetKeyState();
					}
				} else {
					if (!Global.notifing) {
						if (!changingScene) {
							currSubSys.logic();
						}
					}
				}
			}
		}
	}

	/**
	 * 管理脚本运行时的逻辑，保持与脚本函数的协调
	 */
	private void logicScriptAgent() {
		// First press completes the current page at once; a press on a finished page either closes
		// the box on the last page or resets drawNum and turns the page.
		if (Global.isTextBoxActive) {
			if (getMsgPress()) {
				int num = Global.textMsg[startLine].length();
				if (Global.textMsg.length > startLine + 1) {
					num += Global.textMsg[startLine + 1].length();
				}
				if (Global.textMsg.length > startLine + 2) {
					num += Global.textMsg[startLine + 2].length();
				}
				if (drawNum < num) {
					drawNum = num;
				} else {
					if (startLine + maxLine >= Global.textMsg.length) {
						startLine = 0;
						if (msgIcon != null) {
							msgIcon.clear();
							msgIcon = null;
						}
						Global.isTextBoxActive = false;
					} else {
						drawNum = 0;
						startLine += maxLine;
						if (Sys.ENABLE_LOG) System.out.println("nextLine maxline=" + maxLine + " start=" + startLine);
					}
				}
			}
		} else if (Global.isStoryScreenActive) {
			if (Global.Cancel()) {
				hideStoryScreen();
			} else {
				// This branch runs on every frame without Cancel, so the scroll speed becomes 2
				// after the first frame whatever key is held.
				storyScrollSpeed = 2;
			}
		} else if (Global.isListBoxActive) {
			Const c = ScFuncLib.getConst(ScGlobalVars.vars[ScGlobalVars.CHOICE]);
			if (Global.Up()) {
				// Adding the length before subtracting 1 keeps the value non-negative: choice 0 of
				// 3 options goes to (0 + 3 - 1) % 3 = 2, wrapping to the bottom.
				c.setValue((c.getValue() + Global.listBoxMsg.length - 1)
						% Global.listBoxMsg.length);
			} else if (Global.Down()) {
				c.setValue((c.getValue() + Global.listBoxMsg.length + 1)
						% Global.listBoxMsg.length);
			} else if (Global.Fire()) {
				Global.isListBoxActive = false;
			}
		} else if (Global.isChoiceActive) {
			Const c = ScFuncLib.getConst(ScGlobalVars.vars[ScGlobalVars.CHOICE]);
			if (Global.Confirm()) {
				c.setValue(0);
				Global.isChoiceActive = false;
			} else if (Global.Cancel()) {
				c.setValue(1);
				Global.isChoiceActive = false;
			}
		}
		// Key state is cleared every frame here, so each press is handled once and does not reach
		// the subsystem.
		Global.resetKeyState();
	}

	private boolean getMsgPress() {
		boolean flag = false;
		// 5 means any Fire press advances the text; 0, 1, 3, 7 or 9 means only that magic key
		// counts, and once it is pressed the value falls back to 5 so later pages take Fire.
		switch (ScFuncLib.msgPressKey) {
		case 5:
			if (Global.Fire()) {
				flag = true;
			}
			break;
		case 0:
		case 1:
		case 3:
		case 7:
		case 9:
			if (Global.MagicKeys() == ScFuncLib.msgPressKey) {
				flag = true;
				ScFuncLib.msgPressKey = 5;
			}
			break;
		}
		return flag;
	}

	@Override
	public void stop() {
		platform.exit();
	}

	@Override
	public void setPlatform(Platform platform) {
		this.platform = platform;
	}

	@Override
	public void repaint() {
		platform.repaint();
		platform.serviceRepaints();
	}

	@Override
	public void pause() {
		// The player is stopped and released, so resume has to build it again through playSound.
		if (Global.enableSound) stopSound();
		paused = true;
	}

	@Override
	public boolean isPaused() {
		return paused;
	}

	@Override
	public void resume() {
		paused = false;
		if (Global.enableSound)
			playSound();
	}

	@Override
	public void clear() {
	}

	@Override
	public void init() {
	}

	@Override
	public void keyPressed(int keyCode) {
		super.keyPressed(keyCode);
		keyup = false;
	}

	@Override
	public void keyReleased(int keyCode) {
		super.keyReleased(keyCode);
		keyup = true;
	}

	/**
	 * Clears the joystick highlight and releases virtual key 0 before the subsystem sees the
	 * release; the start and end points of the touch are printed to the console.
	 */
	@Override
	public void pointerReleased(int x, int y) {
		testx2 = x;
		testy2 = y;
		System.out.println("{"+testx1+","+testy1+","+testx2+","+testy2+"}");
		bazinowframe = -1;
		Global.putKeyReleased(0);
		currSubSys.pointerReleased(x, y);
	}

	@Override
	public void pointerDragged(int x, int y) {
		testx2 = x;
		testy2 = y;
	}

	@Override
	public void pointerPressed(int x, int y) {
		testx1 = x;
		testy1 = y;
		testx2 = x;
		testy2 = y;
		// The subsystem gets the raw touch first; the touch is then mapped to a virtual key with
		// the same mode choice render uses for drawing the pad, and when msgPressKey is 5 a tap
		// anywhere acts as Fire.
		currSubSys.pointerPressed(x, y);
		if(currSubSys.equals(movie)){
			if (MapManager.cgFlag || Global.isTextBoxActive
					|| Global.isListBoxActive || Global.isChoiceActive || Global.isStoryScreenActive) {
				if(ScFuncLib.msgPressKey == 5){
					Global.putKeyPressed(Global.KEY_FIRE);
				}else{
					momo(x, y, 3);
			}
			}	
		} else if(currSubSys.equals(cover)
				&& (CoverManager.state == CoverManager.MUSIC
						|| CoverManager.state == CoverManager.LOGO
						|| CoverManager.state == CoverManager.CG
						|| CoverManager.state == CoverManager.MENU)){
			
		}else if(currSubSys.equals(mm)){
			if(Global.noneActiveScript){
				if (Global.isChoiceActive) {
				} else if (MapManager.cgFlag || Global.isTextBoxActive
						|| Global.isListBoxActive || Global.isStoryScreenActive) {
					if(ScFuncLib.msgPressKey == 5){
						Global.putKeyPressed(Global.KEY_FIRE);
					}else{
				    if(mm.state != MapManager.MENU && mm.state != MapManager.JIFEI)
				    	momo(x, y, 2);
				    else
					    momo(x, y, 0);
					}
				} else if (mm.state != MapManager.DEADQIAN) {
					if(mm.state != MapManager.MENU && mm.state != MapManager.JIFEI)
						momo(x, y, 2);
					else
						momo(x, y, 0);
				}
			}else{
				if (!Global.isChoiceActive) {
					if (MapManager.cgFlag || Global.isTextBoxActive
							|| Global.isListBoxActive || Global.isStoryScreenActive) {
						if(ScFuncLib.msgPressKey == 5){
							Global.putKeyPressed(Global.KEY_FIRE);
						}else{
					    momo(x, y, 2);
					}
				}
				}
			}
		}else if(currSubSys.equals(info) || currSubSys.equals(xm)){
			if (MapManager.cgFlag || Global.isTextBoxActive
					|| Global.isListBoxActive || Global.isChoiceActive || Global.isStoryScreenActive) {
				if(ScFuncLib.msgPressKey == 5){
					Global.putKeyPressed(Global.KEY_FIRE);
				}else{
				momo(x, y, 0);
				}
			}else{
				momo(x, y, 0);
			}
		}else if(currSubSys.equals(dm)){
			if (MapManager.cgFlag || Global.isTextBoxActive
					|| Global.isListBoxActive || Global.isChoiceActive || Global.isStoryScreenActive) {
				if(ScFuncLib.msgPressKey == 5){
					Global.putKeyPressed(Global.KEY_FIRE);
				}else{
				momo(x, y, 1);
				}
			}else{
				momo(x, y, 1);
			}
		}else if(currSubSys.equals(cover)){
			if (MapManager.cgFlag || Global.isTextBoxActive
					|| Global.isListBoxActive || Global.isChoiceActive || Global.isStoryScreenActive) {
				if(ScFuncLib.msgPressKey == 5){
					Global.putKeyPressed(Global.KEY_FIRE);
				}else{
					momo(x, y, 0);
				}
			}else{
				momo(x, y, 0);
			}
		}
		// Any tap counts as Fire while a blocking notification is up, which lets checkLogic's
		// Confirm close it.
		if (Global.notifing && Global.currNotify.blocking) {
			Global.putKeyPressed(Global.KEY_FIRE);
		}
	}
	private void momo(int x,int y,int k){
		// Coordinates are made relative to the screen centre because the joystick frames are
		// painted there; the first area that contains the point wins, and modes 0 and 1 both test
		// the directional areas of frame 31.
		bazinowframe = -1;
		switch(k){
		case 0:
		case 1:
			for(int i = 0 ;i < bazikuang[0].length;i++){
				if(Tool.dianInKuang(new Point(x-Global.scrWidth/2,y-Global.scrHeight/2), bazikuang[0][i])){
					Global.putKeyPressed(kuangtokey[i]);
					bazinowframe = i;
					break;
					}
			}
			break;
		case 2:
			for(int i = 0 ;i < bazikuang[2].length;i++){
				if(Tool.dianInKuang(new Point(x-Global.scrWidth/2,y-Global.scrHeight/2), bazikuang[2][i])){
					int temp = -1;
					switch(i){
					case 0:	
						if(Global.jiaoxueFlag && MapXinXi.nowMapXinXi.bingid <= 5 || MapXinXi.nowChangJingId >= 19)
							continue;
						break;
					case 1:
						if(!(MapXinXi.nowChangJingId < 19 && (Global.jiaoxueFlag?!HeroShuXing.bianshenFlag:!HeroShuXing.bianshenFlag)))
							continue;
						break;
					case 9:
						if(!(!Global.jiaoxueFlag && MapXinXi.nowChangJingId < 19 || HeroShuXing.bianshenFlag))
						continue;
						break;
					case 10:
						if(Global.jiaoxueFlag)
							continue;
						break;
					case 7:
						if(!(!Global.jiaoxueFlag && MapXinXi.nowChangJingId < 19 && !HeroShuXing.bianshenFlag))
							continue;
						break;
					case 3:
						if(Global.jiaoxueFlag )
							continue;
						break;
					}
				// Buttons 0 to 9 map to KEY_NUM0 + i, which relies on the number key codes being
				// consecutive; a tap in area 4 gives KEY_NUM0 + 4 and highlights frame 10. Hidden
				// buttons are skipped with continue, so a later overlapping area can still take
				// the hit.
				if(i<=9)
					temp = Global.KEY_NUM0+i;
				else if(i == 10)
					temp = Global.KEY_CMDLEFT;
				else if(i == 11)
					temp = Global.KEY_CMDRIGHT;
				Global.putKeyPressed(temp);
				bazinowframe = i;
				break;
				}
			}
			break;
		case 3:
			for(int i = 0 ;i < bazikuang[2].length;i++){
				if(Tool.dianInKuang(new Point(x-Global.scrWidth/2,y-Global.scrHeight/2), bazikuang[2][i])){
					int temp = -1;
					switch(i){
					case 0:	
						if(ScFuncLib.msgPressKey != 0)
							continue;
						break;
					case 1:
						if(ScFuncLib.msgPressKey != 1)
							continue;
						break;
					case 9:
						if(ScFuncLib.msgPressKey != 9)
						continue;
						break;
					case 10:
						if(Global.jiaoxueFlag)
							continue;
						break;
					case 7:
						if(ScFuncLib.msgPressKey != 7)
							continue;
						break;
					case 3:
						if(Global.jiaoxueFlag )
							continue;
						break;
					}
				if(i<=9)
					temp = Global.KEY_NUM0+i;
				else if(i == 10)
					temp = Global.KEY_CMDLEFT;
				else if(i == 11)
					temp = Global.KEY_CMDRIGHT;
				Global.putKeyPressed(temp);
				bazinowframe = i;
				break;
				}
			}
			break;
		}
	}
	
/**
 * 清除所有能通知
 */
public void clearNotify(){
	// Only the queue and the flag are cleared; Global.currNotify keeps its value.
	Global.notify.removeAllElements();
	Global.notifing = false;
}
/**
 * 清除所有能通知1
 */
public void clearNotify1(){
	Global.notify1.removeAllElements();
	Global.notifing1 = false;
}

public void ljloadrms(){
	byte[] b = null;
	try{
		// Opening with create set to true makes the store exist from the constructor on, which
		// ljsaverms depends on; an empty store leaves both flags as they are.
		RecordStore rs = RecordStore.openRecordStore("lj",true);
		if(rs.getNumRecords()==0) return;
		b = rs.getRecord(1);
		ByteArrayInputStream bis = new ByteArrayInputStream(b);
        DataInputStream dis = new DataInputStream(bis);
        // Record 1 holds two booleans in this order, which must match ljsaverms.
        MapManager.CunChuIsJiFei = dis.readBoolean();
        HeroShuXing.shuangbei10jingyan = dis.readBoolean();
        dis.close();
        bis.close();
	}catch(Exception e){
		e.printStackTrace();
	}
}

public void ljsaverms(){
	try{
		// Opens without creating, so if the store were missing, openRecordStore would throw; the
		// exception is caught and only printed.
		RecordStore rs = RecordStore.openRecordStore("lj",false);
		boolean b0 = MapManager.CunChuIsJiFei;
		boolean b1 = HeroShuXing.shuangbei10jingyan;
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(bos);
		dos.writeBoolean(b0);
		dos.writeBoolean(b1);
		byte b[] = bos.toByteArray();
		// The first save adds a record, which gets ID 1 in a new store; later saves overwrite
		// record 1.
		if(rs.getNumRecords()==0) rs.addRecord(b, 0, b.length);
		else rs.setRecord(1, b, 0, b.length);
		dos.close();
		bos.close();
		rs.closeRecordStore();
	}catch(Exception e){
		e.printStackTrace();
	}
}

/**
 * 读取存档的精元和金钱
 */
public void loadrms(){
	try{
		RecordStore rs = RecordStore.openRecordStore("smswp",true);
		if(rs.getNumRecords()!=0){
		byte b[] = new byte[rs.getRecordSize(1)];
		rs.getRecord(1, b, 0);
		ByteArrayInputStream bis = new ByteArrayInputStream(b);
        DataInputStream dis = new DataInputStream(bis);
        // Three ints in this order (money, jingyuan, bangziDengJi), which must match saverms; an
        // empty store keeps the current values.
        HeroShuXing.money = dis.readInt();
        HeroShuXing.jingyuan = dis.readInt();
        HeroShuXing.bangziDengJi = dis.readInt();
        dis.close();
        bis.close();
        }
        rs.closeRecordStore();
	}catch(Exception e){
		e.printStackTrace();
	}
}

/**
 * 保存存档的精元和金钱
 */
public void saverms(){
	try{
		RecordStore rs = RecordStore.openRecordStore("smswp",true);
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(bos);
		dos.writeInt(HeroShuXing.money);
		dos.writeInt(HeroShuXing.jingyuan);
		dos.writeInt(HeroShuXing.bangziDengJi);
		byte b[] = bos.toByteArray();
		if(rs.getNumRecords()==0){
		rs.addRecord(b, 0, b.length);}
		else{
		rs.setRecord(1, b, 0, b.length);
		}
		dos.close();
		bos.close();
		rs.closeRecordStore();
	}catch(Exception e){
		e.printStackTrace();
	}
}

	
	/**
	 * 计费控制逻辑
	 */
	private void jiFeiLogic(){	
		// Results 2 and 5 apply the chosen grant, store the flags, save the game in scenes
		// numbered 19 or higher (otherwise a reminder to save is shown), and store money. Results
		// 0, 1, 3 and 4 skip the grant, and for option 0 they roll missions 3 to 5 back and reload
		// map 8. Any other result leaves jifeiRun and the screen untouched.
		switch(GGameScreen.paymentResult){
		case 2:
		case 5:
			switch(jifeidian){
			case 0: {
				jifeiFlag[0] = true;
				jifeiMoney += 4;
				String s = jifeiString[jifeidian];
				break;
			}
			case 1: {
				HeroShuXing.jingyuan += 2000;
				jifeiMoney += 2;
				String s = jifeiString[jifeidian];
				break;
			}
			case 2: {
				HeroShuXing.money += 5000;
				jifeiMoney += 2;
				String s = jifeiString[jifeidian];
				break;
			}
			case 3: {
				HeroShuXing.shuangbei5jingyan = true;
				jifeiFlag[4] = true;
				jifeiMoney += 2;
				String s = jifeiString[jifeidian];
				break;
			}
			case 4: {
				HeroShuXing.shuangbei10jingyan = true;
				jifeiFlag[5] = true;
				String s = jifeiString[jifeidian];
				break;
			}
			// Option 6 revives in place: full health, one level up, state 0, wudidelay set to
			// 1000, the death flag cleared and the map manager returned to state 0.
			case 6:
				((AHero)mm.getMainHero()).shuXing.manXue();
				    			((AHero)mm.getMainHero()).shuXing.shengJi();
	    					    ((AHero)mm.getMainHero()).setSta(0);
				    			((AHero)mm.getMainHero()).wudidelay = 1000;
	    					    ScFuncLib.showInfo1("无敌，持续10秒",false);
				    			((AHero)mm.getMainHero()).siFlag = false;
						    	mm.state = 0;
				break;
			}
			// The flag store is written before the money store, so both hold the grant before the
			// call returns.
			ljsaverms();
			if(MapXinXi.nowChangJingId >= 19){
				save.saveGame(0);
				ScFuncLib.showInfo("游戏已保存", true, false);
			}else{
				ScFuncLib.showInfo("请及时保存游戏", true, false);
			}
			saverms();
			jifeiRun = false;
			smsScreen = null;
			hideshow = true;
			break;
		case 0:
		case 3:
		case 4:
		case 1:
			switch(jifeidian){
			case 0:
				Global.missions[3].state = 1;
				Global.missions[4].state = 0;
				Global.missions[5].state = 0;
				mm.getMainHero().setVisible(true);
				Global.focusNpc = 0;
				MapXinXi.setMap(8);
				ScFuncLib.loadMap(mm.game, MapXinXi.nowMapXinXi.filename, -1, -1);
				break;
			}
			jifeiRun = false;
			smsScreen = null;
			hideshow = true;
			break;
		}
	}
	
	/**
	 * 使用选项进行计费
	 * @param index  0全部剧情 1精元 2金钱 3经验*5 4经验*10 6原地复活
	 */
	public void jiFei(int index){
			// The result is read straight away from GGameScreen.paymentResult, so it must already
			// hold the outcome for this option when jiFei is called.
			jifeidian = index;
			jiFeiLogic();
	}
}
