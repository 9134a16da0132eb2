/*
 * Runs the game's front end as a frame-driven state machine: the static state picks which logic
 * branch and which paint routine run each frame, moving from the music prompt through the intro
 * animation (CG) to the main menu and its sub-screens (help, about, save slots, sound, exit, game
 * over). Touch handlers turn taps into virtual key presses with Global.putKeyPressed, and logic()
 * reads them through Global.Confirm/Cancel/Fire and wipes them with resetKeyState at the end of
 * each frame unless a screen keeps them. init() must run before logic or paint, because it loads
 * every sprite, image and wrapped help page; clear() releases them. Leaving the menu hands control
 * to other subsystems through game.setCurrSys.
 */
package framework.cover;

import android.content.Intent;
import android.net.Uri;

import cat.platform.j2me.MainLet;

import com.nordanex.ShanZhaiActivity;

import framework.Global;
import framework.SimpleGame;
import framework.SubSys;
import framework.animation.CollisionArea;
import framework.animation.Playerr;
import framework.map.fight.HeroShuXing;
import framework.map.fight.MapXinXi;
import framework.script.ScFuncLib;
import framework.script.bean.Msg;
import framework.storage.DataBase;
import framework.util.ImgFont;
import framework.util.Painter;
import framework.util.Point;
import framework.util.Tool;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 初始场景管理器<br>
 */
public class CoverManager implements SubSys {

	Playerr introPlayer;
	Image background;
	CG cgScene;
	Playerr menu;
	CollisionArea[] menuArea;
	Playerr menuselect;
	Image mainmenuzi;
	Image jiantou;
	Playerr jifeiag;
	Playerr daiji;
	Playerr kaiji;
	Playerr xuanxiang;
	CollisionArea zikuang;
	int anxiaX = 0;
	int anxiaY = 0;
	public int menuSelect = 0;
	int xuanxiangid = 2;
	int xuanxiangdelay = 0;
	int gunfangxiang = 0;
	int xuanxianghou = 0;
	int jiantouLDelay = 0;
	int jiantouRDelay = 0;
	int agnowaction = 0;
	int menukind = 0;

	/**
	 * Maps a menu position to a MENU_* action; the row is picked by menukind (1 when any save slot
	 * exists), and the two rows differ only in swapping the first two entries.
	 */
	int[][] menuArray = { { 0, 1, 2, 3, 4, 6 }, { 1, 0, 2, 3, 4, 6 } };
	public int menuIndex = 0;
	public int selectMenu = -1;
	private boolean newgameTiShiFlag = false;

	boolean clear = true;
	int delay = 0;
	/**
	 * Start of the about-screen scroll, one font line plus spacerY above the bottom edge; spacerY
	 * is static, so it already holds 10 when this instance field is set.
	 */
	private int offsetY = Global.scrHeight - spacerY - Global.fontHeight;
	private int movingSpeed = 2;// 移动速度
	private int helpOffy = 0;
	public static int spacerX = 25;
	public static int spacerY = 10;

	public static int logoLimit = 40;

	/**
	 * x, y, width and height of a 99x25 box, centred horizontally and 34 px above the bottom of
	 * the screen.
	 */
	int[] menuzikuangxywh = { (Global.scrWidth - 99) / 2,
			Global.scrHeight - 34, 99, 25 };

	Vector msgStringVector = new Vector();
	int msgkuangHeight;
	/**
	 * Static, so setState and any other holder of the class change the screen for the single
	 * shared cover state.
	 */
	public static int state;
	public static int pageSum;
	public static final int MUSIC = 14;
	public static final int LOGO = 0;
	public static final int CG = 1;
	public static final int MENU = 2;
	/** 菜单状态 */
	public static final int MENU_NEW = 0;
	public static final int MENU_CONTINUE = 1;
	public static final int MENU_HELP = 2;
	public static final int MENU_SETTING = 3;
	public static final int MENU_ABOUT = 4;
	public static final int MENU_EXIT = 6;
	/** 界面定义 */
	public static final int SCREEN_CONTINUE = 6;
	public static final int SCREEN_HELP = 7;
	public static final int SCREEN_ABOUT = 8;
	public static final int SCREEN_EXIT = 9;
	public static final int SCREEN_GAMEOVER = 10;
	public static final int SCREEN_CONFIG = 11;
	public static final int SCREEN_GAMEFINISH = 16;
	public static final int SCREEN_JINGPIN = 110;
	public static final int SCREEN_QQTISHI = 111;

	/**
	 * Touch boxes for the bottom-left and bottom-right 70 px corners, where the yes/no prompts of
	 * the music, game-over and finish screens are drawn; each row holds two corner coordinates, as
	 * the ascending values show.
	 */
	int[][] musicpointkuang = { { 0, Global.sceneHeight - 70, 70,
			Global.sceneHeight },
			{ Global.sceneWidth - 70, Global.sceneHeight - 70,
					Global.sceneWidth, Global.sceneHeight } };
	/**
	 * Fixed-coordinate touch boxes on the main menu, checked in pointerPressed: rows 0 and 2 act
	 * as left/right keys, row 1 as fire, row 3 (top-right strip) as the right soft key.
	 */
	int[][] mainmenupointkuang = { { 106, 260, 267, 359 },
			{ 272, 228, 376, 359 }, { 385, 258, 528, 359 },
			{ 545, 0, 637, 30 } };
	int[][] continuepointkuang = { { 25, 274, 72, 299 }, { 172, 275, 218, 298 } };
	int[][] exittishipointkuang = { { 76, 179, 102, 205 },
			{ 136, 181, 163, 206 } };
	int[][] newgamepointkuang = { { 233, 186, 257, 212 },
			{ 382, 187, 408, 214 } };

	private static final String exitStr = "退出游戏？";

	/**
	 * Five help pages, each filled by readHelp in init with the wrapped lines of the matching
	 * helpzi entry; '|' in helpzi marks a paragraph break.
	 */
	public static String[][] help = new String[5][0];

	/** 游戏帮助数据 */
	public static String[] helpzi = {

	"基本操作：|点击上下左右移动|点击攻击图标 攻击敌人，点击攻击图标不放连续攻击|"
			+ "点击变身图标 变身。装备想要变身的对象，点击变身图标变身|"
			+ "点击必杀图标 技能灭天乱舞（学会后可使用），并能使用变身后的技能|"
			+ "点击横扫图标 技能横扫千军|点击缩略图 查看地图|"
			+ "点击吸魂图标 技能吸魂心法|点击系统图标 进入游戏菜单|"
			+ "点击商城图标 进入系统菜单",

			"如何吸收精元：|使用吸魂心法攻击敌人有几率将敌人变为精元并吸收。|"
					+ "技能吸魂心法的等级越高吸收成功率越高。|"
					+ "敌人血量越低吸收成功率越高。|敌人等级越低吸收成功率越高|"
					+ "只有小兵可以吸收，头目不能被吸收。",

			"关于天赋：|在炼丹炉的炼制天赋界面可以使用不同的天赋石提高变身天赋。|"
					+ "天赋的炼制必定成功，但每次炼制都会使变身的肉体强度下降。|"
					+ "肉体强度过低，移动力和攻击力都会大幅下降。|使用延寿丹可以增加变身的肉体强度。",

			"关于转职：|使用一定的金钱即可转职。|"
					+ "转职后的攻击更容易让敌人进入眩晕状态。|转职有成功率。在炼丹炉界面使用神符可以增加炼制成功率。",

			"变身的使用：|合理利用变身让敌人进入眩晕状态，这时再变回小猴攻击，不仅伤害加倍，还能获得额外的精元奖励！|"
					+ "下面是对应表|媚妖可使灰熊怪、二郎神（地上形态）、玉帝（地上形态）进入眩晕状态；|"
					+ "精细鬼可使秃鹫、大鹏、二郎神（空中形态）、玉帝（空中形态）进入眩晕状态；|"
					+ "灰熊怪不仅可使伶俐虫、蜘蛛精进入眩晕状态，并可以将他们震出地面。|"
					+ "最后，一定记得当敌人眩晕的时候，变回小猴才是最厉害的！" };

	private int selectedDb = 0;

	public static String[] about;
	int ux;
	int uy;

	int msgy;
	
	Image jptj;//精品推荐
	
	public SimpleGame game;

	public CoverManager(SimpleGame game) {
		this.game = game;
	}

	/**
	 * Splits the page on '|' into paragraphs, wraps each to the width of helpkuang[1] with
	 * Tool.cutString, and flattens all wrapped lines into one array; helpkuang must already be
	 * set, which init does before calling this.
	 */
	public String[] readHelp(int id) {
		String temp[];
		temp = Tool.split(helpzi[id], "|");
		Vector vec = new Vector();
		for (int i = 0; i < temp.length; i++) {
			String strings1[] = null;
			strings1 = Tool.cutString(Global.font, temp[i],
					helpkuang[1].width);
			for (int n1 = 0; n1 < strings1.length; n1++) {
				vec.addElement(strings1[n1]);
			}
		}
		String help[] = new String[vec.size()];
		vec.copyInto(help);
		return help;
	}

	/**
	 * Same wrapping as readHelp, but on a fixed one-paragraph string and a fixed 200 px width, so
	 * it does not depend on helpkuang.
	 */
	public String[] readAbout() {
		String temp[];
		temp = Tool.split("游戏版本：1.0", "|");
		Vector vec = new Vector();
		for (int i = 0; i < temp.length; i++) {
			String strings1[] = null;
			strings1 = Tool.cutString(Global.font, temp[i], 200);
			for (int n1 = 0; n1 < strings1.length; n1++) {
				vec.addElement(strings1[n1]);
			}
		}
		String ab[] = new String[vec.size()];
		vec.copyInto(ab);
		return ab;
	}

	// ==============ALL INIT===================
	@Override
	public void init() {
		cgScene = new CG();
		// All three title sprites load the same resource; introPlayer uses actions 0 and 1 for the
		// intro, menu uses action 2 and menuselect uses actions 3 and up.
		introPlayer = new Playerr(introPlayer, "/rpg/sprite/240");
		introPlayer.setAction(agnowaction);
		background = Tool.getImage("/rpg/img/cover.png");
		menu = new Playerr(menu, "/rpg/sprite/240");
		// Tap areas of the menu items, taken from frame 0 of action 2 and shifted to the screen
		// centre; pointerPressed reads indexes 0 to 5, so this frame needs at least six areas.
		menuArea = menu.getAction(2).getFrame(0)
				.getReformedCollisionAreas(Global.scrWidth / 2,
						Global.scrHeight / 2);
		menu.setAction(2);
		menuselect = new Playerr(menuselect, "/rpg/sprite/240");
		menuselect.setAction(3);
		mainmenuzi = Tool.getImage("/rpg/add/wenzi.png");
		jiantou = Tool.getImage("/rpg/add/jiantou.png");
		// A missing image is swallowed here, leaving jptj null.
		try {
			jptj = Image.createImage("/xuanxiang4.png");
		} catch (IOException e) {
		}
		// Screen centre, used as the anchor for every sprite frame and collision box drawn on the
		// cover screens.
		ux = Global.scrWidth / 2;
		uy = Global.scrHeight / 2;
		about = readAbout();
		jifeiag = new Playerr("/rpg/sprite/UI_JFD");
		// helpkuang[1] is the help text box; it must be read before the readHelp loop below, which
		// wraps lines to its width.
		helpkuang = jifeiag.getFrame(3).getCollisionAreas();
		for (int i = 0; i < 5; i++) {
			help[i] = readHelp(i);
		}

		menuIndex = 0;
	}

	public Image[] logo;
	private static int logoSum = 1;
	public int currLogo;
	public int logoCounter;

	/**
	 * Tries /logo0.png upward and stops at the first missing file after index 0; if /logo0.png
	 * itself is missing the state jumps to MUSIC and the loop still tries /logo1.png. Example:
	 * logo0 and logo1 exist, logo2 does not, so logoSum becomes 2.
	 */
	private void loadLogo() {
		Vector logos = new Vector();
		for (int i = 0; i < 99; i++) {
			Image img = null;
			try {
				img = Image.createImage("/logo" + i + ".png");
			} catch (IOException e) {
			}
			if (img == null) {
				if (i == 0) {
					state = MUSIC;
					continue;
				}
				break;
			}
			logos.addElement(img);
		}
		logoSum = logos.size();
		logo = new Image[logoSum];
		logos.copyInto(logo);
		logos.removeAllElements();
	}

	int xuanxiangqian;// 上一个选择象限

	/** 循环执行 */
	@Override
	public void logic() {
		// Defaults to wiping key state at frame end; the help screen sets it false so held scroll
		// keys keep acting.
		clear = true;
		switch (state) {
		case CG:
			// Runs on every intro frame while the music option is on.
			if (Global.isOpenMusic) {
				Global.enableSound = true;
				game.playSound();
			}

			// Action 0 plays once, then action 1; the end of action 1 leads to the menu with the
			// same setup as setState(MENU).
			if (agnowaction == 0) {
				introPlayer.playAction();
				if (introPlayer.isLastFrame()) {
					agnowaction = 1;
					introPlayer.setAction(agnowaction);
				}
			} else {
				introPlayer.playAction();
				if (introPlayer.isLastFrame()) {
					state = MENU;
					if (youCunDang()) {
						menukind = 1;
					} else {
						menukind = 0;
					}
					menuIndex = 0;
					gunfangxiang = 1;
					xuanxiangqian = menuArray[menukind][menuIndex];
					xuanxiangdelay = 0;
				}
			}
			break;
		case MENU:
			// While the new-game warning is shown it takes all input: confirm starts the new-game
			// intro, cancel only closes the dialog.
			if (newgameTiShiFlag) {
				if (Global.Confirm()) {
					menuIndex = 255;
					if (Global.enableSound) {
						game.playSound();
					}
					newgameTiShiFlag = false;
				}
				if (Global.Cancel()) {
					newgameTiShiFlag = false;
				}

				break;
			}
			// 255 is a sentinel meaning the new-game intro scene is playing instead of the menu.
			if (menuIndex == 255) {
				cgScene.logic();
				// Once the scene has ended, fire starts a new game: the tutorial flag is set,
				// scene data 0 is reset and the map subsystem is made current before its start
				// state and hero stats are set.
				if (cgScene.end && Global.Fire()) {
					Global.setJiaoxueFlag(true);
					MapXinXi.resetChangJingXinXi(0);
					game.setCurrSys(game.mm, -1, true, true, true);
					game.mm.initDefaultStart();
					game.mm.state = 2;
					game.mm.fromBigMap = true;
					HeroShuXing.bangziDengJi = 17;
					game.mm.getMainHero().shuXing.manXue();
					game.mm.getMainHero().changeAG();

				}
				break;
			}
			// selectMenu is set only by a tap on a menu area, so keys alone do not pick an item
			// here; it is reset to -1 after handling so one tap acts once.
			if (Global.Confirm() == true && selectMenu != -1) {
				switch (menuArray[0][selectMenu]) {
				case MENU_NEW:
					if (youCunDang()) {
						newgameTiShiFlag = true;
						// Wraps the warning to a 170 px box through msgChuLi; drawMainMenu then
						// draws it while newgameTiShiFlag stays set.
						msgChuLi("新游戏会清除旧的存档，是否继续？", 170);
					} else {
						menuIndex = 255;
						if (Global.enableSound) {
							game.playSound();
						}
					}
					break;
				case MENU_CONTINUE:// 游戏继续
					if (youCunDang()) {
						game.mm.fromBigMap = false;
						// Loads slot 0; saveGameInWhere then decides whether play resumes on the
						// map subsystem or on the dm subsystem with shuaBossFlag set.
						game.save.loadGame(0);
						game.loadrms();
						if (Global.saveGameInWhere == 0) {
							game.setCurrSys(game.mm, -1, true, true,
									true);
							game.mm.initDefaultStart1();
							game.mm.state = 2;
							game.mm.fromBigMap = true;
						} else {
							Global.shuaBossFlag = true;
							game.setCurrSys(game.dm, -1, true, true, true);
						}
					} else {
						ScFuncLib.showInfo("存档为空！", true, false);
					}
					break;
				case MENU_HELP:
					helpOffy = 0;
					// Scroll height for the page last viewed, since nowpage keeps its value
					// between visits.
					infoHeight = help[nowpage].length
							* Global.font.getHeight();
					state = SCREEN_HELP;
					break;
				case 5:// 精品推荐
					state = SCREEN_QQTISHI;
					break;
				case MENU_ABOUT:// 关于
					helpOffy = 0;
					state = SCREEN_ABOUT;
					break;
				case MENU_EXIT:// 退出
					ShanZhaiActivity.getInstance().OnExit();
					break;
				case MENU_SETTING:// 音乐开关
					if (Global.Confirm()) {
						Global.enableSound = !Global.enableSound;
						if (Global.enableSound) {
							game.playSound();
							ScFuncLib.showInfo("音乐开启", true, false);
						} else {
							game.stopSound();
							ScFuncLib.showInfo("音乐关闭", true, false);
						}
					}
					break;
				default:
					break;
				}
				selectMenu = -1;
			} else if (Global.Cancel()) {
				// Cancel on the main menu hands control to the moreRecommend subsystem.
				game.setCurrSys(game.moreRecommend, -1, false, true, false);
			}
			break;
		case SCREEN_CONTINUE:
			caseScreen_Continue();
			break;
		case SCREEN_HELP:// 帮助
			caseScreen_Help();
			break;
		case SCREEN_JINGPIN://精品推荐
			caseScreen_jingpin();
			break;
		case SCREEN_ABOUT: // 关于
			caseScreen_About();
			break;
		case SCREEN_GAMEFINISH:
			caseScreen_Finish();
			break;
		case SCREEN_GAMEOVER: // 游戏结束
			caseScreen_Gameover();
			break;
		case SCREEN_CONFIG:
			caseScreen_Config();
			break;
		case SCREEN_EXIT:
			caseScreen_exit();
			break;
		case MUSIC:
			// Either answer moves on to the intro; only the sound setting differs.
			if (Global.Fire() || Global.Confirm()) {
				Global.enableSound = true;
				game.playSound();
				state = CG;
			} else if (Global.Cancel()) {
				Global.enableSound = false;
				game.stopSound();
				state = CG;
			}
			break;
		case SCREEN_QQTISHI:
			caseScreen_qqtishi();
			break;
		}
		// Key presses are consumed once per frame unless a screen cleared this flag.
		if (clear)
			Global.resetKeyState();
	}
	
	private void caseScreen_jingpin() {
		if (Global.Cancel()) {
			state = MENU;
		}
	}
	
	/**
	 * Confirm stops the music, asks the platform to open the address stored in the GameCenterUrl
	 * app property and then stops the game; any exception is only printed.
	 */
	private void caseScreen_qqtishi() {
		if (Global.Confirm()) {
			try {
				game.stopSound();
				MainLet.instance.platformRequest(MainLet.instance
						.getAppProperty("GameCenterUrl"));
				SimpleGame.instance.stop();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		if (Global.Cancel()) {
			state = MENU;
		}
	}

	private void caseScreen_Config() {
		if (Global.Confirm()) {
			Global.enableSound = !Global.enableSound;
			if (Global.enableSound) {
				game.playSound();
			} else {
				game.stopSound();
			}
		} else if (Global.Cancel()) {
			state = MENU;
		}
	}

	/**
	 * True when any save slot flag is set; an empty rmsExists array gives false.
	 */
	private boolean youCunDang() {
		boolean result = false;
		for (int i = 0; i < Global.rmsExists.length; i++) {
			if (Global.rmsExists[i]) {
				result = true;
				break;
			}
		}
		return result;
	}

	private void caseScreen_exit() {
		if (Global.Confirm()) {
			game.moreRecommend.exitGame();
		} else if (Global.Cancel()) {
			state = MENU;
		}
	}

	/**
	 * Confirm returns to the menu through setState so the menu layout is rebuilt; cancel stops the
	 * whole game.
	 */
	private void caseScreen_Finish() {

		if (Global.Confirm()) {
			setState(MENU);
		} else if (Global.Cancel()) {
			SimpleGame.instance.stop();
		}
	}

	public int nowpage;
	public int helpPage;
	/**
	 * Pixel height of the current help page, lines times font height, used as the scroll limit.
	 */
	int infoHeight;
	CollisionArea helptoukuang;
	CollisionArea[] helpkuang;
	CollisionArea helpshuomingkuang;

	private void caseScreen_Help() {

		// Up/Down scroll 4 px per frame within 0 and infoHeight minus the box height; the check
		// comes before the step, so it can pass the limit by up to 3 px. Example: 30 lines of 16
		// px and a 200 px box give a limit of 280.
		if (Global.Up()) {
			clear = false;
			if (helpOffy > 0) {
				helpOffy += -4;
			}
		}
		if (Global.Down()) {
			clear = false;
			if (helpOffy < infoHeight - helpkuang[1].height) {
				helpOffy += 4;
			}
		}
		if (Global.Left()) {
			// Wraps around the pages: from page 0, (0 - 1 + 5) % 5 gives page 4.
			nowpage = (nowpage - 1 + help.length) % help.length;
			helpOffy = 0;

			infoHeight = help[nowpage].length * Global.font.getHeight();
			// Wiping keys makes one press turn one page, and it also stops the exit check below
			// from firing in the same frame.
			Global.resetKeyState();
		}
		if (Global.Right()) {
			nowpage = (nowpage + 1 + help.length) % help.length;
			helpOffy = 0;

			infoHeight = help[nowpage].length * Global.font.getHeight();
			Global.resetKeyState();
		} else if (Global.Fire() || Global.Confirm() || Global.Cancel()) {
			helpPage = 0;
			state = MENU;
		}
	}

	/**
	 * Frees the cover resources before the map subsystem sets up and loads its default map.
	 */
	private void startGame() {
		clear();
		game.mm.initDefaultStart();
		game.mm.loadDefaultMap();

	}

	private void caseScreen_Continue() {
		// Left/Up picks slot 0 and Right/Down slot 1; fire or confirm loads the chosen slot, or
		// starts a new game when that slot is empty.
		if (Global.Left() || Global.Up()) {
			selectedDb = 0;
		} else if (Global.Right() || Global.Down()) {
			selectedDb = 1;
		} else if (Global.Fire() || Global.Confirm()) {
			if (Global.rmsExists[selectedDb]) {
				clear();
				game.save.loadGame(selectedDb);
				if (Global.saveGameInWhere == 0) {
					game.setCurrSys(game.mm, -1, true, true, false);
				} else {
					// A save made off the main map resumes on the info subsystem, set to state 11
					// and given the current map name.
					game.setCurrSys(game.info, -1, true, true, false);
					game.info.setSta(11);
					game.info.setnowzhimapid(game.mm.map.mapName);
				}
			} else {
				startGame();
			}
		} else if (Global.Cancel()) {
			state = CG;
		}
	}

	private void caseScreen_Gameover() {
		if (Global.Confirm()) {
			setState(MENU);
		} else if (Global.Cancel()) {
			SimpleGame.instance.stop();
		}
	}

	private void caseScreen_About() {
		if (Global.Confirm() || Global.Cancel()) {
			state = MENU;
			// Resets the about scroll so the next visit starts again from the bottom.
			offsetY = Global.scrHeight - spacerY - Global.fontHeight;
			movingSpeed = 2;
		}
	}

	/** 主流程 */
	@Override
	public void paint(Graphics g) {
		// LOGO has no case here, so drawLogo is not reached from this dispatch.
		switch (state) {
		case CG:
			drawCg(g);
			break;
		case MENU:
			drawMainMenu(g);
			break;
		case SCREEN_CONTINUE: // 继续游戏
			drawContinue(g);
			break;
		case SCREEN_HELP: // 帮助
			drawHelp(g);
			break;
		case SCREEN_JINGPIN:// 精品推荐
			drawJingPin(g);
			break;
		case SCREEN_ABOUT: // 关于
			drawAbout(g);
			break;
		case SCREEN_GAMEOVER: // 游戏结束
			drawGameover(g);
			break;
		case SCREEN_CONFIG:
			drawConfig(g);
			break;
		case SCREEN_EXIT:
			drawScreen_exit(g);
			break;
		case MUSIC:
			drawMusic(g);
			break;
		case SCREEN_GAMEFINISH:
			drawGameFinish(g);
			break;
		case SCREEN_QQTISHI:
			drawQQTiShi(g);
			break;
		}
	}
	
	private void drawJingPin(Graphics g) {
		// -16777216 is 0xFF000000; setColor keeps the low 24 bits, so this fills black, and
		// 16777215 below is white.
		g.setColor(-16777216);
		g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
		g.setColor(16777215);
		g.drawString("精品推荐", Global.scrWidth / 2,Global.scrHeight/ 2 - 50, Graphics.BOTTOM
				| Graphics.HCENTER);
		g.drawString("精品推荐", Global.scrWidth / 2, Global.scrHeight / 2 - 50
				+ Global.fontHeight, Graphics.BOTTOM | Graphics.HCENTER);

		g.drawString("是", 0, 0, Graphics.TOP | Graphics.LEFT);
		g.drawString("否", Global.scrWidth, 0, Graphics.TOP
				| Graphics.RIGHT);
	}
	
	private void drawQQTiShi(Graphics g) {
		g.setColor(-16777216);
		g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
		g.setColor(16777215);
		// The three message lines step down one font height each from 50 px above the centre;
		// yes/no sit in the top corners.
		g.drawString("进行联网操作将", Global.scrWidth / 2,Global.scrHeight/ 2 - 50, Graphics.BOTTOM
				| Graphics.HCENTER);
		g.drawString("自动关闭游戏程", Global.scrWidth / 2, Global.scrHeight / 2 - 50
				+ Global.fontHeight, Graphics.BOTTOM | Graphics.HCENTER);
		g.drawString("序，是否继续?", Global.scrWidth / 2, Global.scrHeight / 2 - 50
				+ Global.fontHeight * 2, Graphics.BOTTOM | Graphics.HCENTER);

		g.drawString("是", 0, 0, Graphics.TOP | Graphics.LEFT);
		g.drawString("否", Global.scrWidth, 0, Graphics.TOP
				| Graphics.RIGHT);
	}

	private void drawCg(Graphics g) {
		g.drawImage(background, 0, 0, 0);
	}

	private void drawScreen_exit(Graphics g) {
		g.setColor(-16777216);
		g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
		g.setColor(16777215);
		g.drawString("退出游戏?", Global.scrWidth / 2, Global.scrHeight / 2 - 50,
				Graphics.BOTTOM | Graphics.HCENTER);
	}

	private void drawGameFinish(Graphics g) {
		g.setColor(-16777216);
		g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
		g.setColor(-1);
		Painter.drawString(g, "游戏结束", Global.scrWidth / 2, Global.scrHeight / 2,
				Graphics.BOTTOM | Graphics.HCENTER);
		Painter.drawString(g, "返回菜单", 0, Global.scrHeight, Graphics.BOTTOM
				| Graphics.LEFT);
		Painter.drawString(g, "退出游戏", Global.scrWidth, Global.scrHeight,
				Graphics.BOTTOM | Graphics.RIGHT);
	}

	private void drawContinue(Graphics g) {
		g.drawImage(background, 0, 0, 0);
		drawString(g, "读取游戏", 0, readtoukuang);
		// Frame 21 marks each slot; the selected one also gets frame 17 and a marker that swaps
		// between frames 19 and 20 on every frame via delay % 2.
		for (int i = 0; i < 2; i++) {

			introPlayer.getFrame(21).paintFrame(g, ux + readdiankuang[i].x,
					uy + readdiankuang[i].y);
			if (selectedDb == i) {
				introPlayer.getFrame(17).paintFrame(g,
						ux + readselectkuang[i].x, uy + readselectkuang[i].y);
				introPlayer.getFrame(delay % 2 + 19).paintFrame(g,
						ux + readdiankuang[i].x, uy + readdiankuang[i].y);
			}
			String string = "无存档";
			if (Global.rmsExists[i]) {
				if (i == 0) {
					string = "存档一";
				} else {
					string = "存档二";
				}
			}
			if (selectedDb == i) {
				drawString(g, string, 1, readstringkuang[i]);
			} else {
				drawString(g, string, 0, readstringkuang[i]);
			}
		}
		// delay only drives that blink and wraps after 120 so it stays small.
		delay++;
		if (delay > 120) {
			delay = 0;
		}
		g.setFont(Global.font);
		// Level, play time and date of the selected slot, stacked one font line apart in the
		// description box.
		game.info.drawString(g, Global.rmsDengJi[selectedDb], 0, ux
				+ readshuomingkuang.x, uy
				+ readshuomingkuang.y
				+ Global.fontHeight * 0);
		game.info.drawString(g, Global.rmsTime[selectedDb], 0, ux
				+ readshuomingkuang.x, uy
				+ readshuomingkuang.y
				+ Global.fontHeight * 1);
		game.info.drawString(g, Global.rmsDate[selectedDb], 0, ux
				+ readshuomingkuang.x, uy
				+ readshuomingkuang.y
				+ Global.fontHeight * 2);
	}

	private void drawAbout(Graphics g) {
		// Moves the text up movingSpeed px per frame; once the whole block is above the top
		// (offsetY below minus lines times font height) it restarts at the bottom. Example: 1 line
		// of 16 px restarts after offsetY passes -16.
		offsetY -= movingSpeed;
		if (offsetY < -Global.fontHeight * about.length) {
			offsetY = Global.scrHeight;
		}
		g.setColor(-1);
		g.drawString("关于", Global.scrWidth >> 1, spacerY, Graphics.TOP
				| Graphics.HCENTER);

		// Clips out the title row so scrolled lines cannot draw over it.
		g.setClip(0, spacerY + Global.fontHeight, Global.scrWidth,
				Global.scrHeight);
		int y = offsetY;
		for (int i = 0; i < about.length; i++) {
			// Draws only lines fully inside the screen; lines run downward, so once one is past
			// the bottom the rest are too and the loop stops.
			if (y > 0 && y < Global.scrHeight - Global.fontHeight) {
				g.drawString(about[i], (Global.scrWidth - Global.font
						.stringWidth(about[i]))
						/ 2, y, Graphics.TOP | Graphics.LEFT);
			} else if (y > Global.scrHeight - Global.fontHeight) {
				break;
			}
			y += Global.fontHeight;
		}
		g.setClip(0, 0, Global.scrWidth, Global.scrHeight);
	}

	/**
	 * Centres the text in the box, offset by the screen centre, and draws it with a 1 px outline.
	 * Example: a 100 px box and a 60 px string give x = ux + box.x + 20. Index 0 is gold on brown,
	 * 1 blue on purple, 2 grey; other values leave both colours black.
	 */
	private void drawString(Graphics g, String string, int colorIndex,
			CollisionArea wzkuang) {
		int color1 = 0;
		int color2 = 0;
		switch (colorIndex) {
		case 0:
			color1 = 0xffe083;
			color2 = 0x4a1100;
			break;
		case 1:
			color1 = 0x86c7ff;
			color2 = 0x380184;
			break;
		case 2:
			color1 = 0x717171;
			color2 = 0x292929;
			break;
		}
		int x = ux
				+ wzkuang.x
				+ (wzkuang.width - Global.font.stringWidth(string))
				/ 2;
		int y = uy + wzkuang.y
				+ (wzkuang.height - Global.font.getHeight()) / 2;

		// 四周描边后再画正文
		g.setColor(color2);
		g.drawString(string, x - 1, y, 0);
		g.drawString(string, x + 1, y, 0);
		g.drawString(string, x, y - 1, 0);
		g.drawString(string, x, y + 1, 0);
		g.setColor(color1);
		g.drawString(string, x, y, 0);
	}

	private void drawHelp(Graphics g) {
		// The help panel is drawn over the live main menu, not over a blank screen.
		drawMainMenu(g);

		jifeiag.getFrame(3).paintFrame(g, ux, uy);
		drawString(g, "游戏帮助", 0, helpkuang[0]);
		// Clips to the text box so lines scrolled by helpOffy are cut at its edges.
		g.setClip(ux + helpkuang[1].x, uy + helpkuang[1].y, helpkuang[1].width,
				helpkuang[1].height);
		g.setColor(0xffffff);
		for (int i = 0; i < help[nowpage].length; i++) {
			g.drawString(help[nowpage][i], ux + helpkuang[1].x, uy
					+ helpkuang[1].y
					- helpOffy
					+ g.getFont().getHeight() * i, Graphics.TOP
					| Graphics.LEFT);
		}
		g.setClip(0, 0, Global.scrWidth, Global.scrHeight);
		// Page indicator such as "1/5", centred in helpkuang[2] with the image font.
		ImgFont.drawNum(g,
				String.valueOf(new StringBuilder(String.valueOf(nowpage + 1))
						.append("/").append(help.length).toString()), ux
						+ helpkuang[2].x + helpkuang[2].width / 2, uy
						+ helpkuang[2].y + helpkuang[2].height / 2, 1, 2, 0);
	}

	private void drawGameover(Graphics g) {
		g.setColor(-16777216);
		g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
		g.setColor(-1);
		Painter.drawString(g, "游戏结束！", Global.scrWidth >> 1, Global.scrHeight >> 1,
				Graphics.BOTTOM | Graphics.HCENTER);
		Painter.drawString(g, "返回菜单", 0, Global.scrHeight, Graphics.BOTTOM
				| Graphics.LEFT);
		Painter.drawString(g, "退出游戏", Global.scrWidth, Global.scrHeight,
				Graphics.BOTTOM | Graphics.RIGHT);
	}

	private void drawConfig(Graphics g) {
		g.setColor(-16777216);
		g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
		g.setColor(-1);
		Painter.drawString(g,
				new StringBuilder("声音").append(Global.enableSound ? "开" : "关")
						.toString(), Global.scrWidth >> 1, Global.scrHeight
						>> 1, Graphics.BOTTOM | Graphics.HCENTER);

	}

	/**
	 * Shows each logo for 41 frames (counter 0 to 40), dropping each image after use; after the
	 * last one the array is released and the state moves to MUSIC.
	 */
	private void drawLogo(Graphics g) {
		if (logo == null) {
			loadLogo();
		}
		if (currLogo == 0) {
			g.setColor(16777215);
		} else {
			g.setColor(16777215);
		}
		g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
		g.drawImage(logo[currLogo], Global.scrWidth >> 1, Global.scrHeight >> 1,
				Graphics.VCENTER | Graphics.HCENTER);
		if (logoCounter < logoLimit) {
			logoCounter++;
		} else {
			logoCounter = 0;
			if (currLogo < logoSum - 1) {
				logo[currLogo] = null;
				currLogo++;
			} else {
				logo = null;
				state = MUSIC;
			}
		}
	}

	private void drawMusic(Graphics g) {
		g.setColor(-16777216);
		g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
		g.setColor(-1);
		g.drawString("是否开启音乐？", Global.scrWidth >> 1, Global.scrHeight >> 1,
				Graphics.BASELINE | Graphics.HCENTER);

		g.drawString("是", 0, Global.scrHeight, Graphics.BOTTOM | Graphics.LEFT);
		g.drawString("否", Global.scrWidth, Global.scrHeight, Graphics.BOTTOM
				| Graphics.RIGHT);
	}

	private void drawMainMenu(Graphics g) {
		// Keeps the intro sprite animating while the menu is shown.
		introPlayer.playAction();

		g.drawImage(background, 0, 0, 0);
		if (menuIndex != 255) {
			g.drawImage(jptj, Global.sceneWidth - 5, Global.sceneHeight - 5, Graphics.BOTTOM|Graphics.RIGHT);
		}
		menu.setAction(2);
		menu.paint(g, ux, uy);

		// Highlights the tapped item with action 3 + selectMenu of menuselect.
		if (selectMenu != -1) {
			menuselect.setAction(3 + selectMenu);
			menuselect.paint(g, ux, uy);
		}

		// Slides xuanxiangdelay by 1 per frame, down to -8 when gunfangxiang is 0 and back up to 0
		// otherwise; setState sets gunfangxiang to 1 so it returns to 0.
		if (gunfangxiang == 0) {
			if (xuanxiangdelay > -8) {
				xuanxiangdelay = xuanxiangdelay - 1;
			}
		} else {
			if (xuanxiangdelay < 0) {
				xuanxiangdelay = xuanxiangdelay + 1;
			}
		}

		g.setColor(0xffffff);
		if (menuIndex != 255) {
			switch (menuArray[menukind][menuIndex]) {
			case MENU_SETTING:
				new StringBuilder("声音").append(Global.enableSound ? "开" : "关").toString();
				break;
			}
		}

		// The new-game intro scene is painted over the menu while menuIndex holds the sentinel
		// 255.
		if (menuIndex == 255) {
			cgScene.paint(g);

		}
		if (newgameTiShiFlag) {
			// A 170 px wide box centred in the scene, tall enough for the wrapped lines plus one
			// font line for the yes/no row at its bottom.
			Painter.drawBox(g, (Global.sceneWidth - 170) / 2,
					(Global.sceneHeight - msgkuangHeight - Global.fontHeight)
							/ 2, 170, msgkuangHeight + Global.fontHeight);
			for (int i = 0; i < msgStringVector.size(); i++) {
				String s1 = (String) msgStringVector.elementAt(i);
				g.setFont(Global.font);

				g.setColor(Msg.COLORS[0]);
				g
						.drawString(
								s1,

								(Global.sceneWidth - 170) / 2
										+ (170 - Global.font.stringWidth(s1))
										/ 2,
								(Global.sceneHeight - msgkuangHeight - Global.fontHeight)
										/ 2 + Global.fontHeight * i,
								0);
			}
			g.drawString("是", (Global.sceneWidth - 170) / 2 + 2,
					(Global.sceneHeight - msgkuangHeight - Global.fontHeight)
							/ 2 + msgkuangHeight, 0);
			g.drawString("否", (Global.sceneWidth - 170) / 2 + 170
					- Global.fontWidth - 2, (Global.sceneHeight
					- msgkuangHeight - Global.fontHeight)
					/ 2 + msgkuangHeight, 0);
			return;
		}
	}

	/**
	 * Greedy wrap: a character is appended while the buffer is no wider than w - 25 and the
	 * character is not '|'; otherwise the line is emitted and '|' is dropped. The width is checked
	 * before appending, so a line can run one character past the limit. Example: w = 170 gives a
	 * 145 px limit.
	 */
	private void msgChuLi(String string, int w) {
		msgStringVector.removeAllElements();
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < string.length(); i++) {
			if (Global.font.stringWidth(sb.toString()) <= w - 25
					&& string.charAt(i) != '|') {
				sb.append(string.charAt(i));
			} else {
				msgStringVector.addElement(sb.toString());
				sb.delete(0, sb.toString().length());
				if (string.charAt(i) != '|') {
					sb.append(string.charAt(i));
				}
			}
		}
		msgStringVector.addElement(sb.toString());
		// Box height is lines times font height plus 6 px of padding.
		msgkuangHeight = msgStringVector.size() * Global.fontHeight + 6;
	}

	/**
	 * Entering MENU rebuilds the menu: menukind from the save flags, position 0 and the slide set
	 * to return toward 0.
	 */
	public void setState(int state) {
		CoverManager.state = state;
		if (state == MENU) {
			if (youCunDang()) {
				menukind = 1;
			} else {
				menukind = 0;
			}
			menuIndex = 0;
			gunfangxiang = 1;
			xuanxiangqian = menuArray[menukind][menuIndex];
			xuanxiangdelay = 0;
		}
	}

	/**
	 * 清除自身在内存中的内容
	 */
	@Override
	public void clear() {
		logo = null;
		jptj = null;
		// The sprites are released only while cgScene is non-null, so a second clear skips them;
		// after clearing, init must run again before painting.
		if (cgScene != null) {
			cgScene.clear();
			cgScene = null;
			introPlayer.clear();
			introPlayer = null;
			menu.clear();
			menu = null;
			menuselect.clear();
			menuselect = null;
			jifeiag.clear();
			jifeiag = null;
			mainmenuzi = null;
			jiantou = null;
		}
		background = null;
	}

	/**
	 * The cover screens keep nothing in saves, so load and save do nothing.
	 */
	@Override
	public void load(DataInputStream din) throws IOException {
	}

	@Override
	public void save(DataBase sb) {
	}

	CollisionArea[] readdiankuang;

	CollisionArea[] readstringkuang;

	CollisionArea[] readselectkuang;

	CollisionArea readtoukuang;

	CollisionArea readshuomingkuang;

	@Override
	public void pointerPressed(int x, int y) {
		anxiaX = x;
		anxiaY = y;
		
		// A tap in the bottom-right corner of the main menu (x from 530, y from 320) opens a web
		// page through an ACTION_VIEW intent, and the stored press position is zeroed.
		if (anxiaX >= 530 && anxiaX <= Global.sceneWidth 
				&& anxiaY>=320 && anxiaY<=Global.sceneHeight
				&& state == MENU) {
			Intent tmp;
			tmp = new Intent(Intent.ACTION_VIEW);
			tmp.setData(Uri.parse("http://g.10086.cn"));
			ShanZhaiActivity.getInstance().startActivity(tmp);
			anxiaX = 0;
			anxiaY = 0;
		}
		switch (state) {
		case MENU:
			// During the new-game intro any tap counts as fire, which ends the scene once it has
			// finished.
			if (menuIndex == 255) {
				Global.putKeyPressed(Global.KEY_FIRE);
				break;
			}
			// While the warning dialog is up, only its yes/no boxes respond, and break keeps taps
			// from reaching the menu beneath.
			if (newgameTiShiFlag) {
				if (Tool.dianInKuang(new Point(x, y), newgamepointkuang[0])) {
					Global.putKeyPressed(Global.KEY_CMDLEFT);
				}
				if (Tool.dianInKuang(new Point(x, y), newgamepointkuang[1])) {
					Global.putKeyPressed(Global.KEY_CMDRIGHT);
				}
				break;
			}
			if (Tool.dianInKuang(new Point(x, y), mainmenupointkuang[0])) {
				Global.putKeyPressed(Global.KEY_LEFT);
			}
			if (Tool.dianInKuang(new Point(x, y), mainmenupointkuang[2])) {
				Global.putKeyPressed(Global.KEY_RIGHT);
			}
			if (Tool.dianInKuang(new Point(x, y), mainmenupointkuang[1])) {
				Global.putKeyPressed(Global.KEY_FIRE);
			}
			if (Tool.dianInKuang(new Point(x, y), mainmenupointkuang[3])) {
				Global.putKeyPressed(Global.KEY_CMDRIGHT);
			}
			// Only the first hit area sets selectMenu because each match breaks out;
			// pointerReleased then posts fire for it.
			if (Tool.dianInKuang(new Point(x, y), menuArea[0])) {
				selectMenu = 0;
				break;
			}
			if (Tool.dianInKuang(new Point(x, y), menuArea[1])) {
				selectMenu = 1;
				break;
			}
			if (Tool.dianInKuang(new Point(x, y), menuArea[2])) {
				selectMenu = 2;
				break;
			}
			if (Tool.dianInKuang(new Point(x, y), menuArea[3])) {
				selectMenu = 3;
				break;
			}
			if (Tool.dianInKuang(new Point(x, y), menuArea[4])) {
				selectMenu = 4;
				break;
			}
			if (Tool.dianInKuang(new Point(x, y), menuArea[5])) {
				selectMenu = 5;
				break;
			}
			break;
		case SCREEN_CONTINUE:
			if (Tool.dianInKuang(new Point(x, y), continuepointkuang[0])) {
				Global.putKeyPressed(Global.KEY_CMDLEFT);
			}
			if (Tool.dianInKuang(new Point(x, y), continuepointkuang[1])) {
				Global.putKeyPressed(Global.KEY_CMDRIGHT);
			}
			break;
		case SCREEN_HELP:
			// Help and about reuse the right-hand continue box as their right soft key.
			if (Tool.dianInKuang(new Point(x, y), continuepointkuang[1])) {
				Global.putKeyPressed(Global.KEY_CMDRIGHT);
			}
			break;
		case SCREEN_ABOUT:
			if (Tool.dianInKuang(new Point(x, y), continuepointkuang[1])) {
				Global.putKeyPressed(Global.KEY_CMDRIGHT);
			}
			break;
		case SCREEN_EXIT:
			if (Tool.dianInKuang(new Point(x, y), exittishipointkuang[0])) {
				Global.putKeyPressed(Global.KEY_CMDLEFT);
			}
			if (Tool.dianInKuang(new Point(x, y), exittishipointkuang[1])) {
				Global.putKeyPressed(Global.KEY_CMDRIGHT);
			}
			break;
		case SCREEN_GAMEOVER:
			if (Tool.dianInKuang(new Point(x, y), musicpointkuang[0])) {
				Global.putKeyPressed(Global.KEY_CMDLEFT);
			}
			if (Tool.dianInKuang(new Point(x, y), musicpointkuang[1])) {
				Global.putKeyPressed(Global.KEY_CMDRIGHT);
			}
			break;
		case MUSIC:
			if (Tool.dianInKuang(new Point(x, y), musicpointkuang[0])) {
				Global.putKeyPressed(Global.KEY_CMDLEFT);
			}
			if (Tool.dianInKuang(new Point(x, y), musicpointkuang[1])) {
				Global.putKeyPressed(Global.KEY_CMDRIGHT);
			}
			break;
		case SCREEN_GAMEFINISH:
			if (Tool.dianInKuang(new Point(x, y), musicpointkuang[0])) {
				Global.putKeyPressed(Global.KEY_CMDLEFT);
			}
			if (Tool.dianInKuang(new Point(x, y), musicpointkuang[1])) {
				Global.putKeyPressed(Global.KEY_CMDRIGHT);
			}
			break;
		}
	}

	@Override
	public void pointerReleased(int x, int y) {
		// Release posts KEY_FIRE only on the plain menu after a press that picked an item, so
		// press selects and release acts; during the intro or the dialog it does nothing.
		switch (state) {
		case MENU:
			if (menuIndex == 255) {
			} else {
				if (newgameTiShiFlag) {
					break;
				}
				if (selectMenu != -1) {
					Global.putKeyPressed(Global.KEY_FIRE);
				}
			}
			break;
		}
	}

}
