/*
 * Runs the in-map part of the game: logic() and paint() switch on state to pick the mode (first
 * map load, free play, death screen, world-map exit, the shop and billing menu, and the paid
 * revive prompt). In free play, each tick reads keys into hero moves, attacks and skills, fires at
 * most one map event, then advances every role through roleMove(), which also updates enemies,
 * effects, bullets and drops. The hero array, those entity vectors and the weather arrays are
 * shared by the logic and paint paths. Purchases go through the billing SDK's GameInterface, and
 * the callbacks change the static hero stats. heroes must be built through resetSettings or
 * resetSettings1 before the first logic() tick, because the begin state calls getMainHero().
 */
package framework.map;

import cn.cmgame.billing.api.GameInterface;

import com.nordanex.ShanZhaiActivity;

import framework.Global;
import framework.SimpleGame;
import framework.SubSys;
import framework.Sys;
import framework.animation.ActionGroup;
import framework.animation.CollisionArea;
import framework.animation.Playerr;
import framework.cover.CoverManager;
import framework.entity.Entity;
import framework.map.event.Event;
import framework.map.fight.AHero;
import framework.map.fight.ColorString;
import framework.map.fight.DanClass;
import framework.map.fight.DiaoWu;
import framework.map.fight.Enemy;
import framework.map.fight.FightXiaoGuo;
import framework.map.fight.HeroMoFa;
import framework.map.fight.HeroShuXing;
import framework.map.fight.InfoManager;
import framework.map.fight.JingTou;
import framework.map.fight.MapXinXi;
import framework.map.fight.WuPing;
import framework.map.fight.XingXing;
import framework.map.perspective.PMap;
import framework.map.sprite.Direction;
import framework.map.sprite.Role;
import framework.map.sprite.RoleList;
import framework.map.sprite.ai.AIList;
import framework.script.ScFuncLib;
import framework.script.ScInterPreter;
import framework.script.Script;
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

// 地图管理类
public class MapManager implements SubSys {
	private static final String heroScript = "hero";

	/**
	 * Values of state. 4 is not used, so a switch on state falls through with no action for it.
	 */
	public static final int NORMAL = 0; // 正常状态
	public static final int DEAD = 1; // 死状态
	public static final int begin = 2;
	public static final int GOGOGO = 3;//点击回大地图 
	public static final int JIFEI = 5;// 计费菜单
	public static final int MENU = 6;// 菜单
	public static final int DEADQIAN = 7;// 复活提示

	// 天气类型
	public static final int RAIN = 1;
	public static final int SNOW = 2;
	public static final int FOG = 3;
	public static final int kong = 4;

	public static final int SHOW_DIALOG = 1000000;

	public SimpleGame game;
	public Entity entity;
	public PMap map;
	public int state; 

	/**
	 * Set by the constructor, so it refers to the most recently built MapManager.
	 */
	public static MapManager instance;
	public boolean bossOverPause=false; 
	public boolean fromBigMap=false;
	/**
	 * Stays null until initHero runs. Its length is heroSum, and mainHeroId must index into it.
	 */
	public Role[] heroes; 
	public int heroSum=1;//主角数量

	public int helpPage;
	public JingTou jingTou;
	Enemy testEnemy;
	
	boolean helpFlag=false;
	boolean shopFlag=false;
	boolean huaqianFlag=false;
	
	/**
	 * Panel anchor. Collision-area offsets read from the UI_JFD frames are added to this point to
	 * get screen positions for boxes and text.
	 */
	int originX=Global.sceneWidth/2;
	int originY=Global.scrHeight/2;
	public static int pageSum;
	/**
	 * The order must match the case numbers in jifeiLogic and the jifeikuang box indices used by
	 * drawJiFei.
	 */
	public String[]jifeiString=new String[]{
			"随身商店",
			"返回大地图",
			"精元2000",
			"金钱1000",
			"10倍经验",
			"金钱3000"
	};
	/**
	 * drawMenu places entry i in menukuang[i+3], so frame 1 must supply at least
	 * menuString.length+3 areas.
	 */
	public String[] menuString=new String[]{"超值商店","随身商店","返回大地图","游戏设置","游戏帮助"};
	int menuIndex=0;
	int jifeiIndex=0;
	int huangouIndex=0;
	public boolean huangouFlag=false;
	public boolean huangouTiShiFlag;
	
	public boolean smsBangZiTiShiFlag=false;
	ColorString smsBangZiTiShi;
	
	/**
	 * Frame counter used by autoBuXue. It is cleared whenever the hero leaves the zone and
	 * whenever it passes 120.
	 */
	int buxueDelay=0;
	
	int testEnemyId=7;
	int changeid=0;
	int testNum=0;
	/**
	 * Filled and emptied through map (addXiaoGuo, removeEnemy and similar). The loops here only
	 * walk them and decide what to remove.
	 */
	public Vector enemyVector=new Vector();//地图上所有的敌人对象
	public Vector xiaoguoVector=new Vector();//地图上所有特效对象
	public Vector danVector=new Vector();//地图上所有子弹对象
	public Vector diaowuVector=new Vector();//地图上所有掉物对象
	/**
	 * Scratch list shared by enemyLogic and xiaoguoLogic. Items to drop are gathered during a pass
	 * and removed afterwards, so indices do not shift mid-loop. It is emptied after every pass so
	 * the lists do not mix.
	 */
	Vector xiaoguoShiTiVector=new Vector();
	
	/**
	 * Three-slot pickup notice queue with slot 2 newest. Each delay counts paint frames left to
	 * show its slot.
	 */
	public String[] diaowutishi = {"", "", ""};
	public int[] diaowutishiDelay = new int[3];
	
	public int blur=-1;
	private int[] fogSpeed;
	private boolean[] fogType;
	private int[] fogy;
	private int[] fogx;
	private Image imgFog1;
	private Image imgFog2;


	private int mainHeroId;
	int sum;
	int[] dotx;
	int[] doty;
	int[] dotr;
	int[] snowx;
	int[] snowy;
	int[] size;
	int[] speedy;
	int[] speed;
	boolean[] left;
	int slope;
	int ranLen;
	int min;
	public int weatherType;
	public int wLevel;
	public int wWind;
	private Image imgFog;
	public int[]amount={100,103,106,109,112,114,116};
	public int blurIndex;
	int nowpage=0;
	int jieshaoy;

	private int movingSpeed = 2;
	private int helpOffy = 0;
	public static boolean cgFlag=false;
	CollisionArea[] helpkuang;
	int colordelay=0;
	Image cg;
	public	boolean xingxingFlag=false;
	public int jianbianheipingKind=0;
	public int jianbianheipingDelay=0;
	public static boolean CunChuIsJiFei=false;
	/**
	 * Loaded when the object is constructed. drawJianBianHeiPing tiles it to darken the screen.
	 */
	public Image heipingmengban=Tool.getImage("/rpg/add/heipingtu.png");
	public int cgDelay=0;
	/**
	 * One line is revealed every 20 frames of cgDelay, so these 8 lines need 160 frames before
	 * skipping is allowed.
	 */
	String[] cgString={
			"我拜别师父，",
			"踏上筋斗云离开方寸山，",
			"驾着筋斗云不知飞了多久。",
			"终于，",
			"眼前出现了一个小村庄，",
			"我决定下去休息一番。",
			"而从这个决定开始，",
			"三界即将被我改变！",
	};
	int cgziy=55;
	public boolean uiFlag=true;
	private int randomWind;
	private int direct;
	int cycle;

	public boolean gameover=false;
	
	/**
	 * Starting in begin makes the first logic() call load the default map. The revive prompt is
	 * wrapped here once so paint only draws the prepared lines from msgStringVector.
	 */
	public MapManager(SimpleGame game) { 
		instance = this;
		this.game = game;
		entity = new Entity(this);
		map = new PMap(this); 
		state = begin;
		tempXiaoGuoInit();
		msgChuLi("耗费1200精元即可原地满血满怒复活！并升级1次（满级99），是否复活？", Global.scrWidth-20);
	}

	/**
	 * The fxg2 null check guards all five effects, because tempXiaoGuoClear creates and nulls them
	 * as a group. That lets both the constructor and init() call this without loading twice.
	 */
	private void tempXiaoGuoInit(){
		if (fxg2 == null) {
			fxg2 = new FightXiaoGuo(0, null, null, null);
			fxg2.init(2, 0, 0, 0, 0, "EG10");
			fxg3 = new FightXiaoGuo(0, null, null, null);
			fxg3.init(2, 0, 0, 0, 0, "EG11");
			fxg4 = new FightXiaoGuo(0, null, null, null);
			fxg4.init(22, 0, 0, 0, 0, "EG15");
			fxg5 = new FightXiaoGuo(0, null, null, null);
			fxg5.init(2, 0, 0, 0, 0, "EG08");
			fxg6 = new FightXiaoGuo(0, null, null, null);
			fxg6.init(2, 0, 0, 0, 0, "EG07");
		}
	}
	FightXiaoGuo fxg2;
	FightXiaoGuo fxg3;
	FightXiaoGuo fxg4;
	FightXiaoGuo fxg5;
	FightXiaoGuo fxg6;
	
	/**
	 * Every hero starts hidden with A* movement. walkHero points at hero 0 until setMainHeroId
	 * picks the real leader.
	 */
	private void initHero() { 
		heroes = new Role[heroSum];
		for (int i = 0; i < heroSum; i++) {
			heroes[i] = new AHero(i, null, entity, map);
			heroes[i].setMoveStyle(AIList.ASTAR);
			heroes[i].setVisible(false);
		}
		Global.walkHero = heroes[0];
	}

	public Role getMainHero() { 
		// Returns null before initHero. After that it assumes mainHeroId is within heroes.length.
		return heroes == null ? null : heroes[mainHeroId];
	}

	/**
	 * Shows only the chosen hero and clears its target. The others form a chain in which each
	 * follows the hero handled before it. Example with 3 heroes and id 1: hero 0 follows hero 1,
	 * then hero 2 follows hero 0.
	 */
	public void setMainHeroId(int id) {
		if (Sys.ENABLE_LOG) {
			System.out.println("==================setMainHero " + id);
		}

		mainHeroId = id;
		Role last = heroes[id]; 
		last.setVisible(true);
		last.setMoveStyle(AIList.ASTAR);
		last.setTarget(null);
 
		for (int i = 0; i < heroes.length; i++) {
			if (id != i) {
				if (Sys.ENABLE_LOG) {
					System.out.println(heroes[i].id + " follow "
							+ last.id);
				}
				heroes[i].setMoveStyle(AIList.FOLLOW);
				heroes[i].setTarget(last);
				last = heroes[i];
			}
		}

		Global.focusNpc = id;
		Global.walkHero = heroes[id];
	}

	/**
	 * The Global focus fields are refreshed only when the replaced slot is the current leader, so
	 * focusNpc and walkHero never point at a discarded Role.
	 */
	public void setHero(Role role, int id) {
		heroes[id] = role;
		if (id == mainHeroId) {
			Global.focusNpc = id;
			Global.walkHero = role;
		}
	}

	@Override
	public void logic() { 
		switch (state) {
		case NORMAL:
			Global.keyStaus = true;
			caseNormal();
			break;
		case DEAD:
			caseDead();
			Global.resetKeyState();
			break;

		case begin:
			loadDefaultMap();
			state = NORMAL;
			break;
		case GOGOGO:
			gotoWorldMap();
			break;
		case MENU:
		case JIFEI:
			jifeiLogic();
			break;
		case DEADQIAN:
			// Confirm spends 1200 jingyuan to restore full health, gain one level, clear the death
			// status and set wudidelay to 100. Too little jingyuan leaves the prompt open. Cancel
			// goes back to the cover menu instead.
			if (Global.Confirm()) {
				if(HeroShuXing.jingyuan < 1200){
					ScFuncLib.showInfo("精元不足！", true, false);
				}else{
					HeroShuXing.jingyuan -= 1200;
					getMainHero().shuXing.manXue();
					getMainHero().shuXing.shengJi();
					((AHero) getMainHero()).setSta(0);
					((AHero) getMainHero()).wudidelay=100;
					ScFuncLib.showInfo1("无敌，持续10秒",false);
					((AHero) getMainHero()).siFlag = false;
					state = NORMAL;
				}
			}
			if (Global.Cancel()) {
				state = NORMAL;
				game.cover.setState(CoverManager.MENU);
				game.setCurrSys(game.cover, -1, true, true, true);
			}
			Global.resetKeyState();
			break;
		
		}
	}
	
	private void menuLogic() {
		if (huaqianFlag) {
			if (Global.Confirm()) {
				if (HeroShuXing.money >= 150) {
					HeroShuXing.money -= 150;
					state = GOGOGO;
				} else {
					ScFuncLib.showInfo("钱不够无法返回", true, false);
				}
				huaqianFlag = false;
				Global.resetKeyState();
			}
			if (Global.Cancel()) {
				huaqianFlag = false;
				Global.resetKeyState();
			}
		} else if (helpFlag) {
			if (Global.Up()) {
				if (helpOffy > 0)
					helpOffy -= 4;
			}
			if (Global.Down()) {
				if (helpOffy < infoHeight - helpkuang[1].height)
					helpOffy += 4;
			}
			if (Global.Left()) {
				nowpage = (nowpage - 1 + 5) % 5;
				helpOffy = 0;
				infoHeight = help[nowpage].length * Global.font.getHeight();
				Global.resetKeyState();
			}
			if (Global.Right()) {
				nowpage = (nowpage + 1 + 5) % 5;
				helpOffy = 0;
				infoHeight = help[nowpage].length * Global.font.getHeight();
				Global.resetKeyState();
			}
			if (Global.Cancel()) {
				helpFlag = false;
				Global.resetKeyState();
			}

		} else {

			if (Global.Up()) {
				menuIndex = (menuIndex - 1 + menuString.length)
						% menuString.length;
			}
			if (Global.Down()) {
				menuIndex = (menuIndex + 1 + menuString.length)
						% menuString.length;
			}

			if (Global.Confirm()) {
				switch (menuIndex) {
				case 0:
					if(Global.jiaoxueFlag){
						ScFuncLib.showInfo("幻境无法进入" , true, false);
					}else{
						state = JIFEI;
					}
					break;
				case 1:
					if(Global.jiaoxueFlag){
						ScFuncLib.showInfo("幻境无法进入" , true, false);
						break;
					}
					game.setCurrSys(game.info, -1, false, true, true);
					game.info.setSta(28);
					game.info.jianShang=true;
					break;
				case 2:
					if(Global.jiaoxueFlag){
						ScFuncLib.showInfo("幻境无法返回" , true, false);
						break;
					}
					if (MapXinXi.nowChangJingId < 19
							&& MapXinXi.nowChangJingId != 8) {
						if (MapXinXi.nowMapXinXi.kind == 3) {
							if (map.haveBoss) {
								if(!Global.allBossDeaded){
									ScFuncLib.showInfo("此处不能返回", true, false);
								}else{
									state = GOGOGO;
								}
							} else {
								state = GOGOGO;
							}
						} else {
							state = GOGOGO;
						}
					} else {
						ScFuncLib.showInfo("此处不能返回", true, false);
					}
					break;
				case 3:
					if(Global.Confirm()){
						Global.enableSound=!Global.enableSound;
						if(Global.enableSound){
							game.playSound();
							ScFuncLib.showInfo("音乐开启", true, false);
						}else{
							game.stopSound();
							ScFuncLib.showInfo("音乐关闭", true, false);
						}
					}
					break;
				case 4:
					helpFlag = true;
					infoHeight = help[nowpage].length * Global.font.getHeight();
					break;		
				}
			}
			Global.LeftCmd();

			if (Global.Cancel()) {
				state = NORMAL;
			}
			Global.resetKeyState();
		}
	}

	/**
	 * Serves both MENU and JIFEI. Only the top overlay takes input, in this order: the pay-150
	 * return prompt, help pages, the weapon-upgrade prompt, and then the gift prompt or list over
	 * the main list. Every branch clears keys so one press acts once.
	 */
	private void jifeiLogic() {
		if (huaqianFlag) {
			if (Global.Confirm()) {
				if (HeroShuXing.money >= 150) {
					HeroShuXing.money -= 150;
					state = GOGOGO;
				} else {
					ScFuncLib.showInfo("钱不够无法返回", true, false);
				}
				huaqianFlag = false;
				Global.resetKeyState();
			}
			if (Global.Cancel()) {
				huaqianFlag = false;
				Global.resetKeyState();
			}
		} else if (helpFlag) {
			if (Global.Up()) {
				if (helpOffy > 0)
					helpOffy -= 4;
			}
			if (Global.Down()) {
				// Scrolls in steps of 4 px and stops once the text overflow past the help box is
				// reached. Because of the step size, the last step can pass that limit by up to 3
				// px.
				if (helpOffy < infoHeight - helpkuang[1].height)
					helpOffy += 4;
			}
			if (Global.Left()) {
				// Wraps across the 5 help pages, so left from page 0 gives (0-1+5)%5 = 4.
				// infoHeight is recomputed because page lengths differ.
				nowpage = (nowpage - 1 + 5) % 5;
				helpOffy = 0;
				infoHeight = help[nowpage].length * Global.font.getHeight();
				Global.resetKeyState();
			}
			if (Global.Right()) {
				nowpage = (nowpage + 1 + 5) % 5;
				helpOffy = 0;
				infoHeight = help[nowpage].length * Global.font.getHeight();
				Global.resetKeyState();
			}
			if (Global.Cancel()) {
				helpFlag = false;
				Global.resetKeyState();
			}

		}else if (smsBangZiTiShiFlag) {
			if (Global.Confirm()) {
				// The upgrade is paid in game money priced by getSMSWuQiQian. If money is short,
				// the request goes to game.jiFei(2) and the prompt stays open.
				if(HeroShuXing.money >= HeroShuXing.getSMSWuQiQian()){
					HeroShuXing.money -= HeroShuXing.getSMSWuQiQian();
					HeroShuXing.bangziSMSShengJi();
					getMainHero().changeAG();
					String wupingtishi="获得"+Global.heroShuXing.getBangZiName();
					// Scenes with id 19 or higher save at once. Elsewhere the player is only told
					// to save.
					if (MapXinXi.nowChangJingId >= 19) {
						game.save.saveGame(0);
						ScFuncLib.showInfo(wupingtishi+",游戏已保存", true, false);
					} else {
						ScFuncLib.showInfo(wupingtishi+",请及时保存游戏", true, false);
					}
					game.saverms();
					smsBangZiTiShiFlag = false;
				}else{
					game.jiFei(2);
				}
			}

			if (Global.Cancel()) {
				smsBangZiTiShiFlag = false;
			}
			Global.resetKeyState();
		}else{
			if(huangouTiShiFlag){
				// Claims a gift tier against the accumulated jifeiMoney: tier 0 needs 6 and tier 1
				// needs 7, and the threshold is subtracted on a claim. Example: with jifeiMoney 4
				// on tier 0 the notice asks for 6-4 = 2 more.
				if (Global.Confirm()) {
						if(huangouIndex == 0){
							if(game.jifeiMoney >= 6){
								game.jifeiMoney -=6;
								HeroShuXing.money +=800;
								HeroShuXing.jingyuan +=300;
								Global.herobox.add(new WuPing("青光神符"));
								for(int i=0; i<1; i++){
									Global.herobox.add(new WuPing("菩提灵丹"));
								}
								ScFuncLib.showInfo("礼包已领取", false, false);
								huangouTiShiFlag = false;
								resetHuanGouTiShi();
							} else {
								ScFuncLib.showInfo("R需再消费"+String.valueOf(6-game.jifeiMoney)+"元即可领取", false, false);
							}
						}else if(huangouIndex == 1){
							if(game.jifeiMoney >= 7){
								game.jifeiMoney -=7;
								HeroShuXing.money +=2000;
								HeroShuXing.jingyuan +=600;
								for(int i=0; i<1; i++){
									Global.herobox.add(new WuPing("辉龙神符"));
								}
								for(int i=0; i<2; i++){
									Global.herobox.add(new WuPing("菩提灵丹"));
								}
								ScFuncLib.showInfo("礼包已领取", false, false);
								huangouTiShiFlag = false;
								resetHuanGouTiShi();
							} else {
								ScFuncLib.showInfo("R需再消费"+String.valueOf(7-game.jifeiMoney)+"元即可领取", false, false);
							}
						}
				}
				if (Global.Cancel()) {
					huangouTiShiFlag = false;
				}
				// This key reset runs before the huangouFlag block below, so a Confirm used by the
				// prompt is not read again as opening a new prompt in the same tick.
				Global.resetKeyState();
			}
			if(huangouFlag){
				// With only two tiers, Up and Down both toggle huangouIndex between 0 and 1 and
				// rebuild the description for the new tier's threshold.
				if(Global.Up()||Global.Down()){
					if(huangouIndex==0){
						huangouIndex=1;
						String huangoujieshaoString = "每消费满7元可免费领取";
						if(game.jifeiMoney >= 7){
							huangoujieshaoString = "G可以领取|D"+huangoujieshaoString;
						} else {
							huangoujieshaoString = "R未达成|D"+huangoujieshaoString;
						}
						huangouShuoMing=new ColorString(huangoujieshaoString, huangoukuang[4].width, -1);
						jieshaoy=huangoukuang[4].height/2;
					}else{
						huangouIndex=0;
						String huangoujieshaoString = "每消费满6元可免费领取";
						if(game.jifeiMoney >= 6){
							huangoujieshaoString = "G可以领取|D"+huangoujieshaoString;
						} else {
							huangoujieshaoString = "R未达成|D"+huangoujieshaoString;
						}
						huangouShuoMing=new ColorString(huangoujieshaoString, huangoukuang[4].width, -1);
						jieshaoy=huangoukuang[4].height/2;
					}
				}
				// Confirm here only opens the prompt and builds its two text blocks. Rewards are
				// given later, when the prompt itself is confirmed.
				if(Global.Confirm()){
					huangouTiShiFlag=true;
					if(huangouIndex==0){
						String huangoutishi = "是否领取?(领取后消费金钱将减6元)";
						if(game.jifeiMoney < 6){
							huangoutishi = "R需再消费"+String.valueOf(6-game.jifeiMoney)+"元即可领取";
						} 
						huangoutishi0ShuoMing=new ColorString(huangoutishi, huangoutishikuang[0].width, -1);
						huangoutishi = "可以获得的物品:|800金钱|300精元|青光神符*1|菩提灵丹*1";
						huangoutishi1ShuoMing=new ColorString(huangoutishi, huangoutishikuang[1].width, -1);
						
						ScFuncLib.showInfo("领取7元礼包更超值", false, false);
					}else if (huangouIndex==1){
						String huangoutishi = "是否领取?(领取后消费金钱将减7元)";
						if(game.jifeiMoney < 7){
							huangoutishi = "R需再消费"+String.valueOf(7-game.jifeiMoney)+"元即可领取";
						} 
						huangoutishi0ShuoMing=new ColorString(huangoutishi, huangoutishikuang[0].width, -1);
						huangoutishi = "可以获得的物品:|2000金钱|600精元|辉龙神符*1|菩提灵丹*2";
						huangoutishi1ShuoMing=new ColorString(huangoutishi, huangoutishikuang[1].width, -1);
					}
				}
				if (Global.Cancel()) {
					huangouFlag=false;
				}
				Global.resetKeyState();
			}else{ 
					if(Global.Up()){
						jifeiIndex=(jifeiIndex-1+jifeiString.length)%jifeiString.length;
					}
					if(Global.Down()){
						jifeiIndex=(jifeiIndex+1+jifeiString.length)%jifeiString.length;
					}
					// Entries 2 to 5 start billing requests whose results arrive in callbacks.
					// Entry 0 opens the info system on page 28 as a shop. Every entry except 4's
					// already-owned path is refused while jiaoxueFlag is set.
					if(Global.Confirm()){
						switch (jifeiIndex) {
						case 0:
							if(Global.jiaoxueFlag){
								ScFuncLib.showInfo("幻境无法进入" , true, false);
								break;
							}
							game.setCurrSys(game.info, -1, false, true, true);
							game.info.setSta(28);
							game.info.jianShang=true;
							break;
						case 1:
							if(Global.jiaoxueFlag){
								ScFuncLib.showInfo("幻境无法返回" , true, false);
								break;
							}
							// Leaving is refused in scene 8 and in scenes 19 and higher. On a
							// kind-3 map that has a boss, a paid return through YiDongjifei1 is
							// offered only after all bosses are dead. Other map kinds switch to
							// GOGOGO directly with no charge.
							if (MapXinXi.nowChangJingId < 19
									&& MapXinXi.nowChangJingId != 8) {
								if (MapXinXi.nowMapXinXi.kind == 3) {
									if (map.haveBoss) {
										if(!Global.allBossDeaded){
											ScFuncLib.showInfo("此处不能返回", true, false);
										}else{
											YiDongjifei1();
										}
									} else {
										YiDongjifei1();
									}
								} else {
									state = GOGOGO;
								}
							} else {
								ScFuncLib.showInfo("此处不能返回", true, false);
							}
							break;
						case 2:
							if(Global.jiaoxueFlag){
								ScFuncLib.showInfo("幻境无法进入" , true, false);
								break;
							}
							YiDongjifei2();
							break;
						case 3:
							if(Global.jiaoxueFlag){
								ScFuncLib.showInfo("幻境无法进入" , true, false);
								break;
							}
							YiDongjifei3();
							break;
						case 4:
							if(Global.jiaoxueFlag){
								ScFuncLib.showInfo("幻境无法进入" , true, false);
								break;
							}
							// Billing is requested only while the 10x experience flag is off. When
							// it is already on, the activation flag for code "003" is queried, and
							// a true result sets the flag again and shows the notice.
							if (HeroShuXing.shuangbei10jingyan==false) {
								YiDongjifei4();
							}else{
								if(GameInterface.getActivateFlag("003")){
									String wupingtishi="已经开启10倍经验";
									HeroShuXing.shuangbei10jingyan = true;
									ScFuncLib.showInfo(wupingtishi+",请继续游戏游戏", true, false);
								}
							}
							break;
						case 5:
							if(Global.jiaoxueFlag){
								ScFuncLib.showInfo("幻境无法进入" , true, false);
								break;
							}
							YiDongjifei5();
							break;
						}
					}
					// Cancel resets menuIndex, but jifeiIndex is kept, so reopening the menu
					// restores the last highlighted entry.
					if(Global.Cancel()){
						state = NORMAL;
						menuIndex=0;
					}
					Global.resetKeyState();
				}
		}
	}

	/**
	 * Called after a claim so the description's status prefix reflects the lowered jifeiMoney. The
	 * threshold follows huangouIndex: 7 for tier 1 and 6 otherwise.
	 */
	private void resetHuanGouTiShi() {
		if(huangouIndex==1){
			String huangoujieshaoString = "消费每次累计满7元就可以免费领取一次";
			if(game.jifeiMoney >= 7){
				huangoujieshaoString = "G可以领取|D"+huangoujieshaoString;
			} else {
				huangoujieshaoString = "R领取条件未达成|D"+huangoujieshaoString;
			}
			huangouShuoMing=new ColorString(huangoujieshaoString, huangoukuang[4].width, -1);
			jieshaoy=huangoukuang[4].height/2;
		}else{
			String huangoujieshaoString = "消费每次累计满6元就可以免费领取一次";
			if(game.jifeiMoney >= 6){
				huangoujieshaoString = "G可以领取|D"+huangoujieshaoString;
			} else {
				huangoujieshaoString = "R领取条件未达成|D"+huangoujieshaoString;
			}
			huangouShuoMing=new ColorString(huangoujieshaoString, huangoukuang[4].width, -1);
			jieshaoy=huangoukuang[4].height/2;
		}
	}

	/**
	 * The world keeps moving behind the death screen, and the camera follows the role unless a
	 * manual focus shift is in progress. Fire leaves to the cover menu.
	 */
	private void caseDead() { 
		if (Global.focusMoveX == 0 && Global.focusMoveY == 0) { 
			map.setFocusByRole();
		}
		
		roleMove();	
		
		if (Global.Fire()) {
			state = NORMAL;
			game.cover.setState(CoverManager.MENU);
			game.setCurrSys(game.cover, -1, true, true, true);
		}
		}

	 
	/**
	 * Handles one case per tick, first match wins: the intro CG, the boss-over pause, a blocking
	 * notification, tutorial gating, and then normal play.
	 */
	private void caseNormal() {
		if(cgFlag==true){
			cgDelay++;
			// Skipping is allowed once every line is shown (8 lines, so more than 160 frames). The
			// CG ends by itself after 160+60 = 220 frames. Both paths drop the image.
			if(cgDelay>cgString.length*20&&Global.Cancel()){
				cgDelay=0;
				cgFlag=false;
				cg=null;
				Global.resetKeyState();
			}
			if(cgDelay>cgString.length*20+60){
				cgDelay=0;
				cgFlag=false;
				cg=null;
			}
		}else if (bossOverPause) {
			// Plays the pause animation until its last frame. setBossOverPause(false) then
			// releases pausePlayerr and lets the map run again.
			pausePlayerr.playAction(0, -1); 
			if (pausePlayerr.isLastFrame()) {
				setBossOverPause(false);
			} 
		} else if (Global.notifing && Global.currNotify.blocking) {
			roleMove();
		} else if ((Global.noneActiveScript
				&& (Global.zbbsJiaoXueFlag||(Global.zzJiaoXueFlag)))) {
			if (Global.LeftCmd()) {
				game.setCurrSys(game.info, -1, false, true, false);
				game.info.setSta(InfoManager.UI_RWZT);
			} else if (Global.AnyKey()) {
				ScFuncLib.showInfo("点击系统图标进入菜单", true, false);
			}
			roleMove();
		} else {
			if (Global.noneActiveScript) {
				// 碰到事件时执行
				for (int i = 0; i < map.evtList.size(); i++) {
					Event evt = (Event) map.evtList.elementAt(i);
					if (getMainHero().isStand()) {
						boolean happen = evt.checkEvent(this);
						if (happen) {
							break;
						}
					}
				}
				
				// 角色移动判定
				if (Global.Up() || Global.Down() || Global.Right()
						|| Global.Left()) {
					if (heroes[mainHeroId].action < 2) {
						map.checkJump(heroes[mainHeroId].x, heroes[mainHeroId].y, 
								heroes[mainHeroId].getDirect());
					}
				}

				if (!heroes[mainHeroId].isLocked()
						&& !heroes[mainHeroId].inPath()) {
					// New movement or transformation is accepted only when the hero is not locked,
					// not following a path and not mid-step (moveX and moveY are 0). lastkeyState
					// lets the held numeric key keep driving movement.
					if (heroes[mainHeroId].moveX == 0
							&& heroes[mainHeroId].moveY == 0
					&& (Global.Up() || Global.Down() || Global.Right()
									|| Global.Left()
									|| Global.MagicKeys() == 0 || (Global.lastkeyState!=0))) {
						if (Global.Up()||Global.lastkeyState == Global.KEY_NUM8) {
							heroes[mainHeroId].moveUp(map, false);

						}
						if (Global.Down()||Global.lastkeyState == Global.KEY_NUM2) {
							heroes[mainHeroId].moveDown(map, false);

						}
						if (Global.Left()||Global.lastkeyState == Global.KEY_NUM4) {
							heroes[mainHeroId].moveLeft(map, false);

						}
						if (Global.Right()||Global.lastkeyState == Global.KEY_NUM6) {
							heroes[mainHeroId].moveRight(map, false);
						}
						if(Global.MagicKeys() == 0 ){
							// Transformation needs a scene below 19, tutorial off or a bingid
							// above 5, and a level above 0 for the selected form.
							if((!Global.jiaoxueFlag||MapXinXi.nowMapXinXi.bingid>5)){
								if(MapXinXi.nowChangJingId < 19){
									if(HeroShuXing.bianshenDengJi[HeroShuXing.nowbianshendeagIndex]>0){
										((AHero) heroes[mainHeroId]).startBianShen();
									}
								}
							}
						}
					}

					// Attack first gives firePressed a chance to use the press. A normal hit is
					// made only when it returns false.
					if (Global.Fire()||Global.lastkeyState ==Global.KEY_FIRE||Global.lastkeyState ==Global.KEY_NUM5) { // 攻击
						if (!(getMainHero()).firePressed(map)) {
							heroes[mainHeroId].hit(map);
						}
					} else if (Global.MagicKeys() == 1) {
						// Skill 1 costs mp equal to getZhenQi(1, level). A level below 0 means not
						// learned. In the tutorial the skill is cast for free but still needs
						// canJi and no transformation.
						if(MapXinXi.nowChangJingId < 19){
							if(!Global.jiaoxueFlag){
								if (heroes[mainHeroId].moveX == 0 && heroes[mainHeroId].moveY == 0
										&& !HeroShuXing.bianshenFlag) {
									if (heroes[mainHeroId].canJi()) {
										if (!HeroShuXing.bianshenFlag&& Global.HeroMoFaDengJi[1] >= 0) {
											if (heroes[mainHeroId].shuXing.getShuXing(2)>= HeroMoFa
													.getZhenQi(1,Global.HeroMoFaDengJi[1])) {
												heroes[mainHeroId].shuXing.mp -= HeroMoFa
														.getZhenQi(1,
																Global.HeroMoFaDengJi[1]);
												heroes[mainHeroId].ji(1);
											} else {
												ScFuncLib.showInfo1("灵力不足", false);
											}
										}else{
											ScFuncLib.showInfo1("需要学习", false);
										}
									} 
								}
							}else{
								if (!HeroShuXing.bianshenFlag && heroes[mainHeroId].canJi()) {
									heroes[mainHeroId].ji(1);
								}
							}
						}
					} else if (Global.MagicKeys() == 9){
						// Skill 2 costs mp in the same way. While transformed the learned check is
						// skipped, and in the tutorial or scenes 19 and higher it can only be
						// cast, for free, while transformed.
						if(!Global.jiaoxueFlag && 
								MapXinXi.nowChangJingId < 19){
							if(HeroShuXing.bianshenFlag){
								if (heroes[mainHeroId].canJi()) {
										if (heroes[mainHeroId].shuXing
												.getShuXing(2) >= HeroMoFa
												.getZhenQi(
														2,Global.HeroMoFaDengJi[2])) {
											heroes[mainHeroId].shuXing.mp -= HeroMoFa
													.getZhenQi(
															2,
															Global.HeroMoFaDengJi[2]);
											heroes[mainHeroId].ji(2);
										} else {
											ScFuncLib.showInfo1("灵力不足", false);
										}
								}
							}else{
								if (heroes[mainHeroId].canJi()) {
									if (Global.HeroMoFaDengJi[2] >= 0) {
										if (heroes[mainHeroId].shuXing
												.getShuXing(2) >= HeroMoFa
												.getZhenQi(
														2,
														Global.HeroMoFaDengJi[2])) {
											heroes[mainHeroId].shuXing.mp -= HeroMoFa
													.getZhenQi(
															2,
															Global.HeroMoFaDengJi[2]);
											heroes[mainHeroId].ji(2);
										} else {
											ScFuncLib.showInfo1("灵力不足", false);
										}
									}else{
										ScFuncLib.showInfo1("需要学习", false);
									}
								} 
							}
						}else{
							if(HeroShuXing.bianshenFlag){
								if (heroes[mainHeroId].canJi()) {
									heroes[mainHeroId].ji(2);
								}
							}
						}
					} else if (Global.MagicKeys() == 3) {
						if (!Global.jiaoxueFlag) {
							game.setCurrSys(game.xm, -1, false, true, false);
							}
						Global.resetKeyState();
					} else if (Global.MagicKeys() == 7){
						// Skill 0 is paid from nq, the value its message calls 元神, rather than mp.
						// It is blocked while transformed.
						if(!Global.jiaoxueFlag && 
								MapXinXi.nowChangJingId < 19 && 
								!HeroShuXing.bianshenFlag){
							if (heroes[mainHeroId].canJi() && (!HeroShuXing.bianshenFlag)) {
								if (heroes[mainHeroId].shuXing.nq >= HeroMoFa
										.getZhenQi(
												0,
												Global.HeroMoFaDengJi[0])) {
									heroes[mainHeroId].shuXing.nq -= HeroMoFa
											.getZhenQi(
													0,
													Global.HeroMoFaDengJi[0]);
									heroes[mainHeroId].ji(0);
								} else {
									ScFuncLib.showInfo1("元神不足", false);
								}
							}
						}
					} else if (!Global.Star() && !Global.Pound()) {
						if (Global.LeftCmd()) {
							if(!Global.jiaoxueFlag){
								game.setCurrSys(game.info, -1, false, true, false);
								game.info.setSta(InfoManager.UI_RWZT);
							}
						}else if(Global.Cancel()){
							
							// Opening the menu reloads the UI_JFD sprite and rebuilds every text
							// block through initJiFei each time.
							state=MENU;
							menuIndex=0;
							initJiFei();
							Global.resetKeyState();
						}
					}
					
					autoChiYao();
				}
			}

			// 角色刷新

			roleMove();
			// The camera snaps to the hero only when no scripted focus shift is pending.
			if (Global.focusMoveX == 0 && Global.focusMoveY == 0) {
				map.setFocusByRole();
			}
		}
	}

	/**
	 * Loads the menu sprite and keeps its frames' box lists: frame 1 for the list, 6 for the gift
	 * panel, 7 for the gift prompt and 3 for help. helpkuang must be set before readHelp, which
	 * wraps text to helpkuang[1].width.
	 */
	private void initJiFei(){
		jifeiag=new Playerr("/rpg/sprite/UI_JFD");
		jifeikuang=jifeiag.getFrame(1).getCollisionAreas();
		huangoukuang=jifeiag.getFrame(6).getCollisionAreas();
		huangoutishikuang=jifeiag.getFrame(7).getCollisionAreas();
		menukuang=jifeiag.getFrame(1).getCollisionAreas();
			helpkuang=jifeiag.getFrame(3).getCollisionAreas();
			missionShuoMing=new ColorString(InfoManager.getRenWuJianjie(), menukuang[0].width, 2);
			
			huangouShuoMing=new ColorString("每消费满6元可免费领取", huangoukuang[4].width, -1);
			
			for(int i=0;i<5;i++){
				help[i]=readHelp(i); 
			}
	}
	
	private void releaseJiFei() {
		jifeiag.clear();
		jifeiag=null;
	}
	

	/**
	 * Shared by all instances. Five pages, filled by initJiFei from CoverManager.helpzi.
	 */
	public static String[][]help=new String[5][];
	Playerr jifeiag;
	String huangou;
	/**
	 * Splits the source text into segments on "|" and wraps each segment to the help box width.
	 * Example: two segments that each need two lines give a 4-line page.
	 */
	public String[] readHelp(int index){
		String[]temp=Tool.split(CoverManager.helpzi[index], "|");
		Vector vec=new Vector();
		for(int i=0;i<temp.length;i++){
			String[]line=Tool.cutString(Global.font, temp[i], helpkuang[1].width);
			for(int j=0;j<line.length;j++){
				String string=line[j];
				vec.addElement(string); 
			}
		}
		String[]help=new String[vec.size()];
		vec.copyInto(help);
		return help;
	}
	CollisionArea[] jifeikuang;
	CollisionArea[] huangoukuang;
	CollisionArea[] huangoutishikuang;
	CollisionArea[] menukuang;
	 ColorString missionShuoMing;
	 int infoHeight;
	 ColorString huangouShuoMing;
	 ColorString huangoutishi0ShuoMing;
	 ColorString huangoutishi1ShuoMing;
	 String jiage;
	public Playerr pausePlayerr;
	
	private void autoBuXue() {
		boolean inDian = false;
		Role start = map.roleList.start;
		while (start != null) {
			if (start.id == 16) {
				if (start.collideWith(getMainHero(), 0, 0)) {
					inDian = true;
					break;
				}
			}
			start = start.next;
		}
		buxueDelay += 1;

		if (inDian) {
			if (buxueDelay % 20 == 0) {
				if (Global.heroShuXing.getShuXing(2) < Global.heroShuXing
						.getShuXing(8)) {
					Global.heroShuXing.mp += Global.heroShuXing.getShuXing(8)/10;
					if (Global.heroShuXing.mp > Global.heroShuXing.getShuXing(8)) {
						Global.heroShuXing.mp = Global.heroShuXing.getShuXing(8);
					}
					FightXiaoGuo fxg = new FightXiaoGuo(0, null, null, null);
					fxg.init(1, Global.heroShuXing.getShuXing(8)/10,
							 getMainHero().x, getMainHero().y + 2, 3, null);
					map.addXiaoGuo(fxg);
				}
				FightXiaoGuo fxg = new FightXiaoGuo(0, null, null, null);
				fxg.init(20, 0,   start.x, start.y + 2, 0, "P_14");
				fxg.setDongZuo(1, 0);
				map.addXiaoGuo(fxg);
			} else if (buxueDelay % 10 == 0) {
				if (Global.heroShuXing.getShuXing(1) < Global.heroShuXing
						.getShuXing(7)) {
					Global.heroShuXing.hp += Global.heroShuXing.getShuXing(7)/10;
					if (Global.heroShuXing.hp > Global.heroShuXing.getShuXing(7)) {
						Global.heroShuXing.hp = Global.heroShuXing.getShuXing(7);
					}
					FightXiaoGuo fxg = new FightXiaoGuo(0, null, null, null);
					fxg.init(1, Global.heroShuXing.getShuXing(7)/10,
							 getMainHero().x, getMainHero().y + 2, 2, null);
					map.addXiaoGuo(fxg);
			}
				FightXiaoGuo fxg = new FightXiaoGuo(0, null, null, null);
				fxg.init(20, 0,   start.x, start.y + 2, 0, "P_14");
				fxg.setDongZuo(1, 0);
				map.addXiaoGuo(fxg);
			}
		}

		if (buxueDelay > 120) {
			buxueDelay = 0;
		}
		if (!inDian) {
			buxueDelay = 0;
		}
	}

	private void autoChiYao() {
		// Skipped while the hero is dead. The three checks are independent, so one tick can use up
		// to three items.
		if(!((AHero) getMainHero()).siFlag){
			WuPing nowWu=null;
			if(Global.autoChiYao){
				
				// Below 35% of max hp, the first hp item restores hpbaifenjia percent of max hp,
				// capped at max. Example: max 1000, hp 300, item value 30 gives 600.
				if (Global.heroShuXing.getShuXing(1) < Global.heroShuXing
						.getShuXing(7)*35/100) {
					nowWu=Global.herobox.getYao(0);
					if (nowWu!=null&&Global.heroShuXing.getShuXing(1) < Global.heroShuXing
							.getShuXing(7)) {
						Global.heroShuXing.hp += nowWu.hpbaifenjia*Global.heroShuXing.getShuXing(7)/100; 
						if (Global.heroShuXing.hp > Global.heroShuXing.getShuXing(7)) {
							Global.heroShuXing.hp = Global.heroShuXing.getShuXing(7);
						}
						Global.herobox.move(nowWu);
						if(Global.herobox.getYao(0)==null){
							ScFuncLib.showInfo1("已使用"+nowWu.name, false);
							ScFuncLib.showInfo1("请进商城随身商店购买生命道具", false);
						}else{
							ScFuncLib.showInfo1("已使用"+nowWu.name, false);
						}
					}
					
				}
				
				if (Global.heroShuXing.getShuXing(2) < Global.heroShuXing
						.getShuXing(8)*35/100) {
					nowWu=Global.herobox.getYao(1);
					if (nowWu!=null&&Global.heroShuXing.getShuXing(2) < Global.heroShuXing
							.getShuXing(8)) {
						Global.heroShuXing.mp += nowWu.mpbaifenjia*Global.heroShuXing.getShuXing(8)/100;
						if (Global.heroShuXing.mp > Global.heroShuXing.getShuXing(8)) {
							Global.heroShuXing.mp = Global.heroShuXing.getShuXing(8);
						}									
						Global.herobox.move(nowWu);
						if(Global.herobox.getYao(1)==null){
							ScFuncLib.showInfo1("已使用"+nowWu.name, false);
							ScFuncLib.showInfo1("请进商城随身商店购买灵力道具", false);
						}else{
							ScFuncLib.showInfo1("已使用"+nowWu.name, false);
						}
					}
				}
				
				// Unlike hp and mp, the nq check uses the flat threshold 40 and adds a flat
				// yuanshenjia amount, capped at nqmax.
				if (Global.heroShuXing.nq < 40) {
					nowWu=Global.herobox.getYao(2);
					if (nowWu!=null&&Global.heroShuXing.nq < Global.heroShuXing.nqmax) {
						Global.heroShuXing.nq += nowWu.yuanshenjia;
						if (Global.heroShuXing.nq > Global.heroShuXing.nqmax) {
							Global.heroShuXing.nq = Global.heroShuXing.nqmax;
						}									
						Global.herobox.move(nowWu);
						if(Global.herobox.getYao(2)==null){
							ScFuncLib.showInfo1("已使用"+nowWu.name, false);
							ScFuncLib.showInfo1("请进商城随身商店购买元神道具", false);
						}else{
							ScFuncLib.showInfo1("已使用"+nowWu.name, false);
						}
					}
				}
			}
	}	
	}

	/**
	 * Updates each enemy, then tests contact both ways through collideWith area kinds. Dead
	 * enemies are skipped. The 0 or 1000 passed to aida depends on which area kind matched.
	 * Summoned enemies that became hidden are removed only after the loop.
	 */
	private void enemyLogic() {
		for (int i = 0; i < enemyVector.size(); i++) {
			Enemy wu = (Enemy) enemyVector.elementAt(i); 
			wu.logic();
			if(wu.action==Enemy.S_SI || wu.action==Enemy.S_SILE){
				continue;
			}
			if (wu.collideWith(getMainHero(), 1, 0)) {
				// getMingZhong returns true, so every contact of this kind reaches aida.
				if (getMingZhong()) {
					int f = wu.getDirect();
					int vx = 0;
					int vy = 0;
					getMainHero().setDirect(getAiDaDirect(f));
					getMainHero().aida(vx, vy, wu);
				}
				
			} else if (wu.collideWith(getMainHero(), 2, 0)) {
				int f = wu.getDirect();
				int vx = 0;
				int vy = 1000;
				getMainHero().setDirect(getAiDaDirect(f));
				getMainHero().aida(vx, vy, wu);
			}
			if (wu.collideWith(getMainHero(), 0, 4)) {
				wu.aida(getMainHero().getDirect(), 1000, getMainHero());
			} else if (wu.collideWith(getMainHero(), 0, 3)) {
				wu.aida(getMainHero().getDirect(), 1, getMainHero());
			} else if (wu.collideWith(getMainHero(), 0, 2)) {
				wu.aida(getMainHero().getDirect(), 1000, getMainHero());
			} else if (wu.collideWith(getMainHero(), 0, 1)) {
				wu.aida(getMainHero().getDirect(), 0, getMainHero());
			}
			if (wu.isZhao && !wu.isVisible()) {
				xiaoguoShiTiVector.addElement(wu);
			}
		} 

		for (int i = 0; i < xiaoguoShiTiVector.size(); i++) {
			for (int j = 0; j < enemyVector.size(); j++) {
				if (enemyVector.elementAt(j).equals(xiaoguoShiTiVector
						.elementAt(i))) {
					Enemy wu = (Enemy) enemyVector.elementAt(j);
					map.removeEnemy(wu);
					break;
				}
			}
		}
		
		xiaoguoShiTiVector.removeAllElements();
	}

	private boolean getMingZhong() {
		return true;
	}

	/**
	 * Maps an enemy facing to the direction given to the hit hero: 0 to 1, 2 to 3 and 3 to 2. Any
	 * other value, including 1, gives 0.
	 */
	private int getAiDaDirect(int f) {
		int i = 0;
		switch (f) {
		case 0:
			i = 1;
			break;
		case 2:
			i = 3;
			break;
		case 3:
			i = 2;
			break;

		}
		return i;
	}

	/**
	 * Runs three collect-then-remove passes through the shared scratch list: effects off screen or
	 * finished, bullets off screen, hidden or finished, and drops that are over. Removed effects
	 * and bullets are also taken out of map.roleList.
	 */
	private void xiaoguoLogic() {
		for (int i = 0; i < xiaoguoVector.size(); i++) {
			FightXiaoGuo wu = (FightXiaoGuo) xiaoguoVector.elementAt(i);
			wu.logic();
			if (!wu.inScreen(map.viewX, map.viewY, Global.scrWidth,
					Global.scrHeight)) {
				xiaoguoShiTiVector.addElement(wu);

			} else if (wu.isOver) {
				xiaoguoShiTiVector.addElement(wu);
			}
		}
		for (int i = 0; i < xiaoguoShiTiVector.size(); i++) {
			for (int j = 0; j < xiaoguoVector.size(); j++) {
				if (xiaoguoVector.elementAt(j) == xiaoguoShiTiVector
						.elementAt(i)) {
					FightXiaoGuo wu = (FightXiaoGuo) xiaoguoVector.elementAt(j);
					xiaoguoVector.removeElement(wu);
					map.roleList.remove(wu);
					break;
				}
			}
		}

		xiaoguoShiTiVector.removeAllElements();

		for (int i = 0; i < danVector.size(); i++) {
			DanClass wu = (DanClass) danVector.elementAt(i);
			if (!wu.inScreen(map.viewX, map.viewY, Global.scrWidth,
					Global.scrHeight) || !wu.isVisible() || wu.isOver) {
				xiaoguoShiTiVector.addElement(wu);
				continue;
			}
			
			// Enemy-owned bullets with danKind 299 are pickups collected within 10 px. Other enemy
			// bullets damage the hero, taking their direction from rot.
			if (wu.isWho == 1) {
				if(wu.danKind==299){
					if (wu.closeTo11(getMainHero(), 10)) {
						wu.setVisible(false);
						int zhi = wu.shuXing.jingyuandiao;
						// Players more than 4 levels above enemylevel get less jingyuan. The
						// penalty uses shuXing.level: hero 20 with level 13 gives 100-(16-13)*20 =
						// 40% of the value, with a minimum of 1. The transformation experience
						// below uses the undiscounted value.
						if (Global.heroShuXing.level - 4 > wu.shuXing.enemylevel) {
							zhi = (100-(Global.heroShuXing.level - 4 - wu.shuXing.level)*20) *
							zhi/100;
							if(zhi<1){
								zhi=1;
							}
							
						}
						HeroShuXing.jingyuan += zhi;
						addDiaoWuTiShi("精元x" + zhi);
						switch (wu.shuXing.enemyId) {
								case 4:
									HeroShuXing.bianshenExp[2]+=wu.shuXing.jingyuandiao;
								break;
								case 5:
									HeroShuXing.bianshenExp[1]+=wu.shuXing.jingyuandiao;
								break;
								case 6:
									HeroShuXing.bianshenExp[3]+=wu.shuXing.jingyuandiao;
								break;
							default:
								break;
						}
					}
				}else{
					if (wu.collideWith(getMainHero(), 1, 0)) {
						getMainHero().aida(wu.rot == 0 ? 2 : 3, 0, wu);
					} else if (wu.collideWith(getMainHero(), 2, 0)) {
						getMainHero().aida(wu.rot == 0 ? 2 : 3, 1000, wu);
					}
				}
			} else if (wu.isWho == 0) {
				// A hero-owned bullet is tested against every enemy, so one bullet can hit several
				// enemies in the same tick.
				for (int j = 0; j < enemyVector.size(); j++) {
					Enemy enemy = (Enemy) enemyVector.elementAt(j);
					if (wu.collideWith(enemy, 1, 0)) {
						enemy.aida(wu.rot == 0 ? 2 : 3, 0, wu);
					} else if (wu.collideWith(enemy, 2, 0)) {
						enemy.aida(wu.rot == 0 ? 2 : 3, 1000, wu);
					}
				}
			}
		}

		for (int i = 0; i < xiaoguoShiTiVector.size(); i++) {
			for (int j = 0; j < danVector.size(); j++) {
				if (danVector.elementAt(j).equals(xiaoguoShiTiVector
						.elementAt(i))) {
					DanClass wu = (DanClass) danVector.elementAt(j);
					danVector.removeElement(wu);
					map.roleList.remove(wu);
					break;
				}
			}
		}

		xiaoguoShiTiVector.removeAllElements();

		for (int i = 0; i < diaowuVector.size(); i++) {
			DiaoWu wu = (DiaoWu) diaowuVector.elementAt(i);
			// A drop marked over is credited only if picked up (jianle). Money adds qianjia, and
			// any other item goes to herobox. Either way it is then removed.
			if (wu.isOver) {
				if (wu.jianle) {
					if (wu.wp.name.equals("金钱")) {
						HeroShuXing.money += wu.wp.qianjia;
						addDiaoWuTiShi("金钱x"+wu.wp.qianjia);
					} else {
						Global.herobox.add(wu.wp);
						addDiaoWuTiShi(wu.wp.name + "x1");
					}
				}
				xiaoguoShiTiVector.addElement(wu);
			} else {
				wu.logic();
			}
		}

		for (int i = 0; i < xiaoguoShiTiVector.size(); i++) {
			for (int j = 0; j < diaowuVector.size(); j++) {
				if (diaowuVector.elementAt(j).equals(xiaoguoShiTiVector
						.elementAt(i))) {
					DiaoWu wu = (DiaoWu) diaowuVector.elementAt(j);
					diaowuVector.removeElement(wu);
					break;
				}
			}
		}

		xiaoguoShiTiVector.removeAllElements();

	}

	/**
	 * switch(0) always selects the first colour pair. Drawing the text at four 1 px offsets in the
	 * dark colour outlines it, and the anchor is its right-bottom corner.
	 */
	private void drawString(Graphics g, String string, int x, int y) {
		int color0=0;
		int color1=0;
		switch (0) {
		case 0:
			color0 = (0xffe083);
			color1 = (0x4a1100);
			break;
		case 1:
			color0 = (0x86c7ff);
			color1 = (0x380184);
			break;
		case 2:
			color0 = (0x717171);
			color1 = (0x292929);
			break;
		default:
			break;
		}
		g.setFont(Global.font);
		g.setColor(color1);
		g.drawString(string, x - 1, y, Graphics.RIGHT | Graphics.BOTTOM);
		g.drawString(string, x + 1, y, Graphics.RIGHT | Graphics.BOTTOM);
		g.drawString(string, x, y - 1, Graphics.RIGHT | Graphics.BOTTOM);
		g.drawString(string, x, y + 1, Graphics.RIGHT | Graphics.BOTTOM);
		g.setColor(color0);
		g.drawString(string, x, y, Graphics.RIGHT | Graphics.BOTTOM);
	}

	private void drawDiaoWuTiShi(Graphics g) {
		// Delays fall once per paint. The newest slot sits at y 122 and each older slot is one
		// font height plus 1 px higher.
		for (int i=2; i>=0; i--) {
			diaowutishiDelay[i]--;
			if (diaowutishiDelay[i] > 0) {
				drawString(g, diaowutishi[i],
						Global.sceneWidth-4,
						122 - (2 - i)
								* (Global.font.getHeight()+1));
			}
		}
	}

	/**
	 * Shifts the queue so the oldest notice is lost, then shows the new one for 20 paint frames.
	 */
	public void addDiaoWuTiShi(String string) {
		for (int i = 0; i < 2; i++) {
			diaowutishi[i] = diaowutishi[i + 1];
			diaowutishiDelay[i] = diaowutishiDelay[i + 1];
		}
		diaowutishi[2] = string;
		diaowutishiDelay[2] = 20;
	}
	
	public void roleMove() {
		// While pauseNpcAction is set, only the main hero moves. Enemies, effects and other roles
		// are frozen.
		if (!map.pauseNpcAction) {
			if(Global.enemyLogicFlag)enemyLogic();
			Role start = map.roleList.start;
			while (start != null) { 
					start.move(map); 
				start = start.next;
			}
			xiaoguoLogic();
		} else {
			getMainHero().move(map); 
		} 
	}

	@Override
	public void paint(Graphics g) {
		switch (state) {
		case NORMAL:
			drawNormal(g);
			break;
		case DEAD:
			drawNormal(g);
			g.setColor(0);
			g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
			g.setFont(Global.fontLarge);
			Painter.drawString(g, "英雄请重新来过！", Global.scrWidth / 2, Global.scrHeight / 2, 65, 0xFF000000, 0xFFFF0000);
			g.setFont(Global.font);
			Painter.drawString(g, "点击确定图标键退出", Global.scrWidth / 2, Global.scrHeight -10, 65, 0xFF000000, 0xFFFF0000);
			break;
		case MENU:
			drawNormal(g);
			drawJiFei(g);
			break;
		case JIFEI:
			drawNormal(g);
			drawJiFei(g);
			break;
		case DEADQIAN:
			// Lines are centred horizontally, and the block is centred vertically by
			// msgkuangHeight. Yes and No labels sit at the bottom corners to match the touch zones
			// in pointerPressed.
			g.setColor(0);
			g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
			for(int j=0;j<msgStringVector.size();j++){
				String string=(String)msgStringVector.elementAt(j);
				g.setFont(Global.font);
				g.setColor(Msg.COLORS[0]);
				g.drawString(string, (Global.scrWidth-Global.font.stringWidth(string))/2,
						(Global.scrHeight-msgkuangHeight)/2+Global.fontHeight*j,0);
			}
			g.drawString("是", 0, Global.scrHeight, Graphics.LEFT|Graphics.BOTTOM);
			g.drawString("否",Global.scrWidth, Global.scrHeight,Graphics.RIGHT|Graphics.BOTTOM);
			break;

		}
	}

	public static int spacerX=25;
	public static int spacerY=10;
	private void drawMenu(Graphics g) {
		jifeiag.getFrame(1).paintFrame(g, Global.scrWidth/2, Global.sceneHeight/2);
		missionShuoMing.drawMsg(g, originX+menukuang[0].x, originY+menukuang[0].y+(menukuang[0].height-Global.fontHeight)/2,0);
		missionShuoMing.drawMsg(g, originX+menukuang[1].x, originY+menukuang[1].y+(menukuang[1].height-Global.fontHeight)/2,1);
		for(int i=0;i<menuString.length;i++){
			if(i==menuIndex){
				jifeiag.getFrame(2).paintFrame(g, originX+menukuang[i+3].x, originY+menukuang[i+3].y);
			}
			if(i==0){
				g.setColor(0xff0000);
			}else{
				g.setColor(0xffffff);
			}
			g.drawString(menuString[i], originX+menukuang[i + 3].x + (menukuang[i + 3].width-Global.font.stringWidth(menuString[i]))/2,
					originY+menukuang[i + 3].y + (menukuang[i + 3].height-Global.font.getHeight())/2, 0);
		}
		
		String moneyText = String.valueOf(HeroShuXing.money);

		ImgFont.drawNum(g,moneyText,
				originX + menukuang[2].x + menukuang[2].width / 2,
				originY + menukuang[2].y + menukuang[2].height / 2,1, 2,0);
		
		if(helpFlag){
			jifeiag.getFrame(3).paintFrame(g, originX, originY);
			drawString(g, "游戏帮助", 0, helpkuang[0]);
			g.setClip(originX + helpkuang[1].x, originY + helpkuang[1].y,
					helpkuang[1].width, helpkuang[1].height);
			g.setColor(0xffffff);
			for (int i = 0; i < help[nowpage].length; i++) {
				g.drawString(help[nowpage][i], originX + helpkuang[1].x, originY
						+ helpkuang[1].y - helpOffy + g.getFont().getHeight() * i,
						Graphics.TOP | Graphics.LEFT);

			}
			g.setClip(0, 0, Global.scrWidth, Global.scrHeight);


			String pageText = String
					.valueOf((nowpage+1) + "/" + help.length);

			ImgFont.drawNum(g,pageText, originX
							+ helpkuang[2].x + helpkuang[2].width / 2, originY
							+ helpkuang[2].y + helpkuang[2].height / 2,
					1, 2,0);

		}
		if (huaqianFlag) {
			jifeiag.getFrame(4).paintFrame(g, originX, originY);
			g.setFont(Global.font);
			g.setColor(0xffffff);
			g.drawString("是否花费金钱150", 
					(Global.scrWidth - Global.font.stringWidth("是否花费金钱150")) / 2, Global.scrHeight / 2
							- Global.fontHeight, 0);
			g.drawString("返回大地图？", 
					(Global.scrWidth - Global.font.stringWidth("返回大地图？")) / 2, Global.scrHeight / 2, 0);
		}
	}
	
	/**
	 * Centres the string in the given panel box, offset by originX and originY. style picks the
	 * colour pair, and any other value leaves both colours 0.
	 */
	private void drawString(Graphics g, String string, int style, CollisionArea wzkuang) {
		
		  int color0 = 0;
		  int color1 = 0;
		  switch (style) {
		  case 0:
		    color0 = (0xffe083);
		    color1 = (0x4a1100);
		    break;
		  case 1:
		    color0 = (0x86c7ff);
		    color1 = (0x380184);
		    break;
		  case 2:
		    color0 = (0x717171);
		    color1 = (0x292929);
		    break;
		  }
		  int x=originX+wzkuang.x +(wzkuang.width-Global.font.stringWidth(string))/2;
		  int y=originY+wzkuang.y +(wzkuang.height-Global.font.getHeight())/2;
		  g.setColor(color1);
		  g.drawString(string, x - 1, y, 0);
		  g.drawString(string, x + 1, y, 0);
		  g.drawString(string, x, y - 1, 0);
		  g.drawString(string, x, y + 1, 0);
		  g.setColor(color0);
		  g.drawString(string, x, y, 0);
		 }
	
	/**
	 * Highlights the selected entry with frame 2 and red text, then draws help and the pay prompt
	 * on top when their flags are set.
	 */
	private void drawJiFei(Graphics g) {
		jifeiag.getFrame(1).paintFrame(g, Global.scrWidth/2, Global.sceneHeight/2);
		g.setColor(0xffffff);
		for(int i=0;i<jifeiString.length;i++){
			g.setColor(0xffffff);
			if(i==jifeiIndex){
				g.setColor(0xff0000);
				jifeiag.getFrame(2).paintFrame(g, originX+jifeikuang[i].x, originY+jifeikuang[i].y);
			}else{
				g.setColor(0xffffff);
			}
			g.drawString(jifeiString[i], originX+jifeikuang[i].x+2,
					originY+jifeikuang[i].y + (jifeikuang[i].height-Global.font.getHeight())/2, 0);
		}
		if(helpFlag){
			jifeiag.getFrame(3).paintFrame(g, originX, originY);
			drawString(g, "游戏帮助", 0, helpkuang[0]);
			g.setClip(originX + helpkuang[1].x, originY + helpkuang[1].y,
					helpkuang[1].width, helpkuang[1].height);
			g.setColor(0xffffff);
			for (int i = 0; i < help[nowpage].length; i++) {
				g.drawString(help[nowpage][i], originX + helpkuang[1].x, originY
						+ helpkuang[1].y - helpOffy + g.getFont().getHeight() * i,
						Graphics.TOP | Graphics.LEFT);

			}
			g.setClip(0, 0, Global.scrWidth, Global.scrHeight);


			String pageText = String
					.valueOf((nowpage+1) + "/" + help.length);

			ImgFont.drawNum(g,pageText, originX
							+ helpkuang[2].x + helpkuang[2].width / 2, originY
							+ helpkuang[2].y + helpkuang[2].height / 2,
					1, 2,0);

		}
		if (huaqianFlag) {
			jifeiag.getFrame(4).paintFrame(g, originX, originY);
			g.setFont(Global.font);
			g.setColor(0xffffff);
			g.drawString("是否花费金钱150", 
					(Global.scrWidth - Global.font.stringWidth("是否花费金钱150")) / 2, Global.scrHeight / 2
							- Global.fontHeight, 0);
			g.drawString("返回大地图？", 
					(Global.scrWidth - Global.font.stringWidth("返回大地图？")) / 2, Global.scrHeight / 2, 0);
		}
	}
	
	/**
	 * Order decides layering: map, pickup bullets, pickup notices, one NPC name, weather, stars,
	 * CG, and finally the fade overlay on top of everything.
	 */
	public void drawNormal(Graphics g) {
		map.paint(g, 0, 0, true);	

		drawTeShuXiaoGuo(g);
		
		drawDiaoWuTiShi(g);
		
		Role start = map.roleList.start;
		while (start != null) { 
			// Stops at the first visible NPC close to the hero, so at most one name is drawn.
			if(start.id != getMainHero().id &&
					start.isVisible()){
				if(getMainHero().closeTo(start)){
					start.drawName(g);
					break;//只显示一个NPC名称
				}
			}
			start = start.next;
		}
		
		if (weatherType > 0) {
			renderEffect(g);
		}
	
		if(xingxingFlag)drawXingXing(g);
		
		if(Sys.DEBUG_ON){
		for (int i = 0; i < map.evtList.size(); i++) {
			Event evt = (Event) map.evtList.elementAt(i);
				evt.paint(g, map.viewX, map.viewY);

		}
		}
		
		if(cgFlag){
			g.setColor(0);
			g.fillRect(0, 0, 240, 320);
			g.setColor(0xffffff);
			g.drawString("CCCCCCCGGGGGGGGGGGGGG", 100, 100, 0);
			g.drawImage(cg, Global.scrWidth/2-cg.getWidth()/2, Global.scrHeight/2-cg.getHeight()/2, 0);
			g.setColor(0);
			g.fillRect(0, 0,Global.scrWidth, 30);
			g.fillRect(0, Global.scrHeight-30,Global.scrWidth, 30);
			for(int i=0;i<cgString.length;i++){
				// cgDelay/20 lines are visible, so at frame 45 the first 2 lines show.
				if(i<cgDelay/20){
					g.setColor(0);
					int textX=(Global.scrWidth - Global.font.stringWidth(cgString[i]))/ 2;
					g.drawString(cgString[i], textX - 1, cgziy+Global.fontHeight*i, 0);
					g.drawString(cgString[i], textX + 1, cgziy+Global.fontHeight*i, 0);
					g.drawString(cgString[i],textX,cgziy+Global.fontHeight*i - 1,0);
					g.drawString(cgString[i],textX,cgziy+Global.fontHeight*i + 1,0);
					g.setColor(0xffffff);
					g.drawString(cgString[i],textX, cgziy+Global.fontHeight*i,0);
				}
			}
			g.setColor(0xffffff);
			if(cgDelay>cgString.length*20){
				g.drawString("跳过",Global.sceneWidth-Global.font.stringWidth("跳过") , Global.sceneHeight-Global.fontHeight, 0);
			}
		}
		drawJianBianHeiPing(g);//网格渐变式黑屏效果
	}
	
	private void drawTeShuXiaoGuo(Graphics g) {
		for (int i = 0; i < danVector.size(); i++) {
			DanClass wu = (DanClass) danVector.elementAt(i);
			if (!wu.inScreen(map.viewX, map.viewY, Global.scrWidth,
					Global.scrHeight) || !wu.isVisible() || wu.isOver) {
				continue;
			}
			if (wu.isWho == 1) {
				if(wu.danKind==299){
					if (wu.closeTo11(getMainHero(), 30)) {
						wu.paint(g, map.viewX, map.viewY);
					}
				}
			}
		}
	}
	
	/**
	 * Starts a 12-step fade. A kind of 0 fades the overlay out, and any other kind fades it in and
	 * then holds black.
	 */
	public void setJianBianHeiPing(int k){
		jianbianheipingKind=k;
		jianbianheipingDelay=12;
	}
	
	/**
	 * Each layer tiles the overlay image in 60x80 steps. On 240x320 that is 5x5 = 25 draws.
	 * Stacking layers darkens the screen. Kind 0 uses delay layers, falling to none, and other
	 * kinds use 12-delay layers, then a solid fill.
	 */
	public void drawJianBianHeiPing(Graphics g){
		if(jianbianheipingKind==0){
			if(jianbianheipingDelay>0){
				for(int i=0;i<jianbianheipingDelay;i++){
					for(int j=0;j<=Global.scrHeight/80;j++){
						for(int k=0;k<=Global.scrWidth/60;k++){
							g.drawImage(heipingmengban, k*60, j*80, 0);
						}
					}
				}
				jianbianheipingDelay--;
			}
		}else{
			if(jianbianheipingDelay>0){
				for(int i=0;i<12-jianbianheipingDelay;i++){
					for(int j=0;j<=Global.scrHeight/80;j++){
						for(int k=0;k<=Global.scrWidth/60;k++){
							g.drawImage(heipingmengban, k*60, j*80, 0);
						}
					}
				}
				jianbianheipingDelay--;
			}else{
				g.setColor(0);
				g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
			}
		}
		
	}
	
	public void setUiFlag(boolean flag){
		uiFlag=flag;
	}
	
	public void startXingXing(boolean flag) {

		xingxingFlag = flag;
		// 40 stars in two rows of 20, 24 px apart. Example: i=25 starts at x 120, y 480, type 1.
		if (xingxingFlag && xx == null) {
			xx = new XingXing[40];
			for (int i = 0; i < xx.length; i++) {
				xx[i] = new XingXing();
				xx[i].init(i % 20 * 24,
						i / 20 * 160 + 320, i % 2, 0);
			}
		}
		if (xingxingFlag && xinghuo == null) {
			xinghuo = new Playerr("/rpg/sprite/A_05");
		}
		if (!xingxingFlag && xinghuo != null) {
			xinghuo.clear();
			xinghuo = null;
		}
	}
	
	
	public void startCG(){
		cgFlag=true;
		cg=Tool.getImage("/rpg/sprite/DDT")	;
	}

	Playerr xinghuo;
	XingXing[] xx;

	private void drawXingXing(Graphics g) {
		xinghuo.playAction(0, -1);
		xinghuo.paint(g, Global.scrWidth / 2, Global.scrHeight / 2);
		for (int i = 0; i < xx.length; i++) {
			xx[i].paint(g);
		}
	}

	// ------------------------------------------------------------------------------------------------------------------
	// 天气特效
	public void setEffect(int type, int level, int wind) {
		// The old effect's arrays are dropped before weatherType changes, because the release step
		// switches on the current weatherType.
		releaseEffect(weatherType);
		weatherType = type;
		wLevel = level;
		wWind = wind;

		switch (weatherType) {
		case RAIN:
			initRain();
			break;
		case SNOW:
			initSnow();
			break;
		case FOG:
			initFog();
			break;
		}
	}

	private void releaseEffect(int effectState) {
		switch (weatherType) {
		case RAIN:
			releaseRain();
			break;
		case SNOW:
			releaseSnow();
			break;
		case FOG:
			releaseFog();
			break;
		}
	}

	private void releaseRain() {
		dotx = null;
		doty = null;
		dotr = null;
	}

	/**
	 * Example with level 3 and wind 2: 30 drops, ranLen 20, streak lengths 10 to 29. |wind| must
	 * stay below 6, because a ranLen of 0 makes the % in renderRain throw.
	 */
	private void initRain() {
		sum = wLevel * 10;
		min = 10;
		ranLen = 30 - Math.abs(wWind) * 5;
		slope = wWind;
		dotx = new int[sum];
		doty = new int[sum];
		dotr = new int[sum]; // 点扩散的半径
		for (int i = 0; i < sum; i++)
			dotr[i] = Tool.getRandom() % 3;
	}

	private void releaseSnow() {
		snowx = null;
		snowy = null;
		speed = null;
		speedy = null;
		size = null;
	}

	/**
	 * 64 flakes per level, with random positions on screen and drift per flake. Horizontal speed
	 * includes wWind.
	 */
	private void initSnow() {
		sum = 64 * wLevel;

		snowx = new int[sum];
		snowy = new int[sum];
		left = new boolean[sum];
		speed = new int[sum];
		speedy = new int[sum];
		size = new int[sum];
		for (int i = 0; i < snowx.length; i++) {
			snowx[i] = Tool.getRandom() % Global.scrWidth;
			snowy[i] = Tool.getRandom() % Global.scrHeight;
			left[i] = Tool.random.nextInt() % 2 == 0;
			speed[i] = Tool.getRandom() % 2 + wWind;
			speedy[i] = Tool.getRandom() % 2 + 1;
			size[i] = Tool.getRandom() % 3 < 1 ? 1 : 0; // 大小
		}
	}

	private void releaseFog() {
		fogx = null;
		fogy = null; 
		fogType = null;
		imgFog1=null;
		imgFog2=null;
	}

	/**
	 * wLevel clouds placed over the whole map in map coordinates. Each moves at +wWind or -wWind
	 * chosen at random.
	 */
	private void initFog() {
		imgFog=ActionGroup.getImage("UI_02");
		imgFog1 = Tool.getImage("/rpg/add/fog01.png");
		imgFog2 = Tool.getImage("/rpg/add/fog02.png");
		sum=wLevel;
		fogSpeed =new int[sum];
		fogx=new int[sum];
		fogy=new int[sum];
		fogType=new boolean[sum];
		
		
		for(int i=0;i<sum;i++){
			fogx[i] =  Tool.getRandom(map.mapRealWidth);
			fogy[i] =  Tool.getRandom(map.mapRealHeight);
			fogType[i] = Tool.getRandomBoolean();
			fogSpeed[i] = Tool.getRandomZF(10)>0?wWind:-wWind;
		}
		
		
	}
	
	private void renderEffect(Graphics g) {
		switch (weatherType) {
		case RAIN:
			renderRain(g);
			break;
		case SNOW:
			renderSnow(g);
			break;
		case FOG:
			renderFog(g);
			break;
		}
	}
	
	private void renderFog(Graphics g) {
		// Tiles the UI_02 haze over the screen, then draws each cloud relative to the view. A
		// cloud that leaves one side of the map re-enters on the other side at a new random
		// height.
		for(int i=0;i<Global.scrWidth/imgFog.getWidth()+1;i++){
			for(int j=0;j<Global.scrHeight/imgFog.getHeight()+1;j++){
				g.drawImage(imgFog, imgFog.getWidth()*i, imgFog.getHeight()*j, Graphics.TOP | Graphics.LEFT);
			}
		}
		for(int i=0;i<sum;i++){
			g.drawImage(fogType[i]?imgFog1:imgFog2, fogx[i]-map.viewX, fogy[i]-map.viewY, Graphics.TOP | Graphics.LEFT);
			fogx[i]+=fogSpeed[i];
			if(fogx[i]>map.mapRealWidth){
				fogx[i]=-(fogType[i]?imgFog1.getWidth():imgFog2.getWidth());
				fogy[i] = Tool.getRandom(map.mapRealHeight);
			}else if(fogx[i]+(fogType[i]?imgFog1.getWidth():imgFog2.getWidth())<0){
				fogx[i]=map.mapRealWidth;
				fogy[i] = Tool.getRandom(map.mapRealHeight);
			}
		}
		
	}
	
	private void renderSnow(Graphics g) {
		// Each frame a gust has a 1% chance of starting. It lasts 120 frames and moves all flakes
		// 1 px per frame in one of four directions.
		if (randomWind > 0) {
			randomWind--;
			switch (direct) {
			case 0:
				for (int i = 0; i < snowy.length; i++) {
					snowy[i] += 1;
				}
				break;
			case 1:
				for (int i = 0; i < snowy.length; i++) {
					snowy[i] -= 1;
				}
				break;
			case 2:
				for (int i = 0; i < snowx.length; i++) {
					snowx[i] -= 1;
				}
				break;
			case 3:
				for (int i = 0; i < snowx.length; i++) {
					snowx[i] += 1;
				}
				break;
			}
		} else {
			randomWind = Tool.getProb(1, 100) ? 120 : 0;
			if (randomWind > 0) {
				direct = Tool.getRandom() % 4;
			}
		}
		g.setColor(-1);
		for (int i = 0; i < snowx.length; i++) {
			g.drawRect(snowx[i], snowy[i], size[i], size[i]);
		}

		// (cycle+20)%19 advances like cycle+1, so it returns to 0 every 19 frames. At that point
		// flakes from a random start, every random step, get new drift.
		cycle = (cycle + 20) % 19;
		if (cycle == 0) {
			int start = Tool.getRandom() % 10;
			int step = Tool.getRandom() % 10 + 1;
			for (int i = start; i < snowx.length; i += step) {
				left[i] = Tool.getRandom() % 2 == 0;
				speed[i] = Tool.getRandom() % 2 + wWind;
				speedy[i] = Tool.getRandom() % 2 + 1;
			}
		}

		for (int i = 0; i < snowx.length; i++) {
			snowy[i] += speedy[i];
			snowx[i] = left[i] ? snowx[i] - speed[i] : snowx[i] + speed[i];
			// Wraps x onto the screen as long as it has not gone more than one screen width
			// negative. Flakes that reach the bottom restart at the top.
			snowx[i] = (snowx[i] + Global.scrWidth) % Global.scrWidth;
			if (snowy[i] >= Global.scrHeight) {
				snowy[i] = 0;
				snowx[i] = Tool.getRandom() % Global.scrWidth;
				left[i] = Tool.getRandom() % 2 == 0;
				speed[i] = Tool.getRandom() % 2 + wWind;
				speedy[i] = Tool.getRandom() % 2 + 1;
				size[i] = Tool.getRandom() % 3 < 1 ? 1 : 0; // 大小
			}
		}
	}

	/**
	 * Streaks are redrawn at random positions each frame. Slant is slope*len/10, so wind 2 and
	 * length 20 gives 4 px. When a drop's counter hits 0, a splash is placed at the streak end and
	 * its radius counts down over 3 frames.
	 */
	private void renderRain(Graphics g) {
		g.setColor(-1);
		for (int i = 0; i < sum; i++) {

			int x = Tool.getRandom() % Global.scrWidth;
			int y = Tool.getRandom() % Global.scrHeight;
			int len = Tool.getRandom() % ranLen + min;
			int slopex = slope * len / 10;
			g.drawLine(x - slopex, y, x, y + len);
			if (dotr[i] == 0) {
				dotx[i] = x;
				doty[i] = y + len;
				dotr[i] = 3;
			} else {
				dotr[i]--;
			}
		}
		for (int i = 0; i < sum; i++) {
			if (dotr[i] > 1) {
				g.drawLine(dotx[i] - 3 - dotr[i], doty[i] - 3, dotx[i] - 3
						- dotr[i], doty[i] - 3);
				g.drawLine(dotx[i] + 3 + dotr[i], doty[i] - 3, dotx[i] + 3
						+ dotr[i], doty[i] - 3);
			}
			g.drawArc(dotx[i] - dotr[i], 6 - dotr[i] + doty[i], 10 - (3 - dotr[i]) * 3, 6
					- (3 - dotr[i]) * 2, 0, 360);
		}

	}

	// ------------------------------------------------------------------------------------------------------------------

	public void initDefaultStart() {
		if (Sys.ENABLE_LOG) {
			System.out.println("MapManager.initDefaultStart()");
		}
		resetSettings();

	}
	
	public void initDefaultStart1() {
		if (Sys.ENABLE_LOG) {
			System.out.println("MapManager.initDefaultStart()");
		}
		resetSettings1();
	}

	/**
	 * Default script variables are loaded before the heroes are rebuilt. setMainHeroId must follow
	 * initHero because it indexes the new array.
	 */
	public void resetSettings() {
		resetItems();
		resetMission();
		Global.sconst.clear();

		game.parser.loadDefaultVars();
		initHero();
		for (int i = 0; i < heroes.length; i++) {
			heroes[i].setVisible(false);
		}
		setMainHeroId(mainHeroId);

		Global.money = 0;
	}
	public void resetSettings1() {
		initHero();
		for (int i = 0; i < heroes.length; i++) {
			heroes[i].setVisible(false);
		}
		setMainHeroId(mainHeroId);
	}
	
	private void resetMission() {
		for(int i=0;i<Global.missions.length;i++){
			Global.missions[i].state=0;
		}
	}

	private void resetItems() {
	}

	/**
	 * Chooses the entry side: a door at men[2] with a kind-500 cell to the left enters at the left
	 * facing right, and men[3] with one to the right enters at the right facing left. Scene 0
	 * forces the right side. Otherwise Sys.initX and initY keep their previous values.
	 */
	public void loadDefaultMap() {
		if(MapXinXi.nowChangJingId>=19){
			getMainHero().setDirect(Direction.RIGHT);
			Sys.initX = 5;
			Sys.initY = 17;
		}else if (MapXinXi.nowMapXinXi.men[2] == 1
				&& MapXinXi.nowMapXXX - 1 >= 0
				&& MapXinXi.nowChangJingXinXi[MapXinXi.nowMapXXY][MapXinXi
						.nowMapXXX - 1] != null
				&& MapXinXi.nowChangJingXinXi[MapXinXi.nowMapXXY][MapXinXi
						.nowMapXXX - 1].kind == 500) {
			getMainHero().setDirect(Direction.RIGHT);
			Sys.initX = 5;
			Sys.initY = 17;
		}else if (MapXinXi.nowMapXinXi.men[3] == 1
				&& MapXinXi.nowMapXXX + 1 < MapXinXi.nowChangJingXinXi[0].length
				&& MapXinXi.nowChangJingXinXi[MapXinXi.nowMapXXY][MapXinXi
						.nowMapXXX + 1] != null
				&& MapXinXi.nowChangJingXinXi[MapXinXi.nowMapXXY][MapXinXi
						.nowMapXXX + 1].kind == 500) {
			getMainHero().setDirect(Direction.LEFT);
			Sys.initX = 43;
			Sys.initY = 17;
		}
		if(MapXinXi.nowChangJingId==0){
			getMainHero().setDirect(Direction.LEFT);
			Sys.initX = 43;
			Sys.initY = 17;
		}
		ScFuncLib.loadMap(game, MapXinXi.nowMapXinXi.filename, Sys.initX,
				Sys.initY);
		Script script = ScInterPreter.LoadScript("/rpg/script/" + Sys.initScript,
				heroes[mainHeroId], true);
		
		ScInterPreter.regScript(script);
		
	}

	/**
	 * load must read the same sequence save writes: the hero id and then the map.
	 */
	@Override
	public void save(DataBase dataBase) {
	 
		dataBase.putInt(mainHeroId);
		map.save(dataBase); 
	}

	@Override
	public void load(DataInputStream din) throws IOException { 
		mainHeroId = din.readInt();
		map.load(din);
	}

	/**
	 * Links are cleared first so a hero still chained from a previous list does not drag stale
	 * neighbours into the new one.
	 */
	public void addHeroes(RoleList roleList) {
		for (int i = 0; i < heroes.length; i++) {
			heroes[i].pre = null;
			heroes[i].next = null;
		}

		for (int i = 0; i < heroes.length; i++) { 
			heroes[i].reload(); 
			roleList.add(heroes[i]);
		}
	}

	public void setHeroesLoc(int x, int y) {
		for (int i = 0; i < heroes.length; i++) {
			heroes[i].setLocation(x, y);
		}
	}
	
	@Override
	public void clear() {
		game.resetRect();
		map.clear();
		tempXiaoGuoClear();
	}
	
	private void tempXiaoGuoClear(){
		if (fxg2 != null) {
			fxg2.clear();
			fxg2=null;
			
			fxg3.clear();
			fxg3=null;
			
			fxg4.clear();
			fxg4=null;
			
			fxg5.clear();
			fxg5=null;
			
			fxg6.clear();
			fxg6=null;
		}
	}

	@Override
	public void init() {
		map.reload();
		tempXiaoGuoInit();
	}
 
	
	public void clearFollowPath() {
		for (int i = 0; i < heroes.length; i++) {
			heroes[i].clearFollowPath();
		} 
	}

	/**
	 * Ends the transformation and switches to the world map before saving. saveGameInWhere is 2
	 * only during this save and is set back to 1 afterwards.
	 */
	public void gotoWorldMap() {
		((AHero) getMainHero()).bianHou();
		game.clearNotify1();
		game.setCurrSys(game.dm, -1, true, true, true);
		
		Global.saveGameInWhere=2;
		game.save.saveGame(0);
		game.saverms();
		ScFuncLib.showInfo("已自动存档", false, false);
		Global.saveGameInWhere=1;
		Global.shuaBossFlag = true;
	}
	
	/**回到主菜单*/
	public void backtoMainMenu(){
		Global.resetKeyState();
		game.mm.clear();
		resetSettings();
		game.cover.setState(CoverManager.MENU);
		game.setCurrSys(game.cover, -1, true, true, false);
	}

	
	/**
	 * Passing false needs pausePlayerr to exist, so it must follow a call with true.
	 */
	public void setBossOverPause(boolean bossOverPause) {
		this.bossOverPause = bossOverPause;
		if (bossOverPause) {
			map.shutDownMap=true;
			if (pausePlayerr == null) {
				pausePlayerr = new Playerr("/rpg/sprite/A_08");
			}
		}else{ 
			map.shutDownMap=false;	
			pausePlayerr.clear();
				pausePlayerr = null;
		}
	}
	Vector msgStringVector=new Vector();
	int msgkuangHeight;
	/**
	 * Appends characters while the line width is at most width-25. The character that overflows
	 * starts the next line, and a "|" forces a break and is dropped. msgkuangHeight is the line
	 * count times the font height, plus 6.
	 */
	private void msgChuLi(String text,int width){
		msgStringVector.removeAllElements();
		StringBuffer sb=new StringBuffer();
		for(int i=0;i<text.length();i++){
			if(Global.font.stringWidth(sb.toString())<=width-25&&text.charAt(i)!='|'){
				sb.append(text.charAt(i));
			}else{
				msgStringVector.addElement(sb.toString());
				sb.delete(0,sb.toString().length());
				if(text.charAt(i)!='|'){
					sb.append(text.charAt(i));
				}
			}
		}
		msgStringVector.addElement(sb.toString());
		msgkuangHeight=msgStringVector.size()*Global.fontHeight+6;
	}
	
	/**
	 * Touch zones for the bottom-left and bottom-right corners, each 40 wide and 30 high.
	 */
	int[][] musicpointkuang = {{ 0, Global.sceneHeight - 30, 40, Global.sceneHeight },
			{ Global.sceneWidth - 40, Global.sceneHeight - 30, Global.sceneWidth, Global.sceneHeight } };
	@Override
	public void pointerPressed(int x, int y) {  
		if(Global.isChoiceActive){
			if (Tool.dianInKuang(new Point(x, y), musicpointkuang[0])) {
				Global.putKeyPressed(-6);
			}
		
			if (Tool.dianInKuang(new Point(x, y), musicpointkuang[1])) {
				Global.putKeyPressed(-7);
			}
		}
		if(cgFlag){
		if (Tool.dianInKuang(new Point(x, y), musicpointkuang[1])) {
			Global.putKeyPressed(-7);
		}
		}
		if(state==DEADQIAN){
			if (Tool.dianInKuang(new Point(x, y), musicpointkuang[0])) {
				Global.putKeyPressed(-6);
			}
			if (Tool.dianInKuang(new Point(x, y), musicpointkuang[1])) {
				Global.putKeyPressed(-7);
			}
		}
		
		if(state==MENU){
			if(huaqianFlag){
				if (Tool.dianInKuang(new Point(x, y), zuoyoupointkuang1[0])) {
					Global.putKeyPressed(-6);
				}
				if (Tool.dianInKuang(new Point(x, y), zuoyoupointkuang1[1])) {
					Global.putKeyPressed(-7);
				}
			}else if (helpFlag) {
				if (Tool.dianInKuang(new Point(x, y), zuoyoupointkuang[0])) {
					Global.putKeyPressed(-6);
				}
				if (Tool.dianInKuang(new Point(x, y), zuoyoupointkuang[1])) {
					Global.putKeyPressed(-7);
				}
			}else if (smsBangZiTiShiFlag) {
				if (Tool.dianInKuang(new Point(x, y), zuoyoupointkuang[0])) {
					Global.putKeyPressed(-6);
				}
				
				if (Tool.dianInKuang(new Point(x, y), zuoyoupointkuang[1])) {
					Global.putKeyPressed(-7);
				}
			}else{
				if(huangouTiShiFlag){
					if (Tool.dianInKuang(new Point(x, y), zuoyoupointkuang[0])) {
						Global.putKeyPressed(-6);
					}
					
					if (Tool.dianInKuang(new Point(x, y), zuoyoupointkuang[1])) {
						Global.putKeyPressed(-7);
					}
				}
				if (huangouFlag) {
					if (Tool.dianInKuang(new Point(x, y), zuoyoupointkuang[0])) {
						Global.putKeyPressed(-6);
					}
					
					if (Tool.dianInKuang(new Point(x, y), zuoyoupointkuang[1])) {
						Global.putKeyPressed(-7);
					}
				}else{
					if (Tool.dianInKuang(new Point(x, y), zuoyoupointkuang[0])) {
						Global.putKeyPressed(-6);
					}
				
					if (Tool.dianInKuang(new Point(x, y), zuoyoupointkuang[1])) {
						Global.putKeyPressed(-7);
					}
				}
			}
		}
	}
 
	/**
	 * Fixed screen coordinates, not derived from the panel anchor.
	 */
	int[][] zuoyoupointkuang = {{ 159, 321, 212, 356 },//左
			{ 424, 324, 462, 358 } };//右
	int[][] zuoyoupointkuang1 = {{ 230, 191, 261, 220 },//左
			{ 374, 187, 409, 217 } };//右
	@Override
	public void pointerReleased(int x, int y) {
	
	}

	/**
	 * The return to the world map happens only in the callback, when resultCode is 1. Failure and
	 * cancel just log.
	 */
	public void YiDongjifei1(){
		GameInterface.IPayCallback payCallback = new GameInterface.IPayCallback() {
			@Override
			public void onResult(int resultCode, String billingIndex, Object obj) {
				switch (resultCode) {
				case 1:
					state=GOGOGO;
					System.out.println("OK");
					break;
				case 2:
					System.out.println("fail");
					break;

				default:
					System.out.println("cancel");
					break;
				}

			}
		};
		System.out.println("nima  开始激活 ---------------------------------------------------------");
		GameInterface.doBilling(ShanZhaiActivity.getInstance(), true, false,
				"001", null, payCallback);
	}
	
	/**
	 * On success adds 2000 jingyuan and saves at once when the scene id is 19 or higher.
	 */
	public void YiDongjifei2(){
		GameInterface.IPayCallback payCallback = new GameInterface.IPayCallback() {
			@Override
			public void onResult(int resultCode, String billingIndex, Object obj) {
				switch (resultCode) {
				case 1:
					System.out.println("OK");
					HeroShuXing.jingyuan +=2000;
					String wupingtishi="获得精元2000";
					if (MapXinXi.nowChangJingId >= 19) {
						game.save.saveGame(0);
						ScFuncLib.showInfo(wupingtishi+",游戏已保存", true, false);
					} else {
						ScFuncLib.showInfo(wupingtishi+",请及时保存游戏", true, false);
					}
					break;
				case 2:
					System.out.println("fail");
					break;

				default:
					System.out.println("cancel");
					break;
				}

			}
		};
		GameInterface.doBilling(ShanZhaiActivity.getInstance(), true, true,
				"004", null, payCallback);
	}
	
	/**
	 * On success adds 1000 money, with the same save rule as the other billing callbacks.
	 */
	public void YiDongjifei3(){
		GameInterface.IPayCallback payCallback = new GameInterface.IPayCallback() {
			@Override
			public void onResult(int resultCode, String billingIndex, Object obj) {
				switch (resultCode) {
				case 1:
					System.out.println("OK");
					HeroShuXing.money +=1000;
					String wupingtishi="获得金币1000";
					if (MapXinXi.nowChangJingId >= 19) {
						game.save.saveGame(0);
						ScFuncLib.showInfo(wupingtishi+",游戏已保存", true, false);
					} else {
						ScFuncLib.showInfo(wupingtishi+",请及时保存游戏", true, false);
					}
					break;
				case 2:
					System.out.println("fail");
					break;

				default:
					System.out.println("cancel");
					break;
				}

			}
		};
		GameInterface.doBilling(ShanZhaiActivity.getInstance(), true, true,
				"003", null, payCallback);
	}
	
	/**
	 * On success turns on 10x experience and saves through ljsaverms in scenes with id 19 or
	 * higher.
	 */
	public void YiDongjifei4(){
		GameInterface.IPayCallback payCallback = new GameInterface.IPayCallback() {
			@Override
			public void onResult(int resultCode, String billingIndex, Object obj) {
				switch (resultCode) {
				case 1:
					System.out.println("OK");
					HeroShuXing.shuangbei10jingyan = true;
					String wupingtishi="获得十倍经验";
					if (MapXinXi.nowChangJingId >= 19) {
						game.ljsaverms();
						ScFuncLib.showInfo(wupingtishi+",游戏已保存", true, false);
					} else {
						ScFuncLib.showInfo(wupingtishi+",请及时保存游戏", true, false);
					}
					break;
				case 2:
					System.out.println("fail");
					break;

				default:
					System.out.println("cancel");
					break;
				}

			}
		};
		GameInterface.doBilling(ShanZhaiActivity.getInstance(), true, false,
				"002", null, payCallback);
	}
	
	/**
	 * On success adds 3000 money. It saves immediately only in scenes with id 19 or higher.
	 */
	public void YiDongjifei5(){
		GameInterface.IPayCallback payCallback = new GameInterface.IPayCallback() {
			@Override
			public void onResult(int resultCode, String billingIndex, Object obj) {
				switch (resultCode) {
				case 1:
					System.out.println("OK");
					HeroShuXing.money +=3000;
					String wupingtishi="获得金币3000";
					if (MapXinXi.nowChangJingId >= 19) {
						game.save.saveGame(0);
						ScFuncLib.showInfo(wupingtishi+",游戏已保存", true, false);
					} else {
						ScFuncLib.showInfo(wupingtishi+",请及时保存游戏", true, false);
					}
					break;
				case 2:
					System.out.println("fail");
					break;

				default:
					System.out.println("cancel");
					break;
				}

			}
		};
		GameInterface.doBilling(ShanZhaiActivity.getInstance(), true, true,
				"005", null, payCallback);
	}
}
