/*
 * In-game menu subsystem that runs as one SubSys: the framework calls logic() once per frame to
 * turn key queries from Global into changes to hero stats, the inventory in Global.herobox and
 * this object's own selection and prompt flags, and then calls paint() to draw the main map
 * through game.mm and the active panel over it. Both methods switch on the screen id held in sta,
 * and setSta moves between screens while resetting that screen's cursor and scrolling offsets.
 * init must run before logic or paint, because it loads the UI sprite sheet ag and takes every
 * layout rectangle from that sheet's frames. Yes/no and quantity prompts are boolean flags layered
 * over a screen, and their text is wrapped by msgChuLi into msgStringVector, which each draw
 * routine reads. pointerPressed turns touches into left and right command keys, which the next
 * logic call sees as ordinary key presses.
 */
package framework.map.fight;

import framework.Global;
import framework.SimpleGame;
import framework.SubSys;
import framework.animation.CollisionArea;
import framework.animation.Playerr;
import framework.script.ScFuncLib;
import framework.script.bean.Msg;
import framework.storage.DataBase;
import framework.util.ImgFont;
import framework.util.Point;
import framework.util.Tool;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 功能：显示信息载体类
 * 游戏内菜单
 */
public class InfoManager  implements SubSys{
	/**
	 * Screen ids held in sta. logic() and paint() switch on them, and setSta resets cursor and
	 * scrolling state for some of them. The values are not contiguous, so a new screen needs a
	 * distinct number and a case in each switch that should handle it.
	 */
	public static final int UI_ZHUANGTAI = 0;// 状态界面
	public static final int UI_ZHUANGBEI = 1;// 装备界面
	public static final int UI_BAO = 2;// 包界面


	public static final int UI_JINENG = 3;// 技能界面
	public static final int UI_RENWU = 4;// 任务界面

	public static final int UI_SYS = 7;// 系统界面
	public static final int UI_SAVEGAME = 6;// 存档界面


	public static final int UI_DAMAP = 11;// 大地图界面
	public static final int UI_TUJIAN = 12;// 图鉴界面
	public static final int UI_QIANGHUA = 10;// 强化界面
	public static final int UI_HELP = 9;
	public static final int UI_READGAME = 8;// 读取存档界面

	public static final int UI_RWZT = 14;// 人物状态
	public static final int UI_RWZT_JBSX = 15;// 基本属性
	public static final int UI_RWZT_WQSJ = 16;// 武器升级
	public static final int UI_RWZT_JNSJ = 17;// 技能升级

	public static final int UI_BEIBAO = 18;// 背包
	public static final int UI_BEIBAO_YAO = 19;// 药品
	public static final int UI_BEIBAO_LIAN = 20;// 炼制材料
	public static final int UI_BEIBAO_WU = 21;// 物品

	public static final int UI_LYL = 22;// 练药炉
	public static final int UI_LYL_ZBBS = 23;
	public static final int UI_LYL_LZTF = 24;
	public static final int UI_LYL_JLZZ = 25;

	public static final int UI_WQJH = 26;// 武器进化

	public static final int UI_XITONG = 27;// 系统界面
	public static final int UI_SHOP = 28;// 购物界面
	public static final int UI_QIU = 13;


	/**
	 * Rows loaded by loadList, six strings per mission: the id, three texts, and two byte values
	 * kept as strings. getRenWuName reads column 1, getRenWuXiangjie column 3, getZuiGaoDian
	 * column 4 and getNextRenWuMapId column 5.
	 */
	public static String[][] missionList;
	/**
	 * Success-rate bonus of the charm chosen during a refine sequence. It is reset to 0 when the
	 * spin animation ends and added to the monster's base rate when the result is rolled.
	 */
	private int shenFuChengGongLv;
	Image updown, zuoyou, huabian, xingxing;
	Vector listVector;
	int listSelect;

	private int helpOffy;
	Image uikuangdi, uikuangbian;
	// 存储信息图片
	Image zhongtou, guniconImage, zhitou,
			xiaojiantou;
	Image wuicon, qianicon, jinengicon, damapImage;
	// end
	// 动画播放器
	public Playerr ui, uiPet;
	int nowpage;
	// 强化的物品
	WuPing qianghuaWu;
	int qianghuaSelect;
	String qianghuadonghuaString;

	String shuomingString;
	ColorString cailiaoShuoMing, daojuShuoMing, missionShuoMing, shiShuoMing;
	Playerr nextRenWu;
	int msgy;
	int msgkuangHeight;

	Playerr ldlPlayerr;
	Playerr zhizhen;
	Playerr[][] dian;
	Playerr ag, ren;


	Playerr qiu;
	Image daicon[];
	/**
	 * Current screen id. Most handlers change it through setSta so that cursors reset, but
	 * logic_help and logic_readgame write it directly and keep the old UI_SYS state.
	 */
	public int sta;
	int totalpage;
	private String[] help;
	
	Playerr icon, damapdian;

	/**
	 * Frame counter that logic wraps back to 0 at 120. Draw routines test framwdelay % 3 != 0, so
	 * selection frames are drawn on two frames out of every three and appear to blink.
	 */
	int framwdelay = 0;
	/**
	 * Offset of the world map image on screen. logic_damap and setnowzhimapid keep it inside
	 * limits so the map never scrolls past its edges.
	 */
	int mapx, mapy;
	// 状态屏幕
	CollisionArea zhuangtairenkuang, zhuangtaiqiankuang, zhuangtaishuxingstringkuang[];
	CollisionArea zhuangtaishuxingzhikuang[], zhuangtaitoukuang;
	CollisionArea zhuangtaifenpeidiankuang, zhuangtaidengjikuang;
	CollisionArea zhuangtaihongyaostringkuang;
	CollisionArea zhuangtailanyaostringkuang;
	CollisionArea zhuangtaihongyaokuang;
	CollisionArea zhuangtailanyaokuang;
	CollisionArea zhuangtaiselectkuang[];
	CollisionArea zhuangtaishuxing0stringkuang[],
			zhuangtaishuxing0zhikuang[], zhuangtaishuxing0zhuangbeizhikuang[], zhuangtaishuxing0diankuang[];
	CollisionArea zhuangtaishuxing0shuomingkuang, zhuangbeishuomingkuang, zhuangguaishuomingkuang,
			zhuanguaishuomingkuang;
	CollisionArea zhuangbeiselectkuang[], zhuangbeirenkuang, zhuangbeizhuangbeiiconkuang[], zhuangbeizhuangbeinamekuang[], zhuangbeilistkuang[];
	CollisionArea zhuangbeishuxingstringkuang[], zhuangbeishuxing0stringkuang[];
	CollisionArea zhuangbeishuxingzhikuang[], zhuangbeijingyantiaokuang, zhuangbeijingyanzhikuang;
	CollisionArea zhuangbeijingyanstringkuang, zhuangbeinownamekuang, zhuangbeidatukuang, zhuangbeitoukuang;
	CollisionArea zhuangbeidengjistringkuang, zhuangbeidengjizhikuang, zhuangbeishuxing0zhikuang[];
	CollisionArea zhuangbeizhuangbeidiankuang[], zhuangbeierjitoukuang, zhuangbeierjilistkuang[];
	CollisionArea zhuangbeisanjishoptoukuang, zhuangbeisanjishopqiankuang, zhuangbeisanjishoptishikuang;
	CollisionArea zhuangbeisanjizhuangbeitoukuang, zhuangbeisanjizhuangbeigundongkuang, zhuangbeisanjizhuangbeishuomingkuang;
	CollisionArea zhuangbeisanjizhuangbeilisticonkuang[], zhuangbeisanjizhuangbeilistnamekuang[];
	CollisionArea zhuangguainamelistkuang[];
	CollisionArea zhuanguainamelistkuang[];
	CollisionArea zhuangguaiiconkuang;
	CollisionArea zhuangguaiexpkuang;
	CollisionArea zhuangguaitianfukuang;
	CollisionArea zhuangguaitianfujieshaokuang;
	CollisionArea zhuangguaitishi0kuang;
	CollisionArea zhuangguaitishi1kuang;
	CollisionArea zhuangguaiqiankuang;

	CollisionArea zhuanguaiiconkuang;	
	CollisionArea zhuanguaiexpkuang;
	CollisionArea zhuanguaitianfukuang;
	CollisionArea zhuanguaitianfujieshaokuang;
	CollisionArea zhuanguaixuqiankuang;
	CollisionArea zhuanguaitishi0kuang;
	CollisionArea zhuanguaitishi1kuang;
	CollisionArea zhuanguaiqiankuang;

	// 技能屏幕;
	CollisionArea jinengtoukuang, jinengiconkuang[], jinengnamekuang[], jinengselectkuang[];
	CollisionArea jinengrenxinfakuang, jinengdiankuang[][], jinengshuomingkuang;
	CollisionArea jinengshezhikuang[];
	CollisionArea jinengerjitoukuang, jinengerjilistkuang[];
	CollisionArea jinengshengxinfakuang;
	CollisionArea jinengguandongkuang;
	CollisionArea jinengtishikuang;
	CollisionArea jinengshengjikuang[];

	// 任务
	CollisionArea renwutoukuang, renwunamekuang[];
	CollisionArea renwushuomingkuang, renwujuqingshuomingkuang, renwugoukuang[];
	CollisionArea renwugundongkuang;
	/**
	 * Index into Global.missions of the selected task. renwulistBegin is the first of the three
	 * visible rows and follows the selection as it moves.
	 */
	int renwuSelect;
	CollisionArea[] yijilistkuang, yijirenwukuang;
	CollisionArea yijiqiankuang, yijishuomingkuang;
	/**
	 * True while the talent-refine animation plays. pointerPressed ignores touches on that screen
	 * while it is set.
	 */
	boolean liandanDongHuaFlag;
	// 任务名
	String renwuname;

	/**
	 * Step of the talent-refine animation: 0 plays action 0, 1 plays action 1, and 2 applies the
	 * result and closes the animation.
	 */
	int liandanStep;

	// 人物状态
	CollisionArea jnsjjingyuankuang, jnsjdikuang[];
	CollisionArea jbsxrenkuang, jbsxqiankuang, wqsjdbqiankuang, jnsjqiankuang;
	CollisionArea jbsxshuxingkuang[], jbsxjinengkuang, jbsxdengjikuang, jbsxwuqiiconkuang;
	CollisionArea jbsxwuqinamekuang;
	CollisionArea jnsjshuomingkuang, jnsjtishi0kuang, jnsjtishi1kuang;
	CollisionArea wqsjdbshuomingkuang, wqsjdbtishikuang, wqsjdonghuakuang, wugundongkuang;
	CollisionArea jnsjnamekuang[];
	CollisionArea wqsjwuqijingyuankuang, wqsjwuqinamekuang, wqsjtishi0kuang, wqsjtishi1kuang;
	CollisionArea wqsjjingyuankuang, wqsjqiankuang, wqsjshuomingkuang;
	CollisionArea wqsjdbshuxingkuang0[], wqsjdbshuxingkuang1[];

	// 包
	int baoSelect;
	CollisionArea baotoukuang, baokuaijiekuang[], baoshuomingkuang, baoiconkuang[], baolistkuang[];
	CollisionArea baomaikuang[], baotishikuang[], baonamekuang[], baonowkuaijiekuang[];
	CollisionArea baonumkuang[], baoselectkuang[];
	CollisionArea baonumzikuang[], baoerjilistkuang[], baodiankuang[];
	CollisionArea baoerjitoukuang, baogundongkuang;
	CollisionArea baosanjishoptoukuang, baosanjishopnamekuang, baosanjishopnumstringkuang, baosanjishopnumzhikuang;
	CollisionArea baosanjishopqianstringkuang, baosanjishopqianzhikuang;
	CollisionArea baosanjizhuangbeitoukuang, baosanjizhuangbeilistkuang[];
	CollisionArea baosanjizhuangbeidengjistringkuang, baosanjizhuangbeidengjizhikuang;
	CollisionArea baosanjizhuangbeijingyanstringkuang, baosanjizhuangbeijingyantiaokuang, baosanjizhuangbeijingyanzhikuang;
	CollisionArea yaolistkuang[], yaogundongkuang, yaoqiankuang, yaoshuomingkuang;
	CollisionArea lianlistkuang[], liangundongkuang, lianqiankuang, lianshuomingkuang;
	CollisionArea wulistkuang[], wuqiankuang, wushuomingkuang;
	CollisionArea shilistkuang[];

	int zhuangtailanNum;
	int zhuangtaihongNum;
	/**
	 * ag module ids for the icon of each wuqiyongArray slot, indexed by getwuqijinhuacailiaoIndex
	 * when the evolution prompt draws its required material.
	 */
	int[] wuiconmodel = {131, 132, 135, 136, 134, 133};
	/**
	 * One row per transformation monster, indexed by guaiIndex. Column 0 is drawn as the talent
	 * title, column 1 is drawn with getShuZhi's multiplier appended, and column 2 is drawn on the
	 * line below.
	 */
	String[][] tianfujieshao = {{"\u96c6\u4e2d", "\u653b\u51fb\u00d7", "\u9632\u5fa1\u00d70.8"},
			{"\u575a\u5b88", "\u9632\u5fa1\u00d7", "\u66b4\u51fb\u00d70.8"},
			{"\u654f\u6377", "\u66b4\u51fb\u00d7", "\u653b\u51fb\u00d70.8"}};
	/**
	 * ag module ids of the three monster portraits, indexed by guaiIndex.
	 */
	int[] guaiiconmodel = {112, 118, 124};
	/**
	 * Selected monster, 0 to 2. HeroShuXing's transformation arrays are read at guaiIndex + 1,
	 * because index 0 of nowbianshendeagIndex stands for no transformation, as logic_beibao_yao
	 * shows when it reports that none is learned.
	 */
	int guaiIndex = 0;
	/**
	 * guainame feeds getguaiShuoMing1 and keshuoming feeds getguaiShuoMing, each indexed by
	 * guaiIndex.
	 */
	String[] guainame = {"\u5a9a\u5996", "\u7070\u718a\u602a", "\u7cbe\u7ec6\u9b3c"};
	String[] keshuoming = {"\u5927\u4f53\u5f62", "\u5730\u4e0b", "\u7a7a\u4e2d"};
	/**
	 * Text colour per weapon form, indexed by HeroShuXing.getAGIndex(), so that index must stay
	 * between 0 and 6.
	 */
	private int[] gunColor = {16711579, 65280, 255, 6684927, 16737792, 16711680, 16711680};

	// 商店
	CollisionArea shoptoukuang, shoplistkuang[], shoptishinamekuang, shoptishinumkuang, shoptishiqiankuang;
	CollisionArea shopqiankuang, shopyaolistkuang[], shopyaoqiankuang;
	CollisionArea shoplianlistkuang[], shoplianqiankuang;
	CollisionArea shoptishiqianshuomingkuang;
	CollisionArea shopyaoshuomingkuang, shopyaotishikuang, shoplianshuomingkuang, shopliantishikuang;
	/**
	 * Quantity shown in the buy and sell prompts. The shop prompts and the three backpack sell
	 * prompts share it, and each one resets it to 1 when it opens.
	 */
	int shopnum;
	// 系统
	CollisionArea systoukuang;
	CollisionArea sysstringkuang[], sysselectkuang[];
	CollisionArea sysrenkuang, sysrendengjikuang;
	CollisionArea syslistkuang[], sysdian0kuang[], sysdian1kuang[];
	CollisionArea syserjicundangtoukuang, syserjicundangstringkuang[], syserjicundangzhikuang[];
	CollisionArea musictishitoukuang, musictishilistkuang[];
	CollisionArea msgtoukuang, msgtishikuang;
	// 大地图
	CollisionArea damapnamekuang;

	// 读取存储
	CollisionArea readdiankuang[], readstringkuang[], readselectkuang[];
	CollisionArea readshuomingkuang, readtoukuang;

	CollisionArea wuqishengjishuxing0listkuang[], wuqishengjishuxing1listkuang[];
	CollisionArea wuqishengjiqiankuang, wuqishengjishuomingkuang, wuqishengjijieshaokuang;
	CollisionArea wuqishengjiicon0kuang, wuqishengjiicon1kuang;
	// 武器进化
	CollisionArea wuqijinhuajingyuankuang, wuqijinhuaqiankuang, wuqijinhuashuomingkuang;
	CollisionArea wuqijinhuasuoxujingyuankuang, wuqijinhuasuoxujingyuannamekuang;
	CollisionArea wuqijinhuasuoxuqiankuang, wuqijinhuasuoxuqiannamekuang;
	CollisionArea wuqijinhuasuoxuwuiconkuang, wuqijinhuasuoxuwunamekuang, wuqijinhuasuoxuwunumkuang;
	CollisionArea lianguainamelistkuang[];
	CollisionArea lianguaiiconkuang;
	CollisionArea lianguaiqiankuang;
	CollisionArea lianguaishuomingkuang;
	CollisionArea lianguaitianfukuang;
	CollisionArea lianguaitianfujieshaokuang;
	CollisionArea lianguaiqiangdutiaokuang;
	CollisionArea lianguaiqiangdukuang;

	// 存档
	CollisionArea savegamestringkuang[], savegamezhikuang[], savegametoukuang;
	// 图鉴
	CollisionArea tujiandatukuang;
	CollisionArea tujiannamekuang[], tujianselectkuang[];
	CollisionArea tujianguandongkuang;
	CollisionArea tujianshuomingkuang;
	CollisionArea tujianhechengshuomingkuang;
	CollisionArea tujiandanamekuang;
	CollisionArea tujianiconkuang[];
	CollisionArea tujianxingxingkuang[];
	CollisionArea tujiandiankuang[];

	// 帮助
	CollisionArea helptoukuang;
	CollisionArea helpshuomingkuang;
	CollisionArea helpgundongkuang;

	// 强化
	CollisionArea qianghuamainstringkuang[], qianghuamainselectkuang[];
	CollisionArea qianghuatoukuang;
	CollisionArea qianghuaxuqiankuang;
	CollisionArea qianghuaxuzhuangbeinamekuang;
	CollisionArea qianghuaname0kuang;
	CollisionArea qianghuaname1kuang;
	CollisionArea qianghuadatu0kuang;
	CollisionArea qianghuadatu1kuang;
	CollisionArea qianghuashuomingkuang;
	CollisionArea qianghuadonghuastingkuang;
	CollisionArea qianghuazikuang;

	CollisionArea qiukuang[];
	
	/**
	 * True while the talent-stone picker is open over the refine screen. Left and Right move
	 * lianshiIndex and Confirm starts the refine animation.
	 */
	boolean lianshiTiShiFlag;
	int qiuSelect;
	/**
	 * Counter cycling from 0 to 23 that makes the inject prompt in draw_ui_rwzt_wqsj blink.
	 */
	int shanDelay = 0;

	/**
	 * Category open in the shop: potions, refining materials or other items. logic_shop tests them
	 * in this order, and only one is ever set, because they can only be set from the top-level
	 * shop menu.
	 */
	boolean maiyaoFlag = false;
	boolean mailianFlag = false;
	boolean maiqitaFlag = false;
	/**
	 * True while the "return to main menu" yes/no prompt is open on the system tab. Its text is in
	 * msgStringVector.
	 */
	boolean gomainmenuTiShiFlag = false;
	boolean musicTiShiFlag = false;
	boolean wuqijinhuaTiShiFlag = false;
	/**
	 * True while the prompt asking whether to pay for a class change is open. Confirming it
	 * deducts the cost and starts the refine sequence at step 0.
	 */
	boolean zhuanqianTiShiFlag = false;
	boolean zhuanshiTiShiFlag = false;
	/**
	 * zhuanDongHua0Flag runs the class-change state machine in logic_lyl_jlzz, and zhuanStep holds
	 * its step: 0 spins, 1 asks about charms, 2 picks a charm, 3 and 4 play the charm animation, 5
	 * rolls the result, 6 and 7 show success, 8 shows failure.
	 */
	boolean zhuanDongHua0Flag = false;
	boolean zhuanMsgFlag = false;
	int zhuanStep = 0;
	// -1 表示未选中
	int useshiIndex = -1;
	/**
	 * Selected stone or charm, 0 to 2. Left and Right clamp it at the ends instead of wrapping.
	 */
	int lianshiIndex = 0;
	boolean chiyaoTiShiFlag = false;
	boolean maiTiShiFlag = false;
	boolean wqsjtishiFlag = false;
	/**
	 * logic sets this true each frame and clears all key state after the handler unless the
	 * handler set it false. Handlers clear it so a held key keeps acting on later frames, as in
	 * essence injection and help scrolling.
	 */
	boolean clearFlag = true;
	boolean saveTiShiFlag = false;
	boolean readTiShiFlag = false;
	/**
	 * 1 when the save screen was opened from the world map, so Cancel returns to UI_DAMAP instead
	 * of UI_SYS. It is reset to 0 on leaving.
	 */
	public int saveBackSta = 0;
	public int backSta = 0;
	/**
	 * Records whether the header tab strip was left to the left (0) or right (1).
	 */
	int leftorright = 0;
	/**
	 * Cursors of the top shop menu (0 to 2) and of the three shop grids (7, 6 and 6 slots).
	 */
	int shopIndex = 0;
	int shopyaoIndex = 0;
	int shoplianIndex = 0;
	int shopqitaIndex = 0;
	int xitongIndex = 0;
	String[] xitongxxString = {"\u70b9\u51fb\u786e\u5b9a\u56fe\u6807\u4fdd\u5b58\u6e38\u620f",
			"\u8bbe\u7f6e\u97f3\u4e50\u5f00\u5173\u3002\u70b9\u51fb\u786e\u5b9a\u56fe\u6807\u8fdb\u5165\u3002",
			"\u70b9\u51fb\u786e\u5b9a\u56fe\u6807\u8fd4\u56de\u4e3b\u83dc\u5355"};
	int lianyaoIndex = 0;
	String[] lianyaoxxString = {"\u9009\u62e9\u9700\u8981\u7684\u88c5\u5907\u7684\u53d8\u8eab\uff0c\u88c5\u5907\u5b8c\u4e4b\u540e\u5373\u53ef\u70b9\u51fb\u53d8\u8eab\u56fe\u6807\u4f7f\u7528\u3002\u70b9\u51fb\u786e\u5b9a\u56fe\u6807\u8fdb\u5165\u3002",
			"\u4f7f\u7528\u5929\u8d4b\u77f3\u70bc\u5236\u53ef\u4ee5\u589e\u5f3a\u53d8\u8eab\u7684\u5929\u8d4b\uff0c\u6ca1\u6709\u5929\u8d4b\u77f3\u65f6\u4e0d\u80fd\u4f7f\u7528\u3002\u70b9\u51fb\u786e\u5b9a\u56fe\u6807\u8fdb\u5165\u3002",
			"\u7cbe\u70bc\u53ef\u4ee5\u8ba9\u53d8\u8eab\u53d1\u751f\u8d28\u7684\u53d8\u5316\uff0c\u4e0d\u4ec5\u80fd\u529b\u5927\u5e45\u63d0\u5347\uff0c\u8fd8\u80fd\u8f7b\u677e\u7684\u5c06\u654c\u4eba\u51fb\u6655\u3002\u70b9\u51fb\u786e\u5b9a\u56fe\u6807\u8fdb\u5165\u3002"};
	/**
	 * Vertical scroll offset of the item description box. It starts at half the box height, drops
	 * by 1 per paint, and goes back to the box height once the text has scrolled fully above the
	 * top.
	 */
	int jieshaoy = 0;
	int daojuIndex = 0;
	int beibaoIndex = 0;
	String[] beibaoxxString = {"\u4f7f\u7528\u548c\u51fa\u552e\u5404\u79cd\u836f\u54c1\u3002\u70b9\u51fb\u786e\u5b9a\u56fe\u6807\u8fdb\u5165\u3002",
			"\u70bc\u5236\u65f6\u5019\u624d\u80fd\u7528\u7684\u7269\u54c1\u3002\u70b9\u51fb\u786e\u5b9a\u56fe\u6807\u8fdb\u5165\u3002",
			"\u5934\u76ee\u6389\u843d\u7684\u7269\u54c1\uff0c\u57ce\u91cc\u94c1\u5320\u5904\u5347\u7ea7\u6b66\u5668\u65f6\u7528\u5230\u3002\u70b9\u51fb\u786e\u5b9a\u56fe\u6807\u8fdb\u5165\u3002"};
	int jnsjIndex = 0;
	int rwztIndex = 0;
	/**
	 * Horizontal marquee offset shared by most single-line hint boxes. Each draw moves it 2 pixels
	 * left and resets it to the box width once the whole string has passed the left edge. setSta
	 * and several handlers set it to half the box width so a new text starts mid-box.
	 */
	int jieshaox = 0;
	/**
	 * Marquee offset of the stone or charm description, scrolled the same way as jieshaox but
	 * inside shilistkuang[3].
	 */
	int jieshaox1 = 0;
	String[] rwztxxString = {"\u70b9\u51fb\u786e\u5b9a\u56fe\u6807\u67e5\u770b\u4eba\u7269\u7684\u57fa\u672c\u5c5e\u6027\uff0c\u8fd8\u5305\u62ec\u6b66\u5668\u548c\u5438\u9b42\u5fc3\u6cd5\u7684\u7b49\u7ea7\u4ee5\u53ca\u5f53\u524d\u7684\u7ecf\u9a8c\u7b49\u7b49\u3002",
			"\u4f7f\u7528\u7cbe\u5143\u548c\u91d1\u94b1\u53ef\u4ee5\u5c06\u6b66\u5668\u5347\u52303\u7ea7\uff0c\u4e4b\u540e\u5728\u4e3b\u57ce\u94c1\u5320\u5904\u53ef\u4ee5\u8fdb\u5316\u3002\u70b9\u51fb\u786e\u5b9a\u56fe\u6807\u8fdb\u5165\u3002",
			"\u4f7f\u7528\u7cbe\u5143\u548c\u91d1\u94b1\u53ef\u4ee5\u5347\u7ea7\u6280\u80fd\u3002\u70b9\u51fb\u786e\u5b9a\u56fe\u6807\u8fdb\u5165\u3002"};
	// 大地图指针位置
	int zhix = 100;
	int zhiy = 100;
	/**
	 * True when the pointer has snapped onto a map point. nowzhimapid then indexes that point, and
	 * mapnameArray is only read through it while this is true.
	 */
	boolean zhiInDian = false;
	int nowzhimapid = -1;
	boolean qianghuamainFlag = true;
	boolean qianghuadonghuaFlag = false;
	String[] qianghuamainString = {"\u5f3a\u5316\u6b66\u5668", "\u5f3a\u5316\u9632\u5177", "\u5f3a\u5316\u9774\u5b50"};
	/**
	 * readSelect chooses one of two load slots. savegameSelect chooses one of three save slots,
	 * where index 2 is the auto-save slot.
	 */
	int readSelect = 0;
	int savegameSelect = 0;
	String[] sysString = {"\u7ee7\u7eed\u6e38\u620f", "\u6e38\u620f\u5b58\u6863", "\u97f3\u4e50\u8bbe\u7f6e",
			"\u6e38\u620f\u5e2e\u52a9", "\u8fd4\u56de\u4e3b\u83dc\u5355"};
	/**
	 * sysSelect indexes sysString (0 to 4). syserjiFlag is true while the sub-panel of the chosen
	 * entry is open.
	 */
	int sysSelect = 0;
	boolean syserjiFlag = false;
	String[] syscundangString = {"\u5b58\u6863\u4e00", "\u5b58\u6863\u4e8c", "\u81ea\u52a8\u5b58\u6863"};
	/**
	 * Cursor inside the system sub-panel: save slot 0 to 2, or music on (0) and off (1).
	 */
	int syserjiSelect = 0;
	int jinenglistBegin = 0;
    /**
     * World map points as {id, x, y, style}. style + 2 selects the damapdian action that draws the
     * point. loadMapInfoList can replace this table with one read from a resource file.
     */
    static int[][] mapdianArray = {{0, 121, 236, 0}, {1, 66, 267, 1}, {2, 166, 192, 3}, {3, 193, 107, 1},
            {4, 266, 141, 3}, {5, 216, 182, 2}, {6, 225, 323, 1}, {7, 244, 280, 1}, {8, 299, 252, 2}, {9, 188, 260, 1},
            {10, 122, 184, 2}, {11, 153, 134, 1}, {12, 246, 103, 1}, {13, 121, 236, 2}};
    /**
     * Display name and map file for each world map point, in the same order as mapdianArray. Rows
     * with no file name cannot be entered, so logic_damap checks the row length before loading.
     */
    static String[][] mapnameArray = {{"洛阳", "map1.map"}, {"薛夫人府", "map5.map"},
            {"铜狮岭", "map6.map"}, {"燕京", "map13.map"}, {"破庙", "map15.map"},
            {"洛河平原"}, {"金陵"}, {"小树林"}, {"鬼隐洞"},
            {"珠光宝气阁"}, {"镜心幻境"}, {"花月楼"},
            {"平王府"}, {"青衣楼旧址"}};
    /**
     * Strip of 15x14 digit cells that drawTiaoZi slices up.
     */
    static Image shuzi = GameSystem.getImage("/rpg/add/num0.png");
    int listNum = 3;
    int totalNum = 10;
    int jinengSelect = 0;
    boolean jinengerjiFlag = false;
    int jinengerjiSelect = 0;
    boolean canShengJiFlag = false;
    String[][] baoerjiString = {{"装备", "喂养", "出售"}, {"使用", "快捷键", "出售"}};
    int baoerjiStringIndex = 0;
    boolean baoerjiFlag = false;
    int baoerjiSelect = 0;
    boolean baosanjiFlag = false;
    int baosanjiIndex = 0;
    int baosanjizhuangbeiSelect = 0;
    int baosanjishopNum = 1;
    int baolistHangNum = 4;
    int baolistHangBegin = 0;
    /**
     * Screen centre, used as the origin for every ag frame and collision area. It is computed once
     * when the object is built, so later changes to the screen size are not picked up.
     */
    int ux = Global.sceneWidth / 2;
    int uy = Global.scrHeight / 2;
    String[] zhuangtaiString = {"生命", "怒气", "攻击", "防御", "暴击", "等级", "经验"};
    int zhuangtaiSelect = 0;
    /**
     * Shared counter read by the blinking hint on the world map and the read-game slot frames.
     */
    int delay = 0;
    int renwulistBegin = 0;
    int renwulistNum = 3;
    int qiusta = 0;
    /**
     * True when focus is on the header tab strip instead of the list. Up from the first row sets
     * it, Down clears it, and Left and Right then switch screens.
     */
    boolean selectTouFlag = false;
    /**
     * Wrapped lines of the selected mission description, built by shuomingChuLi and drawn by
     * draw_ui_renwu.
     */
    Vector shuomingStringVector = new Vector<>();
    int shuomingx = 0;
    /**
     * Pixel height of the wrapped mission text, at least 64. When it exceeds the box height,
     * draw_ui_renwu scrolls the text by ziy.
     */
    int kuangHeight = 0;
    int ziy = 0;
    /**
     * Wrapped lines of the current prompt, built by msgChuLi and drawn by whichever prompt flag is
     * set. Only one prompt text is held at a time.
     */
    Vector msgStringVector = new Vector<>();
    /**
     * Touch rectangles in pairs. pointerPressed passes each to Tool.dianInKuang and posts
     * KEY_CMDLEFT for a hit on the first and KEY_CMDRIGHT for a hit on the second. Which pair is
     * used depends on the dialog that is open.
     */
    int[][] musicpointkuang = {{0, 301, 30, 320}, {200, 295, 238, 320}};
    int[][] continuepointkuang = {{25, 274, 72, 299}, {172, 275, 218, 298}};
    int[][] maipointkuang = {{39, 177, 85, 199}, {153, 180, 206, 201}};
    int[][] zuoyoupointkuang = {{199, 319, 243, 358}, {397, 318, 438, 359}};
    int[][] zuoyoupointkuang1 = {{232, 173, 260, 200}, {376, 173, 409, 203}};
    int[][] zuoyoupointkuang2 = {{244, 176, 277, 206}, {361, 175, 397, 207}};
    int[][] zuoyoupointkuang22 = {{187, 278, 226, 315}, {411, 277, 453, 322}};
    int[][] zuoyoupointkuang33 = {{197, 163, 238, 195}, {398, 162, 436, 195}};
    /**
     * Passed to getJiaGeMai3 and getGouMaiShuoMing for every shop price and buy description. The
     * constructor sets it false.
     */
    public boolean jianShang;
    public SimpleGame game;

    /**
     * Only stores the game reference. Sprites and layout rectangles are loaded later by init.
     */
    public InfoManager(SimpleGame game) {
        jianShang = false;
        this.game = game;
    }

    /**
     * Per-frame input step: advances the blink counter, runs the handler for the current screen,
     * then clears key state. Every screen except the save screen also sets Global.keyStaus false
     * before its handler runs.
     */
    @Override
    public void logic() {
        framwdelay++;
        if (framwdelay == 120) {
            framwdelay = 0;
        }
        // Reset each frame so key state is cleared by default. A handler must set it false again
        // on every frame it wants a held key kept.
        clearFlag = true;
        switch (sta) {
            case UI_RENWU:
                Global.keyStaus = false;
                logic_renwu();
                break;
            // The save screen is the only handled screen that leaves Global.keyStaus unchanged.
            case UI_SAVEGAME:
                logic_savegame();
                break;
            case UI_SYS:
                Global.keyStaus = false;
                logic_sys();
                break;
            case UI_READGAME:
                Global.keyStaus = false;
                logic_readgame();
                break;
            case UI_HELP:
                Global.keyStaus = false;
                logic_help();
                break;
            case UI_QIANGHUA:
                Global.keyStaus = false;
                logic_qianghua();
                break;
            case UI_DAMAP:
                Global.keyStaus = false;
                logic_damap();
                break;
            case UI_TUJIAN:
                Global.keyStaus = false;
                logic_tujian();
                break;
            case UI_RWZT:
                Global.keyStaus = false;
                logic_rwzt();
                break;
            case UI_RWZT_JBSX:
                Global.keyStaus = false;
                logic_rwzt_jbsx();
                break;
            case UI_RWZT_WQSJ:
                Global.keyStaus = false;
                logic_rwzt_wqsj();
                break;
            case UI_RWZT_JNSJ:
                Global.keyStaus = false;
                logic_rwzt_jnsj();
                break;
            case UI_BEIBAO:
                Global.keyStaus = false;
                logic_beibao();
                break;
            case UI_BEIBAO_YAO:
                Global.keyStaus = false;
                logic_beibao_yao();
                break;
            case UI_BEIBAO_LIAN:
                Global.keyStaus = false;
                logic_beibao_lian();
                break;
            case UI_BEIBAO_WU:
                Global.keyStaus = false;
                logic_beibao_wu();
                break;
            case UI_LYL:
                Global.keyStaus = false;
                logic_lyl();
                break;
            case UI_LYL_ZBBS:
                Global.keyStaus = false;
                logic_lyl_zbbs();
                break;
            case UI_LYL_LZTF:
                Global.keyStaus = false;
                logic_lyl_lztf();
                break;
            case UI_LYL_JLZZ:
                Global.keyStaus = false;
                logic_lyl_jlzz();
                break;
            case UI_WQJH:
                Global.keyStaus = false;
                logic_wqjh();
                break;
            case UI_XITONG:
                Global.keyStaus = false;
                logic_xitong();
                break;
            case UI_SHOP:
                Global.keyStaus = false;
                logic_shop();
                break;
        }
        // Clears the keys so one press acts only once, unless the handler asked to keep them.
        if (clearFlag) Global.resetKeyState();
    }

    /**
     * The basic-attributes screen only reads Cancel, which returns to the status menu.
     */
    private void logic_rwzt_jbsx() {
        if (Global.Cancel()) {
            setSta(UI_RWZT);
        }
    }

    /**
     * Shop input with three layers: the top menu picks a category, the category grid picks an
     * item, and the quantity prompt buys. The most deeply open layer takes the keys.
     */
    private void logic_shop() {
        if (maiyaoFlag) {
            if (maiTiShiFlag) {
                if (Global.Up()) {
                    // Caps the quantity so the owned count never passes 99. For example, owning 95
                    // allows at most 4, reaching 99.
                    if (shopnum < 99 - Global.herobox.yaoArray[shopyaoIndex].num) shopnum++;
                } else if (Global.Down()) {
                    if (shopnum > 1) shopnum--;
                }
                if (Global.Confirm()) {
                    // When the item is already at 99, the prompt closes with a message and nothing
                    // is charged.
                    if (Global.herobox.yaoArray[shopyaoIndex].num == 99) {
                        ScFuncLib.showInfo("物品数目已达上限，无法购买", false, false);
                        maiTiShiFlag = false;
                    } else if (HeroShuXing.money
                            >= shopnum * Global.herobox.yaoArray[shopyaoIndex].wp
                            .getJiaGeMai3(jianShang)) {
                        // Adds one unit per loop pass, then charges shopnum times the unit price.
                        // This is the same product draw_ui_shop shows as the cost.
                        for (int i = 0; i < shopnum; i++) {
                            Global.herobox.add(Global.herobox.yaoArray[shopyaoIndex].wp);
                        }
                        HeroShuXing.money -= shopnum * Global.herobox.yaoArray[shopyaoIndex].wp
                                .getJiaGeMai3(jianShang);
                        ScFuncLib.showInfo("购买成功", false, false);
                        maiTiShiFlag = false;
                    } else ScFuncLib.showInfo("金钱不足", false, false);
                }
                if (Global.Cancel()) maiTiShiFlag = false;
            } else {
                if (Global.Left()) {
                    // The potion grid has 7 slots, and adding 7 - 1 before the modulo keeps the
                    // result non-negative: 0 moves left to 6.
                    shopyaoIndex = (shopyaoIndex + 7 - 1) % 7;
                    daojuShuoMing = new ColorString(
                            Global.herobox.yaoArray[shopyaoIndex].wp.getGouMaiShuoMing(jianShang),
                            yaoshuomingkuang.width, -1);
                    jieshaoy = yaoshuomingkuang.height / 2;
                    game.clearNotify();

                } else if (Global.Right()) {
                    shopyaoIndex = (shopyaoIndex + 1) % 7;
                    daojuShuoMing = new ColorString(
                            Global.herobox.yaoArray[shopyaoIndex].wp.getGouMaiShuoMing(jianShang),
                            yaoshuomingkuang.width, -1);
                    jieshaoy = yaoshuomingkuang.height / 2;
                    game.clearNotify();

                } else if (Global.Up()) {
                    // The grid has 5 slots in the first row and 2 in the second, so Up only moves
                    // from the second row: 5 goes to 0 and 6 goes to 1.
                    if (shopyaoIndex > 4) {
                        shopyaoIndex -= 5;
                        daojuShuoMing = new ColorString(
                                Global.herobox.yaoArray[shopyaoIndex].wp.getGouMaiShuoMing(jianShang),
                                yaoshuomingkuang.width, -1);
                        jieshaoy = yaoshuomingkuang.height / 2;
                        game.clearNotify();

                    }
                } else if (Global.Down()) {
                    // Down only moves from slots 0 and 1, the ones with a slot five below: 0 goes
                    // to 5 and 1 goes to 6.
                    if (shopyaoIndex < 2) {
                        shopyaoIndex += 5;
                        daojuShuoMing = new ColorString(
                                Global.herobox.yaoArray[shopyaoIndex].wp.getGouMaiShuoMing(jianShang),
                                yaoshuomingkuang.width, -1);
                        jieshaoy = yaoshuomingkuang.height / 2;
                        game.clearNotify();

                    }
                } else if (Global.Confirm()) {
                    game.clearNotify();
                    // Opens the quantity prompt at 1. The buy keys are read from the next frame
                    // on.
                    maiTiShiFlag = true;
                    shopnum = 1;
                }
                // Cancel is checked even after a move in the same frame, and it closes the
                // category and returns to the top shop menu.
                if (Global.Cancel()) {
                    maiyaoFlag = false;
                }
            }
        } else if (mailianFlag) {
            if (maiTiShiFlag) {
                if (Global.Up()) {
                    // Same 99 cap as the potion branch, applied to refining materials.
                    if (shopnum < 99 - Global.herobox.bianshenyongArray[shoplianIndex].num) shopnum++;
                } else if (Global.Down()) {
                    if (shopnum > 1) shopnum--;
                }
                if (Global.Confirm()) {
                    if (Global.herobox.bianshenyongArray[shoplianIndex].num == 99) {
                        ScFuncLib.showInfo("物品数目已达上限，无法购买", false, false);
                        maiTiShiFlag = false;
                    } else if (HeroShuXing.money >= shopnum
                            * Global.herobox.bianshenyongArray[shoplianIndex].wp
                            .getJiaGeMai3(jianShang)) {
                        for (int i = 0; i < shopnum; i++) {
                            Global.herobox.add(Global.herobox.bianshenyongArray[shoplianIndex].wp);
                        }
                        HeroShuXing.money -= shopnum
                                * Global.herobox.bianshenyongArray[shoplianIndex].wp
                                .getJiaGeMai3(jianShang);
                        ScFuncLib.showInfo("购买成功", false, false);
                        maiTiShiFlag = false;
                    } else ScFuncLib.showInfo("金钱不足", false, false);
                }
                if (Global.Cancel()) maiTiShiFlag = false;
            } else {
                if (Global.Left()) {
                    // The material grid has 6 slots, 5 in the first row and 1 in the second, so Up
                    // and Down only link slots 0 and 5.
                    shoplianIndex = (shoplianIndex + 6 - 1) % 6;
                    daojuShuoMing = new ColorString(
                            Global.herobox.bianshenyongArray[shoplianIndex].wp
                                    .getGouMaiShuoMing(jianShang),
                            lianshuomingkuang.width, -1);
                    jieshaoy = lianshuomingkuang.height / 2;
                    game.clearNotify();

                } else if (Global.Right()) {
                    shoplianIndex = (shoplianIndex + 1) % 6;
                    daojuShuoMing = new ColorString(
                            Global.herobox.bianshenyongArray[shoplianIndex].wp
                                    .getGouMaiShuoMing(jianShang),
                            lianshuomingkuang.width, -1);
                    jieshaoy = lianshuomingkuang.height / 2;
                    game.clearNotify();

                } else if (Global.Up()) {
                    if (shoplianIndex > 4) {
                        shoplianIndex -= 5;
                        daojuShuoMing = new ColorString(
                                Global.herobox.bianshenyongArray[shoplianIndex].wp
                                        .getGouMaiShuoMing(jianShang),
                                lianshuomingkuang.width, -1);
                        jieshaoy = lianshuomingkuang.height / 2;
                        game.clearNotify();

                    }
                } else if (Global.Down()) {
                    if (shoplianIndex < 1) {
                        shoplianIndex += 5;
                        daojuShuoMing = new ColorString(
                                Global.herobox.bianshenyongArray[shoplianIndex].wp
                                        .getGouMaiShuoMing(jianShang),
                                lianshuomingkuang.width, -1);
                        jieshaoy = lianshuomingkuang.height / 2;
                        game.clearNotify();

                    }
                } else if (Global.Confirm()) {
                    game.clearNotify();
                    maiTiShiFlag = true;
                    shopnum = 1;
                }
                if (Global.Cancel()) {
                    mailianFlag = false;
                }
            }
        } else if (maiqitaFlag) {
            if (maiTiShiFlag) {
                if (Global.Up()) {
                    if (shopnum < 99 - Global.herobox.wuqiyongArray[shopqitaIndex].num) shopnum++;
                } else if (Global.Down()) {
                    if (shopnum > 1) shopnum--;
                }
                if (Global.Confirm()) {
                    if (Global.herobox.wuqiyongArray[shopqitaIndex].num == 99) {
                        ScFuncLib.showInfo("物品数目已达上限，无法购买", false, false);
                        maiTiShiFlag = false;
                    } else if (HeroShuXing.money
                            >= shopnum * Global.herobox.wuqiyongArray[shopqitaIndex].wp
                            .getJiaGeMai3(jianShang)) {
                        for (int i = 0; i < shopnum; i++) {
                            Global.herobox.add(Global.herobox.wuqiyongArray[shopqitaIndex].wp);
                        }
                        HeroShuXing.money -= shopnum
                                * Global.herobox.wuqiyongArray[shopqitaIndex].wp
                                .getJiaGeMai3(jianShang);
                        ScFuncLib.showInfo("购买成功", false, false);
                        maiTiShiFlag = false;
                    } else ScFuncLib.showInfo("金钱不足", false, false);
                }
                if (Global.Cancel()) maiTiShiFlag = false;
            } else {
                if (Global.Left()) {
                    // The other-items grid reuses the material description box and list layout, so
                    // its descriptions wrap to lianshuomingkuang's width.
                    shopqitaIndex = (shopqitaIndex + 6 - 1) % 6;
                    daojuShuoMing = new ColorString(
                            Global.herobox.wuqiyongArray[shopqitaIndex].wp
                                    .getGouMaiShuoMing(jianShang),
                            lianshuomingkuang.width, -1);
                    jieshaoy = lianshuomingkuang.height / 2;
                    game.clearNotify();

                } else if (Global.Right()) {
                    shopqitaIndex = (shopqitaIndex + 1) % 6;
                    daojuShuoMing = new ColorString(
                            Global.herobox.wuqiyongArray[shopqitaIndex].wp
                                    .getGouMaiShuoMing(jianShang),
                            lianshuomingkuang.width, -1);
                    jieshaoy = lianshuomingkuang.height / 2;
                    game.clearNotify();

                } else if (Global.Up()) {
                    if (shopqitaIndex > 4) {
                        shopqitaIndex -= 5;
                        daojuShuoMing = new ColorString(
                                Global.herobox.wuqiyongArray[shopqitaIndex].wp
                                        .getGouMaiShuoMing(jianShang),
                                lianshuomingkuang.width, -1);
                        jieshaoy = lianshuomingkuang.height / 2;
                        game.clearNotify();

                    }
                } else if (Global.Down()) {
                    if (shopqitaIndex < 1) {
                        shopqitaIndex += 5;
                        daojuShuoMing = new ColorString(
                                Global.herobox.wuqiyongArray[shopqitaIndex].wp
                                        .getGouMaiShuoMing(jianShang),
                                lianshuomingkuang.width, -1);
                        jieshaoy = lianshuomingkuang.height / 2;
                        game.clearNotify();

                    }
                } else if (Global.Confirm()) {
                    game.clearNotify();
                    maiTiShiFlag = true;
                    shopnum = 1;
                }
                if (Global.Cancel()) {
                    maiqitaFlag = false;
                }
            }
        } else {
            // Top shop menu with 3 entries that wrap around.
            if (Global.Up()) shopIndex = (shopIndex + 3 - 1) % 3;
            else if (Global.Down()) shopIndex = (shopIndex + 1) % 3;
            else if (Global.Confirm()) {
                switch (shopIndex) {
                    case 0:
                        shopyaoIndex = 0;
                        // Entering a category puts the cursor on slot 0 and builds that item's buy
                        // description before the grid is first drawn.
                        daojuShuoMing = new ColorString(
                                Global.herobox.yaoArray[shopyaoIndex].wp.getGouMaiShuoMing(jianShang),
                                shopyaoshuomingkuang.width, -1);

                        maiyaoFlag = true;
                        shopnum = 1;
                        break;
                    case 1:
                        shoplianIndex = 0;
                        daojuShuoMing = new ColorString(
                                Global.herobox.bianshenyongArray[shoplianIndex].wp
                                        .getGouMaiShuoMing(jianShang),
                                shoplianshuomingkuang.width, -1);

                        mailianFlag = true;
                        shopnum = 1;
                        break;
                    case 2:
                        shopqitaIndex = 0;
                        daojuShuoMing = new ColorString(
                                Global.herobox.wuqiyongArray[shopqitaIndex].wp
                                        .getGouMaiShuoMing(jianShang),
                                shoplianshuomingkuang.width, -1);
                        maiqitaFlag = true;
                        shopnum = 1;
                        break;
                }
            }
            // Cancel at the top level leaves the menu for the game map.
            if (Global.Cancel()) backToGame();
        }
    }

    /**
     * System tab with save, music and back-to-main-menu entries. Left and Right move to the
     * neighbouring tabs, which form a ring: status, backpack, furnace, system, then status again.
     */
    private void logic_xitong() {

        if (musicTiShiFlag) {
            if (Global.Confirm()) {
                // Each Confirm flips sound and starts or stops playback. The prompt stays open
                // until Cancel, so repeated presses keep toggling.
                Global.enableSound = !Global.enableSound;
                if (Global.enableSound) {
                    game.playSound();
                } else game.stopSound();
            } else if (Global.Cancel()) musicTiShiFlag = false;
        } else if (gomainmenuTiShiFlag) {
            // Confirm in the main-menu prompt leaves through backtoMainMenu. Cancel only closes
            // the prompt.
            if (Global.Confirm()) backtoMainMenu();
            else if (Global.Cancel()) gomainmenuTiShiFlag = false;
        } else if (Global.Up()) {
            // Three entries that wrap, and the hint marquee restarts at mid-box on every move.
            xitongIndex = (xitongIndex + 3 - 1) % 3;
            jieshaox = yijishuomingkuang.width / 2;

        } else if (Global.Down()) {
            xitongIndex = (xitongIndex + 1) % 3;
            jieshaox = yijishuomingkuang.width / 2;
        } else if (Global.Confirm()) {
            switch (xitongIndex) {
                case 0:
                    // Saving here is only allowed when MapXinXi.nowChangJingId is at least 19. It
                    // writes slot 0 and then calls saverms.
                    if (MapXinXi.nowChangJingId >= 19) {
                        game.save.saveGame(0);
                        game.saverms();
                        ScFuncLib.showInfo("游戏已保存", true, false);
                    } else ScFuncLib.showInfo("进战斗时不能保存", false, false);
                    break;

                case 1:
                    musicTiShiFlag = true;
                    break;

                case 2:
                    gomainmenuTiShiFlag = true;
                    // Wraps the prompt into msgStringVector, which draw_ui_xitong reads while
                    // gomainmenuTiShiFlag is set.
                    msgChuLi("是否返回主菜单?", msgtishikuang.width);
                    break;
            }
        } else if (Global.Cancel()) backToGame();
        else if (Global.Left()) setSta(UI_LYL);
        else if (Global.Right()) setSta(UI_RWZT);
    }

    /**
     * Clears keys so the pressed Confirm does not carry into the cover screen, clears the main
     * map, puts the cover in state 2 and makes it the current subsystem.
     */
    public void backtoMainMenu() {
        Global.resetKeyState();
        game.mm.clear();

        game.cover.setState(2);
        game.setCurrSys(game.cover, -1, true, true, false);
    }
	
	/**
	 * Weapon evolution at the smith. Confirm first checks level and weapon tier to open the cost
	 * prompt, and Confirm inside the prompt checks essence, then money, then material, spending
	 * them only when all pass.
	 */
	private void logic_wqjh() {
        if (wuqijinhuaTiShiFlag) {
            if (Global.Confirm()) {
                // Checks run in a fixed order, and the first shortfall decides the message shown.
                // Nothing is deducted until every check has passed.
                if (HeroShuXing.jingyuan >= Global.heroShuXing
                        .getBangZiShengJiJingYuan()) {
                    if (HeroShuXing.money >= Global.heroShuXing
                            .getBangZiShengJiQian()) {
                        // A material name equal to the "none" string means no item is consumed.
                        if (Global.heroShuXing.getBangZiShengJiWuName().equals(
                                "无")) {
                            // 说明不需要材料直接进化
                            HeroShuXing.jingyuan -= Global.heroShuXing
                                    .getBangZiShengJiJingYuan();
                            HeroShuXing.money -= Global.heroShuXing
                                    .getBangZiShengJiQian();
                            // Resources are deducted before bangziShengJi, so the upgrade message
                            // and changeAG reflect the new weapon.
                            HeroShuXing.bangziShengJi();
                            ScFuncLib.showInfo("进化成功"
                                    + HeroShuXing.getShengJiTiShi(), true, false);
                            game.mm.getMainHero().changeAG();
                            // When the new weapon level is 3 or 6, skill slot 1 or 2 is set from
                            // not learned (negative, as logic_rwzt_jnsj treats it) to level 0.
                            if (HeroShuXing.bangziDengJi == 3) {
                            	ScFuncLib.showInfo("点击横扫图标释放技能横扫千军",true,false);
                            	Global.HeroMoFaDengJi[1] = 0;
                            } else if (HeroShuXing.bangziDengJi == 6){
                            	ScFuncLib.showInfo("点击必杀图标释放技能灭天无双",true,false);
                            	Global.HeroMoFaDengJi[2] = 0;
                            }
							wuqijinhuaTiShiFlag = false; 
							// Rebuilds the intro text for the new weapon, which draw_ui_wqjh shows
							// once the prompt is closed.
							msgChuLi(HeroShuXing.getWuQiShengJiJieShao(),wuqishengjijieshaokuang.width);
                        } else {
                            // 判断材料存不存在
                            WuPingGe wpg = getwuqijinhuacailiaoNum();
                            if (wpg.num >= Global.heroShuXing
                                    .getBangZiShengJiWuNum()) {
                                // 要进化
                                for (int i = 0; i < Global.heroShuXing
                                        .getBangZiShengJiWuNum(); i++) {
                                    // Removes one unit per pass until the required number is
                                    // taken.
                                    Global.herobox.move(wpg.wp);
                                }
                                HeroShuXing.jingyuan -= Global.heroShuXing
                                        .getBangZiShengJiJingYuan();
                                HeroShuXing.money -= Global.heroShuXing
                                        .getBangZiShengJiQian();
                                HeroShuXing.bangziShengJi();
                                ScFuncLib.showInfo("进化成功"
                                        + HeroShuXing.getShengJiTiShi(), true,
                                        false);
                                game.mm.getMainHero().changeAG();
                                if (HeroShuXing.bangziDengJi == 3) {
                                	ScFuncLib.showInfo("获得技能:横扫千军,点击横扫图标释放",true,false);
                                	Global.HeroMoFaDengJi[1] = 0;
                                } else if (HeroShuXing.bangziDengJi == 6){
                                	ScFuncLib.showInfo("获得技能:灭天无双,点击必杀图标释放",true,false);
                                	Global.HeroMoFaDengJi[2] = 0;
                                }
								wuqijinhuaTiShiFlag = false;
								msgChuLi(HeroShuXing.getWuQiShengJiJieShao(),wuqishengjijieshaokuang.width);
                            } else {
                                ScFuncLib.showInfo("材料不足，无法进化", true, false);
                            }
                        }
                    } else {
                        ScFuncLib.showInfo("金钱不足，无法进化", true, false);
                    }
                } else {
                    ScFuncLib.showInfo("精元不足，无法进化", true, false);
                }
            } else if (Global.Cancel()) {
                wuqijinhuaTiShiFlag = false;
            }
        } else {
            // The prompt opens only when the hero's level meets the evolution requirement and the
            // weapon sits at the last level of its tier.
            if (Global.Confirm()) {
                if (Global.heroShuXing.level >= Global.heroShuXing
                        .getBangZiShengJiLevel()) {
                    // 判断是否已经完成了二次进化
                    if (HeroShuXing.bangziDengJi % 3 != 2) {
                        ScFuncLib.showInfo("武器等级不满足条件，无法进化", true, false);
                    } else {//满足条件，弹出进化提示框
                        wuqijinhuaTiShiFlag = true;
						jieshaox = wuqijinhuashuomingkuang.width / 2;
                    }
                } else {//等级不足时候的情况
					ScFuncLib.showInfo("等级不够", true, false);
				}
            }
            if (Global.Cancel()) {
                backToGame();
            }
        }
    }

    /**
     * Class change for the selected transformation. The tutorial branch (zzJiaoXueFlag) only
     * allows one monster and one charm, and the normal branch asks for payment first, then
     * optionally a charm, then rolls the result.
     */
    private void logic_lyl_jlzz() {
        // Tutorial flow: only monster 1 is accepted, payment is taken at once without a prompt,
        // and only charm 2 can be chosen.
        if (Global.zzJiaoXueFlag) {
            if (zhuanDongHua0Flag) {// 其它逻辑
                switch (zhuanStep) {
                    // Plays the spin animation to its last frame, then rewinds it and asks whether
                    // to use a charm.
                    case 0:// 旋转转转
                        ldlPlayerr.playAction();
                        if (ldlPlayerr.isLastFrame()) {
                            // 转到头之后计算结果,首先弹出来问使用什么神符的说明.
                            ldlPlayerr.back();// 返回第一帧
                            // Moving to step 1 clears any previous charm choice, so an earlier
                            // run's bonus is never reused.
                            zhuanStep = 1;
                            useshiIndex = -1;
                            shenFuChengGongLv = 0;
                            zhuanMsgFlag = true;
                            // 显示提示信息
                            msgChuLi("精炼过程较长，宠物会忍受不了逃跑，是否使用神符?",
                                    msgtishikuang.width);
                        }
                        break;
                    case 1:// 显示是否需要使用神符
                        // Steps 1 and 2 rewind the animation at its last frame, so it keeps
                        // looping while the player decides.
                        if (ldlPlayerr.isLastFrame()) {
                            ldlPlayerr.back();// 返回第一帧
                        }
                        // In the tutorial only Confirm moves on, opening the charm list at slot 0.
                        // Any other key shows a hint.
                        if (Global.Confirm()) {
                            zhuanStep = 2;
                            zhuanMsgFlag = false;
                            zhuanshiTiShiFlag = true;
                            lianshiIndex = 0;
                            jieshaox1 = shilistkuang[3].width / 2;
                            shiShuoMing = new ColorString(
                                    Global.herobox.zhuanzhiyongArray[lianshiIndex].wp
                                            .getShiShuoMing(),
                                    Integer.MAX_VALUE, -1);
                            ScFuncLib.showInfo("神符能有效的封印住宠物，使得提高炼制成功率", true, false);
                        } else if (Global.AnyKey()) {
                            ScFuncLib.showInfo("点击确认图标确定", true, false);
                        }
                        break;
                    case 2:// 显示符列表，由玩家选择使用符
                        if (ldlPlayerr.isLastFrame()) {
                            ldlPlayerr.back();// 返回第一帧
                        }
                        if (Global.Left()) {
                            if (lianshiIndex > 0) {
                                lianshiIndex--;
                            }
                            jieshaox1 = shilistkuang[3].width / 2;
                            shiShuoMing = new ColorString(
                                    Global.herobox.zhuanzhiyongArray[lianshiIndex].wp
                                            .getShiShuoMing(),
                                    Integer.MAX_VALUE, -1);
                        } else if (Global.Right()) {
                            if (lianshiIndex < 2) {
                                lianshiIndex++;
                            }
                            jieshaox1 = shilistkuang[3].width / 2;
                            shiShuoMing = new ColorString(
                                    Global.herobox.zhuanzhiyongArray[lianshiIndex].wp
                                            .getShiShuoMing(),
                                    Integer.MAX_VALUE, -1);
                        } else if (Global.Confirm()) {
                            // Only slot 2 is accepted here. One unit is removed and its success
                            // bonus is stored for the roll.
                            if (lianshiIndex == 2) {// 暂时只能使用辉龙神符
                                zhuanshiTiShiFlag = false;
                                Global.herobox.move(Global.herobox.zhuanzhiyongArray[lianshiIndex].wp);
                                zhuanStep = 3;
                                useshiIndex = lianshiIndex;
                                shenFuChengGongLv = Global.herobox.zhuanzhiyongArray[lianshiIndex].wp.zhuanzhichenggonglv;
                            } else {
                                ScFuncLib.showInfo("请选择辉龙神符", true, false);
                            }
                        } else if (Global.AnyKey()) {
                            ScFuncLib.showInfo("请选择辉龙神符", true, false);
                        }
                        break;
                    case 3:// 准备使用符
                        // Each charm owns three actions after the base set: with charm 2 this
                        // gives action 11, and the success and failure actions below are 12 and
                        // 13.
                        ldlPlayerr.setAction((useshiIndex + 1) * 3 + 2);
                        zhuanStep = 4;
                        break;
                    case 4:// 动画过程
                        ldlPlayerr.playAction();
                        if (ldlPlayerr.isLastFrame()) {
                            zhuanStep = 5;
                        }
                        break;
                    case 5:// 给出结果
                        // The rate is the monster's base rate plus the charm bonus, rolled against
                        // Tool.getRandom(100).
                        int chenggonglv = HeroShuXing.bianshenChengGongLv[guaiIndex + 1]
                                + shenFuChengGongLv;
                        int random = Tool.getRandom(100);
                        // The tutorial adds 200 to the rate compared with the normal branch, so
                        // any roll below 100 takes the success branch.
                        if (random < (chenggonglv + 200)) {// 成功
                            zhuanStep = 6;
                            ldlPlayerr.setAction((useshiIndex + 1) * 3 + 3);
                        } else {// 失败
                            zhuanStep = 8;
                            ldlPlayerr.setAction((useshiIndex + 1) * 3 + 4);
                        }
                        break;
                    case 6:// 成功动画
                        ldlPlayerr.playAction();
                        if (ldlPlayerr.isLastFrame()) {
                            zhuanStep = 7;
                            // 圈圈的动画
                            ldlPlayerr.setAction(14);
                        }
                        break;
                    case 7:// 构建成功
                        ldlPlayerr.playAction();
                        if (ldlPlayerr.isLastFrame()) {
                            ScFuncLib.showInfo("转职成功", true, false);
                            // Success raises the class level of the selected monster and ends the
                            // tutorial flag.
                            HeroShuXing.bianshenDengJi[guaiIndex + 1]++;
                            zhuanDongHua0Flag = false;
                            Global.zzJiaoXueFlag = false;
                            ScFuncLib.showInfo("转职后变身更容易击晕敌人", true, false);
                        }
                        break;
                    case 8:// 失败动画
                        ldlPlayerr.playAction();
                        if (ldlPlayerr.isLastFrame()) {
                            ScFuncLib.showInfo("转职失败", true, false);
                            zhuanDongHua0Flag = false;
                        }
                        break;
                    default:
                        break;
                }
            } else if (Global.Confirm()) {
                // In the tutorial, Confirm starts the sequence only for monster 1, charging the
                // cost of its current level at once.
                if (guaiIndex == 1)// 目前只能进化灰熊怪
                {
                    // The cost table is indexed by the current class level minus one, so level 1
                    // pays bianshenQian[0].
                    if (HeroShuXing.money >= HeroShuXing.bianshenQian[HeroShuXing.bianshenDengJi[guaiIndex + 1] - 1]) {
                        HeroShuXing.money -= HeroShuXing.bianshenQian[HeroShuXing.bianshenDengJi[guaiIndex + 1] - 1];
                        zhuanDongHua0Flag = true;
                        zhuanStep = 0;
                        ldlPlayerr.setAction(0);
                        ScFuncLib.showInfo("转职需要一定数量的金钱", true, false);
                    } else {
                        ScFuncLib.showInfo("获得足够金钱才能转职", true, false);
                    }
                } else {
                    ScFuncLib.showInfo("选择灰熊怪", true, false);
                }
            } else if (Global.Up()) {
                if (guaiIndex > 0) {
                    guaiIndex--;
                }
            } else if (Global.Down()) {
                // Down moves to the next monster only when it is unlocked, meaning its class level
                // is non-zero. From monster 0 this checks bianshenDengJi[2].
                if (guaiIndex < 2) {
                	// 下一个变身已开启时才能选择
                	if(HeroShuXing.bianshenDengJi[guaiIndex + 2] != 0)
                	{
                		guaiIndex++;
                	}
                	
                }
            } else if (Global.AnyKey()) {
                ScFuncLib.showInfo("选择灰熊怪", true, false);
            }
        } else if (zhuanDongHua0Flag) {// 正常转职加提示
            // Normal class change. It follows the same steps as the tutorial, but the charm is
            // optional and any owned charm can be used.
            switch (zhuanStep) {
                case 0:// 转头转转
                    ldlPlayerr.playAction();
                    if (ldlPlayerr.isLastFrame()) {
                        // 转到头之后计算结果,首先弹出来问使用什么神符的说明.
                        ldlPlayerr.back();// 返回第一帧
                        zhuanStep = 1;
                        useshiIndex = -1;
                        shenFuChengGongLv = 0;
                        zhuanMsgFlag = true;
                        // 显示提示信息
                        msgChuLi("精炼过程较长，宠物会忍受不了逃跑，是否使用神符?", msgtishikuang.width);
                    }
                    break;
                case 1:// 显示是否需要使用神符
                    if (ldlPlayerr.isLastFrame()) {
                        ldlPlayerr.back();// 返回第一帧
                    }
                    // Confirm opens the charm list. Cancel skips to step 3 with useshiIndex still
                    // -1, so the plain animation plays and no bonus is added.
                    if (Global.Confirm()) {
                        zhuanStep = 2;
                        zhuanMsgFlag = false;
                        zhuanshiTiShiFlag = true;
                        lianshiIndex = 0;
                        jieshaox1 = shilistkuang[3].width / 2;
                        shiShuoMing = new ColorString(Global.herobox.zhuanzhiyongArray[lianshiIndex].wp.getShiShuoMing(),Integer.MAX_VALUE, -1);
                    } else if (Global.Cancel()) {
                        zhuanMsgFlag = false;
                        zhuanStep = 3;
                    }
                    break;
                case 2:// 显示符列表，由玩家选择使用符
                    if (ldlPlayerr.isLastFrame()) {
                        ldlPlayerr.back();// 返回第一帧
                    }
                    if (Global.Left()) {
                        if (lianshiIndex > 0) {
                            lianshiIndex--;
                        }
                        jieshaox1 = shilistkuang[3].width / 2;
                        shiShuoMing = new ColorString(Global.herobox.zhuanzhiyongArray[lianshiIndex].wp.getShiShuoMing(),Integer.MAX_VALUE, -1);
                    } else if (Global.Right()) {
                        if (lianshiIndex < 2) {
                            lianshiIndex++;
                        }
                        jieshaox1 = shilistkuang[3].width / 2;
                        shiShuoMing = new ColorString(Global.herobox.zhuanzhiyongArray[lianshiIndex].wp.getShiShuoMing(),Integer.MAX_VALUE, -1);
                    } else if (Global.Confirm()) {
                        // A charm can only be used when at least one is owned. One unit is removed
                        // and its bonus is kept for step 5.
                        if(Global.herobox.zhuanzhiyongArray[lianshiIndex].num > 0)
                        {
                            zhuanshiTiShiFlag = false;
                            Global.herobox.move(Global.herobox.zhuanzhiyongArray[lianshiIndex].wp);
                            zhuanStep = 3;
                            useshiIndex = lianshiIndex;
                            shenFuChengGongLv = Global.herobox.zhuanzhiyongArray[lianshiIndex].wp.zhuanzhichenggonglv;
                        }
                        else
                        {
                        	ScFuncLib.showInfo("此神符已用完,请选择其他", true, false);
                        }
                    } else if (Global.Cancel()) {
                        zhuanshiTiShiFlag = false;
                        zhuanStep = 3;
                    }
                    break;
                case 3:// 准备使用符
                    ldlPlayerr.setAction((useshiIndex + 1) * 3 + 2);
                    zhuanStep = 4;
                    break;
                case 4:// 动画过程
                    ldlPlayerr.playAction();
                    if (ldlPlayerr.isLastFrame()) {
                        zhuanStep = 5;
                    }
                    break;
                case 5:// 给出结果
                    // Base rate of the monster's class plus the charm bonus. For example, 40 plus
                    // a 20 charm gives a 60 threshold against the roll.
                    int chenggonglv = HeroShuXing.bianshenChengGongLv[guaiIndex + 1] + shenFuChengGongLv;
                    int random = Tool.getRandom(100);
                    if (random < (chenggonglv)) {// 成功
                        zhuanStep = 6;
                        ldlPlayerr.setAction((useshiIndex + 1) * 3 + 3);
                    } else {// 失败
                        zhuanStep = 8;
                        ldlPlayerr.setAction((useshiIndex + 1) * 3 + 4);
                    }
                    break;
                case 6:// 成功动画
                    ldlPlayerr.playAction();
                    if (ldlPlayerr.isLastFrame()) {
                        zhuanStep = 7;
                        // 圈圈的动画
                        ldlPlayerr.setAction(14);
                    }
                    break;
                case 7:// 构建成功
                    ldlPlayerr.playAction();
                    if (ldlPlayerr.isLastFrame()) {
                        ScFuncLib.showInfo("转职成功", true, false);
                        // Success raises the class level. When the changed monster is the one
                        // currently equipped, its sprite is rebuilt so the change shows at once.
                        HeroShuXing.bianshenDengJi[guaiIndex + 1]++;
                        if (HeroShuXing.nowbianshendeagIndex == guaiIndex + 1) {
                            ((AHero)game.mm.getMainHero()).changeBianShenAG(guaiIndex + 1);
                        }
                        zhuanDongHua0Flag = false;
                    }
                    break;
                case 8:// 失败动画
                    ldlPlayerr.playAction();
                    if (ldlPlayerr.isLastFrame()) {
                        ScFuncLib.showInfo("转职失败", true, false);
                        zhuanDongHua0Flag = false;
                    }
                    break;
                default:
                    break;
            }
        } else if (zhuanqianTiShiFlag) {
            // Confirm deducts the cost for the current class level and starts the sequence at step
            // 0. The money check was done when the prompt opened.
            if (Global.Confirm()) {
                HeroShuXing.money -= HeroShuXing.bianshenQian[HeroShuXing.bianshenDengJi[guaiIndex + 1] - 1];
                zhuanDongHua0Flag = true;
                zhuanStep = 0;
                ldlPlayerr.setAction(0);
                zhuanqianTiShiFlag = false;
            }
            if (Global.Cancel()) {
                zhuanqianTiShiFlag = false;
            }
        } else if (Global.Up()) {
            if (guaiIndex > 0) {
                guaiIndex--;
            }
        } else if (Global.Down()) {
            // Same unlock rule as the tutorial: the next monster must have a non-zero class level.
            if (guaiIndex < 2) {
            	// 下一个变身已开启时才能选择
            	if(HeroShuXing.bianshenDengJi[guaiIndex + 2] != 0)
            	{
            		guaiIndex++;
            	}
            }
        } else if (Global.Confirm()) {
            // Class levels stop at 4. Below that, the prompt opens only when the cost for the
            // current level can already be paid.
            if (HeroShuXing.bianshenDengJi[guaiIndex + 1] < 4) {
                if (HeroShuXing.money >= HeroShuXing.bianshenQian[HeroShuXing.bianshenDengJi[guaiIndex + 1] - 1]) {
                    zhuanqianTiShiFlag = true;
                    msgChuLi("是否花费" + HeroShuXing.bianshenQian[HeroShuXing.bianshenDengJi[guaiIndex + 1] - 1] + "钱进行转职？(符咒可以增加炼制成功率)", msgtishikuang.width);
                } else {
                    ScFuncLib.showInfo("获得足够金钱才能转职", true, false);
                }
            } else {
                ScFuncLib.showInfo("已是最高级", true, false);
            }

        } else if (Global.Cancel()) {
            // Cancel with no prompt or animation returns to the furnace menu.
            setSta(UI_LYL);
        }
    }
	

	/**
	 * Talent refining: choose an unlocked monster, then a talent stone. An animation plays, after
	 * which the stone's talent bonus is added and the monster's body strength drops by 15.
	 */
	private void logic_lyl_lztf() {
		if (liandanDongHuaFlag) {
			switch (liandanStep) {
			// Plays action 0 to its end, then action 1, then shows the success message before the
			// result is applied.
			case 0:
				ldlPlayerr.playAction();
				if (ldlPlayerr.isLastFrame()) {
					liandanStep = 1;
					ldlPlayerr.setAction(1);
				}
				break;
			case 1:
				ldlPlayerr.playAction();
				if (ldlPlayerr.isLastFrame()) {
					liandanStep = 2;
					ScFuncLib.showInfo("炼制成功，天赋已改变", true, false);
				}
				break;
			// Applies the result only after both animations, so cancelling earlier would change
			// nothing.
			case 2:
				liandanDongHuaFlag = false;
				lianshiTiShiFlag = false;
				// Removes one stone. Its count was checked to be positive when the animation
				// started.
				Global.herobox.move(Global.herobox.lianzhiyongArray[lianshiIndex].wp);
				HeroShuXing.bianshenTianFuBaseZhi[guaiIndex + 1] += Global.herobox.lianzhiyongArray[lianshiIndex].wp.tianfujia;
				// Entry required strength above 15, so the result stays positive: 16 drops to 1.
				HeroShuXing.bianshenRouTiQiangDu[guaiIndex + 1] -= 15;
				// If the hero is transformed and the equipped form is now below 25 strength,
				// movement speed is lowered. logic_beibao_yao raises it again once strength
				// reaches 25.
				if (HeroShuXing.bianshenFlag
						&& HeroShuXing.bianshenRouTiQiangDu[HeroShuXing.nowbianshendeagIndex] < 25) {
					game.mm.getMainHero().setSpeed(7, 5);
				}
				break;
			}
		} else if (lianshiTiShiFlag) {
			// Stone picker with three slots, clamped at both ends. Each move restarts the
			// description marquee.
			if (Global.Left()) {
				if (lianshiIndex > 0) {
					lianshiIndex--;
				}
				jieshaox1 = shilistkuang[3].width / 2;
				shiShuoMing = new ColorString(
						Global.herobox.lianzhiyongArray[lianshiIndex].wp
								.getShiShuoMing(), Integer.MAX_VALUE, -1);
			} else if (Global.Right()) {
				if (lianshiIndex < 2) {
					lianshiIndex++;
				}
				jieshaox1 = shilistkuang[3].width / 2;
				shiShuoMing = new ColorString(
						Global.herobox.lianzhiyongArray[lianshiIndex].wp
								.getShiShuoMing(), Integer.MAX_VALUE, -1);
			} else if (Global.Confirm()) {
				// Only a stone with a positive count starts the animation. Otherwise a message
				// asks for another choice.
				if (Global.herobox.lianzhiyongArray[lianshiIndex].num > 0) {
					liandanDongHuaFlag = true;
					liandanStep = 0;
					ldlPlayerr.setAction(0);
				} else {
					ScFuncLib.showInfo("此天赋石已用完,请选择其他", true, false);
				}
			} else if (Global.Cancel()) {
				lianshiTiShiFlag = false;
			}
		} else {
			if (Global.Up()) {
				if (guaiIndex > 0) {
					guaiIndex--;
				}
			} else if (Global.Down()) {
				if (guaiIndex < 2 && HeroShuXing.bianshenDengJi[guaiIndex + 2]!=0) {
					guaiIndex++;
				}
			} else if (Global.Confirm()) {
				// Refining needs strength above 15 and at least one stone of any kind. Otherwise a
				// message explains what is missing.
				if (HeroShuXing.bianshenRouTiQiangDu[guaiIndex + 1] > 15) {
					if (havelianDaoJu()) {
						lianshiTiShiFlag = true;
						lianshiIndex = 0;
						jieshaox1 = shilistkuang[3].width / 2;
						shiShuoMing = new ColorString(
								Global.herobox.lianzhiyongArray[lianshiIndex].wp
										.getShiShuoMing(), Integer.MAX_VALUE,
								-1);
					} else {
						ScFuncLib.showInfo("天赋石已用完,请去商店购买", true, false);
					}
				} else {

					ScFuncLib.showInfo("肉体虚弱，请使用延寿丹", true, false);
				}
			} else if (Global.Cancel()) {
				setSta(UI_LYL);
			}
		}

	}

	/**
	 * True as soon as any talent-stone slot has a positive count. False for an empty or all-zero
	 * list.
	 */
	private boolean havelianDaoJu() {
		for (int i = 0; i < Global.herobox.lianzhiyongArray.length; i++) {
			if (Global.herobox.lianzhiyongArray[i].num > 0) {
				return true;
			}
		}
		// 如果没找到天赋石则返回假
		return false;
	}

	/**
	 * Equips the selected transformation. In the tutorial only monster 1 is accepted, and
	 * equipping it ends the tutorial flag.
	 */
	private void logic_lyl_zbbs() {
		if (Global.zbbsJiaoXueFlag) {
			if (Global.Confirm()) {
				if (guaiIndex == 1) {
					// An active transformation is reverted before nowbianshendeagIndex changes, so
					// the revert acts on the form that was active.
					if (HeroShuXing.bianshenFlag) {
						((AHero) game.mm.getMainHero()).bianHou();
					}

					// Stores the slot as guaiIndex + 1 and rebuilds the hero's transformation
					// sprite for it.
					HeroShuXing.nowbianshendeagIndex = guaiIndex + 1;
					((AHero) game.mm.getMainHero())
							.changeBianShenAG(guaiIndex + 1);
					ScFuncLib.showInfo("装备成功！", true, false);
					Global.zbbsJiaoXueFlag = false;
				} else {
					ScFuncLib.showInfo("选择灰熊怪", true, false);
				}
			} else if (Global.Up()) {
				if (guaiIndex > 0) {
					guaiIndex--;
				}
			} else if (Global.Down()) {
				if (guaiIndex < 2 && HeroShuXing.bianshenDengJi[guaiIndex + 2]!=0) {
					guaiIndex++;
				}
			} else if (Global.AnyKey()) {
				ScFuncLib.showInfo("选择灰熊怪", true, false);
			}
		} else {
			if (Global.Up()) {
				if (guaiIndex > 0) {
					guaiIndex--;
				}
			} else if (Global.Down()) {
				if (guaiIndex < 2 && HeroShuXing.bianshenDengJi[guaiIndex + 2]!=0) {
					guaiIndex++;
				}
			} else if (Global.Confirm()) {
				// Same equip order outside the tutorial: revert if transformed, set the slot,
				// rebuild the sprite.
				if (HeroShuXing.bianshenFlag) {
					((AHero) game.mm.getMainHero()).bianHou();
				}

				HeroShuXing.nowbianshendeagIndex = guaiIndex + 1;
				((AHero) game.mm.getMainHero())
						.changeBianShenAG(guaiIndex + 1);
				ScFuncLib.showInfo("装备成功,游戏中点击即可变身", true, false);
			} else if (Global.Cancel()) {
				setSta(UI_LYL);
			}
		}
	}
	
	/**
	 * True when no transformation has a class level above zero. logic_lyl uses it to keep the
	 * furnace closed.
	 */
	private boolean noBianShen() {
		for (int i = 0; i < HeroShuXing.bianshenDengJi.length; i++) {
			if (HeroShuXing.bianshenDengJi[i] > 0) {
				return false;
			}
		}

		return true;
	}

	/**
	 * Furnace menu with three entries: equip, refine talent and class change. The two tutorials
	 * force a fixed path, and otherwise Left and Right switch to the backpack and system tabs.
	 */
	private void logic_lyl() {
		// The class-change tutorial lets the cursor move but only accepts entry 2.
		if (Global.zzJiaoXueFlag) {
			if (Global.Up()) {
				lianyaoIndex = (lianyaoIndex + 3 - 1) % 3;
				jieshaox = yijishuomingkuang.width / 2;
			} else if (Global.Down()) {
				lianyaoIndex = (lianyaoIndex + 1) % 3;
				jieshaox = yijishuomingkuang.width / 2;
			} else if (Global.Confirm()) {
				if (lianyaoIndex == 2) {
					setSta(UI_LYL_JLZZ);
					ScFuncLib.showInfo("选择灰熊怪", true, false);
				} else {
					ScFuncLib.showInfo("选择精炼转职", true, false);
				}
			} else if (Global.AnyKey()) {
				ScFuncLib.showInfo("选择精炼转职", true, false);
			}
		} else if (Global.zbbsJiaoXueFlag) {
			// The equip tutorial jumps straight to the equip screen on Confirm.
			if (Global.Confirm()) {
				setSta(UI_LYL_ZBBS);
				ScFuncLib.showInfo("选择灰熊怪", true, false);
			} else if (Global.AnyKey()) {
				ScFuncLib.showInfo("请点击确定图标", true, false);
			}
		} else {
			if (Global.Up()) {
				lianyaoIndex = (lianyaoIndex + 3 - 1) % 3;
				jieshaox = yijishuomingkuang.width / 2;
			} else if (Global.Down()) {
				lianyaoIndex = (lianyaoIndex + 1) % 3;
				jieshaox = yijishuomingkuang.width / 2;
			} else if (Global.Confirm()) {
				// No sub-screen opens until at least one transformation exists. Class change also
				// needs Global.zhuanZhiKaiFlag.
				if (noBianShen()) {
					ScFuncLib.showInfo("炼妖炉暂未开启", false, false);
				} else {
					switch (lianyaoIndex) {
					case 0:
						setSta(UI_LYL_ZBBS);
						break;
					case 1:
						setSta(UI_LYL_LZTF);
						break;
					case 2:
						if (Global.zhuanZhiKaiFlag) {
							setSta(UI_LYL_JLZZ);
						} else {
							ScFuncLib.showInfo("转职功能尚未开启", false, false);
						}
						break;
					}
				}

			} else if (Global.Cancel()) {
				// Cancel leaves for the game. Left and Right move to the neighbouring tabs in the
				// ring.
				backToGame();
			} else if (Global.Left()) {
				setSta(UI_BEIBAO);
			} else if (Global.Right()) {
				setSta(UI_XITONG);
			}
		}
	}

	/**
	 * Weapon-material pocket: a 6-slot grid with descriptions and a sell prompt opened by
	 * MagicKeys() == 7.
	 */
	private void logic_beibao_wu() {
		if (maiTiShiFlag) {
			if (Global.Up()) {
				// The sell quantity wraps between 1 and the owned count. With 3 owned, Up from 3
				// gives 1 and Down from 1 gives 3.
				if (shopnum < Global.herobox.wuqiyongArray[daojuIndex].num) {
					shopnum++;
				} else {
					shopnum = 1;
				}
			} else if (Global.Down()) {
				if (shopnum > 1) {
					shopnum--;
				} else {
					shopnum = Global.herobox.wuqiyongArray[daojuIndex].num;
				}
			}
			if (Global.Confirm()) {
				// Removes one unit per pass, then pays shopnum times the unit sell price
				// jiagemai4.
				for (int i = 0; i < shopnum; i++) {
					Global.herobox.move(Global.herobox.wuqiyongArray[daojuIndex].wp);
				}
				HeroShuXing.money += shopnum
						* Global.herobox.wuqiyongArray[daojuIndex].wp.jiagemai4;
				ScFuncLib.showInfo(Global.herobox.wuqiyongArray[daojuIndex].wp.name + "卖出成功", false, false);
				maiTiShiFlag = false;
			}
			if (Global.Cancel()) {
				maiTiShiFlag = false;
			}
		} else {
			if (Global.Left()) {
				daojuIndex = (daojuIndex + 6 - 1) % 6;
				daojuShuoMing = new ColorString(Global.herobox.wuqiyongArray[daojuIndex].wp.getShuoMing1(), wushuomingkuang.width,
						-1);
				jieshaoy = wushuomingkuang.height / 2;
				game.clearNotify();
			} else if (Global.Right()) {
				daojuIndex = (daojuIndex + 1) % 6;
				daojuShuoMing = new ColorString(Global.herobox.wuqiyongArray[daojuIndex].wp.getShuoMing1(), wushuomingkuang.width,
						-1);
				jieshaoy = wushuomingkuang.height / 2;
				game.clearNotify();
			} else if (Global.Up()) {
				if (daojuIndex > 4) {
					daojuIndex = daojuIndex - 5;
					daojuShuoMing = new ColorString(Global.herobox.wuqiyongArray[daojuIndex].wp.getShuoMing1(),
							wushuomingkuang.width, -1);
					jieshaoy = wushuomingkuang.height / 2;
					game.clearNotify();
				}
			} else if (Global.Down()) {
				// Same 5-plus-1 grid as the shop: only slots 0 and 5 are linked vertically.
				if (daojuIndex < 1) {
					daojuIndex = daojuIndex + 5;
					daojuShuoMing = new ColorString(Global.herobox.wuqiyongArray[daojuIndex].wp.getShuoMing1(),
							wushuomingkuang.width, -1);
					jieshaoy = wushuomingkuang.height / 2;
					game.clearNotify();
				}
			} else if (Global.Confirm()) {
				game.clearNotify();
				if (Global.herobox.wuqiyongArray[daojuIndex].num <= 0) {
					ScFuncLib.showInfo(" 中的随身商店可购买", false, false);
				}
			} else if (Global.MagicKeys() == 7) {
				// The sell prompt opens only for items actually owned.
				game.clearNotify();
				if (Global.herobox.wuqiyongArray[daojuIndex].num > 0) {
					maiTiShiFlag = true;
					shopnum = 1;
				}
			} else if (Global.Cancel()) {
				setSta(UI_BEIBAO);
			}
		}
	}

	/**
	 * Refining-material pocket. It behaves like the weapon-material pocket but reads
	 * bianshenyongArray.
	 */
	private void logic_beibao_lian() {
		if (maiTiShiFlag) {
			if (Global.Up()) {
				if (shopnum < Global.herobox.bianshenyongArray[daojuIndex].num) {
					shopnum++;
				} else {
					shopnum = 1;
				}
			} else if (Global.Down()) {
				if (shopnum > 1) {
					shopnum--;
				} else {
					shopnum = Global.herobox.bianshenyongArray[daojuIndex].num;
				}
			}
			if (Global.Confirm()) {
				for (int i = 0; i < shopnum; i++) {
					// Each sold unit is removed before money is credited for the whole quantity.
					Global.herobox.move(Global.herobox.bianshenyongArray[daojuIndex].wp);
				}
				HeroShuXing.money += shopnum
						* Global.herobox.bianshenyongArray[daojuIndex].wp.jiagemai4;
				ScFuncLib.showInfo(Global.herobox.bianshenyongArray[daojuIndex].wp.name + "卖出成功", false, false);
				maiTiShiFlag = false;
			}
			if (Global.Cancel()) {
				maiTiShiFlag = false;
			}
		} else {
			if (Global.Left()) {
				daojuIndex = (daojuIndex + 6 - 1) % 6;
				daojuShuoMing = new ColorString(Global.herobox.bianshenyongArray[daojuIndex].wp.getShuoMing1(),
						lianshuomingkuang.width, -1);
				jieshaoy = lianshuomingkuang.height / 2;
				game.clearNotify();
			} else if (Global.Right()) {
				daojuIndex = (daojuIndex + 1) % 6;
				daojuShuoMing = new ColorString(Global.herobox.bianshenyongArray[daojuIndex].wp.getShuoMing1(),
						lianshuomingkuang.width, -1);
				jieshaoy = lianshuomingkuang.height / 2;
				game.clearNotify();
			} else if (Global.Up()) {

				if (daojuIndex > 4) {
					daojuIndex = daojuIndex - 5;
					daojuShuoMing = new ColorString(
							Global.herobox.bianshenyongArray[daojuIndex].wp
									.getShuoMing1(), lianshuomingkuang.width, -1);
					jieshaoy = lianshuomingkuang.height / 2;
					game.clearNotify();
				}
			} else if (Global.Down()) {

				if (daojuIndex < 1) {
					daojuIndex = daojuIndex + 5;
					daojuShuoMing = new ColorString(
							Global.herobox.bianshenyongArray[daojuIndex].wp
									.getShuoMing1(), lianshuomingkuang.width, -1);
					jieshaoy = lianshuomingkuang.height / 2;
					game.clearNotify();
				}
			} else if (Global.Confirm()) {
				game.clearNotify();
				if (Global.herobox.bianshenyongArray[daojuIndex].num <= 0) {
					ScFuncLib.showInfo("商城中的随身商店可购买", false, false);
				}
			} else if (Global.MagicKeys() == 7) {
				game.clearNotify();
				if (Global.herobox.bianshenyongArray[daojuIndex].num > 0) {
					maiTiShiFlag = true;
					shopnum = 1;
				}
			} else if (Global.Cancel()) {
				setSta(UI_BEIBAO);
			}
		}
	}

	/**逻辑帮助*/
	private void logic_help(){
		// Any Confirm or Cancel writes UI_SYS directly, so the system menu keeps the cursor it
		// had.
		if(Global.Confirm()||Global.Cancel()){ sta=UI_SYS;}
	}

	/**大地图逻辑判断*/
	private void logic_damap(){
		 // World map. Arrow keys move the pointer 8 pixels within fixed bounds and scroll the map
		 // when the pointer passes the screen centre. On frames without movement the pointer snaps
		 // to a nearby point, and Fire enters that point's map.
		 if(Global.Up()){
			 zhiInDian=false;
				if(zhiy>10){
					zhiy-=8;
					// The map scrolls down only while the pointer is above the centre and the
					// offset is under 30, its top limit.
					if(zhiy+mapy<Global.sceneHeight/2 && mapy<30){
						 mapy+=8;
					}
				}		
			} else if(Global.Down()){
			    zhiInDian=false;
				if(zhiy<350){
					zhiy+=8;
					// Scrolls up only while the offset stays above sceneHeight - 360, so a
					// 360-pixel-tall map never leaves a gap at the bottom.
					if(zhiy+mapy>Global.sceneHeight/2 && mapy>Global.sceneHeight-360){
						 mapy-=8;
					}
				}		
			} else if(Global.Left()){
				zhiInDian=false;
				if(zhix>10){
					zhix-=8;
					// Horizontal limits are -10 on the left and sceneWidth - 360 on the right.
					if(zhix+mapx<Global.sceneWidth/2 && mapx<-10){
						 mapx+=8;
					}
				}		
			} else if(Global.Right()){
				zhiInDian=false;
				if(zhix<350){
					zhix+=8;
					if(zhix+mapx>Global.sceneWidth/2 && mapx>Global.sceneWidth-360){
						 mapx-=8;
					}
				}		
			}  else{
				
				// 指针靠近某个已开放的地图点时吸附到该点
				for(int i=0; i<mapdianArray.length && i <= Global.nowRenWuMapVisibleId;i++){
					// Snaps to the first visible point within 25 pixels. Only points up to
					// Global.nowRenWuMapVisibleId are tested. With the pointer at (130,230), point
					// 0 at (121,236) is about 10 away, so it snaps.
					if(getDistance(mapdianArray[i][1],mapdianArray[i][2],zhix,zhiy)< 25){
						zhix=mapdianArray[i][1];
						zhiy=mapdianArray[i][2];
						zhiInDian=true;
						nowzhimapid=i;
						break;
					}
				}
							
				// Only rows with a map file are entered. saveGameInWhere is set to 0 before the
				// main map takes over and the file loads.
				if(zhiInDian&&mapnameArray[nowzhimapid].length>1&&Global.Fire()){
					Global.saveGameInWhere=0;
					game.setCurrSys(game.mm, -1, true, true, true);
					ScFuncLib
							.loadMap(game, mapnameArray[nowzhimapid][1], -1,-1);
					game.clearNotify();
					}
				// MagicKeys() == 0 opens the save screen and marks it so Cancel returns to the
				// map.
				if(Global.MagicKeys()==0){
					setSta(UI_SAVEGAME);
					saveBackSta=1;
				}
				// Confirm opens the status menu through game.info. backSta records that the map
				// was the caller.
				if(Global.Confirm() ){
					game.info.setSta(UI_RWZT);
					backSta=1;
				}	
	
				// Keys are cleared here on idle frames. Movement frames rely on the clearing at
				// the end of logic.
				Global.resetKeyState(); 
			}
		}
	
	/**
	 * 欧氏距离计算
	 * @param x0
	 * @param y0
	 * @param x1
	 * @param y1
	 * @return
	 */
	public int getDistance(int x0,int y0,int x1,int y1){
		// Euclidean distance truncated to int. Points 3 apart in x and 4 in y give 5.
		return (int)Tool.sqrt((x0-x1)*(x0-x1)+(y0-y1)*(y0-y1));
	}
	
	 /**逻辑保存*/
	private void logic_savegame(){
		 // Save screen. The prompt layer confirms overwrites, the header layer switches tabs, and
		 // the list layer picks one of three slots and saves.
		 if(saveTiShiFlag){
			//是否存档提示框
				if(Global.Fire()||Global.Confirm()){
					game.save.saveGame(savegameSelect);//savegameSelect代表存在哪个户档
				    saveTiShiFlag=false;
				}
				if(Global.Cancel()){
					saveTiShiFlag=false;
				}
			}
				else{
				
					// With focus on the header, Left goes to the shop and Right to the system
					// menu. Down returns focus to the slot list.
					if(selectTouFlag){
				if(Global.Left()){
					leftorright=0;
					delay = 0;
					setSta(UI_SHOP);
				} else if(Global.Right()){
					leftorright=1;
					delay = 0;
					setSta(UI_SYS);
				}
				
				if(Global.Down()){
					selectTouFlag=false;
				}
			}  else{
					if(Global.Up()){
						if(savegameSelect>0){
							savegameSelect--;
						}
					} else if(Global.Down()){
						if(savegameSelect<2){
							savegameSelect++;
						}
					}
			
			if(Global.Fire()||Global.Confirm()){
				// The two manual slots save at once when empty and ask before overwriting a used
				// slot.
				if(savegameSelect<=1){
					if(Global.rmsExists[savegameSelect]){
					
						saveTiShiFlag=true;
						msgChuLi("已有存档，是否覆盖？",msgtishikuang.width);
					}
					else{
						game.save.saveGame(savegameSelect);
					}
						
				}
				else{
					if(Global.rmsExists[savegameSelect]){
						// Slot 2 gets a different warning when its stored save is an automatic one
						// (saveWhere == 2).
						if(Global.saveWhere[savegameSelect]==2){
							saveTiShiFlag=true;
							msgChuLi("此存档为自动存档,手动记录后可能被覆盖,是否记录？",msgtishikuang.width);
						}
						else{
							saveTiShiFlag=true;
							msgChuLi("已有存档，是否覆盖？",msgtishikuang.width);
						}
							
					}
					else{
						game.save.saveGame(savegameSelect);
					}
						
				}
			}

			if(Global.Cancel()){//取消
				syserjiFlag=false;
				// Returns to whichever screen opened this one, then clears the marker.
				setSta(saveBackSta==1?UI_DAMAP:UI_SYS);
				saveBackSta=0;
			}
	}
		}}
	
	/**逻辑人物状态*/
	private void logic_rwzt(){
		// Status menu. While either tutorial is running only Right, to the backpack, is accepted.
		// Otherwise three entries open the attribute, weapon and skill screens.
		if(Global.zbbsJiaoXueFlag||
		   Global.zzJiaoXueFlag){
		    if(Global.Right()){
		    	setSta(UI_BEIBAO);
		    }
		    else if(Global.AnyKey()){
		    	ScFuncLib.showInfo("请向右选择", true, false);
		    }
		}
		else{
			if(Global.Up() ){
				rwztIndex=(rwztIndex+3-1)%3;
				jieshaox=yijishuomingkuang.width/2;
			    }
			else if(Global.Down()){
				rwztIndex=(rwztIndex+1)%3 ;
				jieshaox=yijishuomingkuang.width/2;
			    }
			else if(Global.Confirm()){
				// Each entry opens its screen through setSta, which resets that screen's cursor
				// and marquee.
				switch(rwztIndex){
					case 0:
						setSta(UI_RWZT_JBSX);
						break;
					case 1:
						setSta(UI_RWZT_WQSJ);
						break;
					case 2:
						setSta(UI_RWZT_JNSJ);
						break;
				}				
		     	}
			else if(Global.Cancel()){
				backToGame();
				
		     }
			else if(Global.Left()){
				setSta(UI_XITONG);
			}
			else if(Global.Right()){
				setSta(UI_BEIBAO);
			}
		}
			
	    }
	
	/**逻辑背包*/
	private void logic_beibao(){
		// Backpack menu. The tutorials only allow Right, to the furnace, with a hint. Otherwise
		// three entries open the potion, refining-material and weapon-material pockets.
		if(Global.zzJiaoXueFlag){
		    if(Global.Right()){
		    	setSta(UI_LYL);
		    	ScFuncLib.showInfo("选择精炼转职", true, false);
		    }
		    else if(Global.AnyKey()){
		    	ScFuncLib.showInfo("请向右选择", true, false);
		    }
		}
		else if(Global.zbbsJiaoXueFlag){
			 if(Global.Right()){
			    	setSta(UI_LYL);
			    	ScFuncLib.showInfo("选择装备变身", true, false);
			    	}
			    else if(Global.AnyKey()){
			    	ScFuncLib.showInfo("请向右选择", true, false);
			    	}
		}
		else{
			if(Global.Up() ){
				beibaoIndex=(beibaoIndex+3-1)%3;
				jieshaox=yijishuomingkuang.width/2;
			    }
			else if(Global.Down()){
				beibaoIndex=(beibaoIndex+1)%3 ;
				jieshaox=yijishuomingkuang.width/2;
			    }
			else if(Global.Confirm()){
				switch(beibaoIndex){
					case 0:
						setSta(UI_BEIBAO_YAO);
						break;
					case 1:
						setSta(UI_BEIBAO_LIAN);
						break;
					case 2:
						setSta(UI_BEIBAO_WU);
						break;
				}				
		     }
			else if(Global.Cancel()){
				backToGame();
		     }
			else if(Global.Left()){
				setSta(UI_RWZT);
			}
			else if(Global.Right()){
				setSta(UI_LYL);
			}
		}
	    }

	/**
	 * Makes the main map the current subsystem and clears pending notifications.
	 */
	private void backToGame(){
		//由人物状态返回游戏
		game.setCurrSys(game.mm, -1, true, false, true);
		game.clearNotify();
	}
	/**逻辑 技能升级*/
	private void logic_rwzt_jnsj(){
		 // Skill upgrade over three skills. Confirm checks that the skill is learned (level at
		 // least 0) and below 4, then essence, then money, and spends both only after both checks
		 // pass.
		 if(Global.Up() ){
			 jnsjIndex=(jnsjIndex+3-1)%3;
			 jieshaox=jnsjshuomingkuang.width/2;
			     }
			else if(Global.Down()){
				 jnsjIndex=(jnsjIndex+1)%3 ;
				 jieshaox=jnsjshuomingkuang.width/2;
			    }
			else if(Global.Confirm()){
				// Costs come from HeroMoFa using the current level, so the price rises with each
				// upgrade.
				if(Global.HeroMoFaDengJi[jnsjIndex]>=0&&Global.HeroMoFaDengJi[jnsjIndex]<4){
					if(HeroShuXing.jingyuan>=HeroMoFa.getShengJiJingYuan(jnsjIndex, Global.HeroMoFaDengJi[jnsjIndex])){
						if(HeroShuXing.money>=HeroMoFa.getShengJiQian(jnsjIndex, Global.HeroMoFaDengJi[jnsjIndex])){
			         	    HeroShuXing.jingyuan-=HeroMoFa.getShengJiJingYuan(jnsjIndex, Global.HeroMoFaDengJi[jnsjIndex]);
							HeroShuXing.money-=HeroMoFa.getShengJiQian(jnsjIndex, Global.HeroMoFaDengJi[jnsjIndex]);
							Global.HeroMoFaDengJi[jnsjIndex]++;
							ScFuncLib.showInfo("升级成功",true,false);
						} else ScFuncLib.showInfo("金钱不足",true,false);
					}  else ScFuncLib.showInfo("精元不足",true,false);
				} else {
					// A negative level means not learned. Otherwise the level is 4 or more and the
					// skill is at maximum.
					if(Global.HeroMoFaDengJi[jnsjIndex]<0)
				    ScFuncLib.showInfo("此技能尚未学会",true,false);
					else
						ScFuncLib.showInfo("已满级",true,false);
				}
		     }
			else if(Global.Cancel()){
				setSta(UI_RWZT);
		     }
	
	}

	/**逻辑 武器升级*/
	private void logic_rwzt_wqsj(){
		// Weapon upgrade inside a tier. Confirm injects essence in steps, and once the requirement
		// is met a prompt asks for the money. MagicKeys() == 7 takes essence back out.
		if(wqsjtishiFlag){
			if(Global.Confirm()){
				if(Global.heroShuXing.level>=Global.heroShuXing.getBangZiShengJiLevel()){
					if(HeroShuXing.money>=Global.heroShuXing.getBangZiShengJiQian()){
						// Paying resets the invested essence to 0 before bangziShengJi, so the
						// next level starts empty. The prompt closes whether or not the payment
						// went through.
						HeroShuXing.money-=Global.heroShuXing.getBangZiShengJiQian();
						HeroShuXing.bangziNowJingYuan=0;
						HeroShuXing.bangziShengJi();
						
						ScFuncLib.showInfo("升级成功"+HeroShuXing.getShengJiTiShi(),true,false);
					} else ScFuncLib.showInfo("金钱不足",true,false);
				} else ScFuncLib.showInfo("等级不够",true,false);
				wqsjtishiFlag=false;
				jieshaox=wqsjshuomingkuang.width/2;
			}
			if(Global.Cancel()){
				wqsjtishiFlag=false;
				jieshaox=wqsjshuomingkuang.width/2;
			}
		}
		else{
			if(Global.Confirm() ){
				// At the top level of a tier (2, 5, 8...) only evolution at the smith can go
				// further.
				if((HeroShuXing.bangziDengJi+1)%3==0){
					ScFuncLib.showInfo("等级已满，请去铁匠处进化武器",true,false);
				}
				else{
				// Kept false so a held Confirm injects again every frame.
				clearFlag=false;
				if(HeroShuXing.bangziNowJingYuan< Global.heroShuXing.getBangZiShengJiJingYuan()){
					int temp=0;
					// Step size grows with the amount invested: under 10 gives 1, under 100 gives
					// 10, and under 10000 gives 100. Amounts of 10000 or more give a step of 0.
					if(HeroShuXing.bangziNowJingYuan<10){
						temp=1;
					}else if(HeroShuXing.bangziNowJingYuan<100){
						temp=10;
					}else if(HeroShuXing.bangziNowJingYuan<1000){
						temp=100;
					}else if(HeroShuXing.bangziNowJingYuan<10000){
						temp=100;
					}
					
					// The step is cut to what is still needed, then to what the hero has. With 45
					// invested, 50 needed and 100 owned, the step of 10 becomes 5.
					if(HeroShuXing.bangziNowJingYuan+ temp>Global.heroShuXing.getBangZiShengJiJingYuan()){
						temp= Global.heroShuXing.getBangZiShengJiJingYuan()-HeroShuXing.bangziNowJingYuan;
					}
					
					if(HeroShuXing.jingyuan<temp){
						temp=HeroShuXing.jingyuan;
					}
		         	    HeroShuXing.jingyuan-=temp;
		         	    HeroShuXing.bangziNowJingYuan+=temp;
				}
				else{
					// Once fully invested, the next Confirm opens the money prompt instead of
					// injecting.
					msgChuLi("精元足够,是否花费"+Global.heroShuXing.getBangZiShengJiQian()+"金钱升级？",msgtishikuang.width);
					wqsjtishiFlag=true;
					clearFlag=true;
					jieshaox=wqsjdbshuomingkuang.width/2;
				}
				}
		     }
			// Withdraws with the same step sizes, never taking more than is invested. Holding the
			// key repeats, as with injection.
			if(Global.MagicKeys()==7){//取回已投入武器的精元
				clearFlag=false;
				if(HeroShuXing.bangziNowJingYuan>0){
				int temp=0;
				if(HeroShuXing.bangziNowJingYuan<10){
					temp=1;
				}else if(HeroShuXing.bangziNowJingYuan<100){
					temp=10;
				}else if(HeroShuXing.bangziNowJingYuan<1000){
					temp=100;
				}else if(HeroShuXing.bangziNowJingYuan<10000){
					temp=100;
				}
				if(HeroShuXing.bangziNowJingYuan-temp<0){
					temp=HeroShuXing.bangziNowJingYuan;
				}
					HeroShuXing.jingyuan+=temp;
					HeroShuXing.bangziNowJingYuan-=temp;
				}
			}
			if(Global.Cancel()){
				setSta(UI_RWZT);
			}
		}
	}
	
	
	
	/**逻辑 物品*/
	private void logic_beibao_yao(){
		// Potion pocket. The sell prompt has priority, then the use prompt, then grid navigation.
		// Potions are used through chiyaoTiShiFlag and sold through MagicKeys() == 7.
		if(maiTiShiFlag){
			//卖出数量提示框
			if(Global.Up()){
				// Same wrapping sell quantity as the other pockets, between 1 and the owned count.
				if(shopnum<Global.herobox.yaoArray[daojuIndex].num){
					shopnum++;
					
				} else shopnum=1;
			} else if(Global.Down()){
				if(shopnum>1){
					shopnum--;
				} else shopnum=Global.herobox.yaoArray[daojuIndex].num;
			}
			if(Global.Confirm()){
				for(int i=0;i<shopnum;i++){
					Global.herobox.move(Global.herobox.yaoArray[daojuIndex].wp);
				}
				HeroShuXing.money+=shopnum*Global.herobox.yaoArray[daojuIndex].wp.jiagemai4;
	 	    	ScFuncLib.showInfo(Global.herobox.yaoArray[daojuIndex].wp.name+"卖出成功",false,false);
				maiTiShiFlag=false;
			}
			if(Global.Cancel()){
				maiTiShiFlag=false;
			}
		} else if(chiyaoTiShiFlag){
			//是否使用提示框
			if(Global.Confirm()){
				// The effect is chosen by the first non-zero field in this order: rage, HP
				// percent, MP percent, then body strength. A potion is used up only when its stat
				// was below maximum.
				if(Global.herobox.yaoArray[daojuIndex].wp.yuanshenjia!=0){
					// Rage is capped at 100 after adding. With 90 and a 30 potion the result is
					// 100.
					if(Global.heroShuXing.nq<100){
						Global.heroShuXing.nq+=Global.herobox.yaoArray[daojuIndex].wp.yuanshenjia;
						if(Global.heroShuXing.nq>100){
							Global.heroShuXing.nq=100;
						}
						Global.herobox.move(Global.herobox.yaoArray[daojuIndex].wp);
		 	    	ScFuncLib.showInfo(Global.herobox.yaoArray[daojuIndex].wp.getShuoMing(),false,false);
					} else {
						ScFuncLib.showInfo(Global.herobox.yaoArray[daojuIndex].wp.getJiaWhat()+"已满",false,false);
					}
				} else if(Global.herobox.yaoArray[daojuIndex].wp.hpbaifenjia!=0){
					if(Global.heroShuXing.hp<Global.heroShuXing.getShuXing(7)){
						// Restores a percentage of getShuXing(7), multiplying before dividing.
						// With 500 maximum and 30 percent this adds 150, capped at the maximum.
						Global.heroShuXing.hp+=Global.heroShuXing.getShuXing(7)*Global.herobox.yaoArray[daojuIndex].wp.hpbaifenjia/100;
						if(Global.heroShuXing.hp>Global.heroShuXing.getShuXing(7)){
							Global.heroShuXing.hp=Global.heroShuXing.getShuXing(7);
						}
						Global.herobox.move(Global.herobox.yaoArray[daojuIndex].wp);
		 	    	ScFuncLib.showInfo(Global.herobox.yaoArray[daojuIndex].wp.getShuoMing(),false,false);
					} else {
						ScFuncLib.showInfo(Global.herobox.yaoArray[daojuIndex].wp.getJiaWhat()+"已满",false,false);
					}
				} else if(Global.herobox.yaoArray[daojuIndex].wp.mpbaifenjia!=0){
					if(Global.heroShuXing.mp<Global.heroShuXing.getShuXing(8)){
						Global.heroShuXing.mp+=Global.heroShuXing.getShuXing(8)*Global.herobox.yaoArray[daojuIndex].wp.mpbaifenjia/100;
						if(Global.heroShuXing.mp>Global.heroShuXing.getShuXing(8)){
							Global.heroShuXing.mp=Global.heroShuXing.getShuXing(8);
						}
						Global.herobox.move(Global.herobox.yaoArray[daojuIndex].wp);
		 	    	     ScFuncLib.showInfo(Global.herobox.yaoArray[daojuIndex].wp.getShuoMing(),false,false);
					} else {
						ScFuncLib.showInfo(Global.herobox.yaoArray[daojuIndex].wp.getJiaWhat()+"已满",false,false);
					}
				} else if(Global.herobox.yaoArray[daojuIndex].wp.routijia!=0){
					// Body-strength potions act on the equipped transformation and need one to be
					// equipped (index non-zero). Strength is capped at 100.
					if(HeroShuXing.nowbianshendeagIndex==0){
						ScFuncLib.showInfo("未学会变身",false,false);
					} else if(HeroShuXing.bianshenRouTiQiangDu[HeroShuXing.nowbianshendeagIndex]<100){
						HeroShuXing.bianshenRouTiQiangDu[HeroShuXing.nowbianshendeagIndex]+=Global.herobox.yaoArray[daojuIndex].wp.routijia;
						if(HeroShuXing.bianshenRouTiQiangDu[HeroShuXing.nowbianshendeagIndex]>100){
							HeroShuXing.bianshenRouTiQiangDu[HeroShuXing.nowbianshendeagIndex]=100;
						}
						// Restores normal movement speed once strength reaches 25 while
						// transformed, undoing the slow-down that refining applies below 25.
						if(HeroShuXing.bianshenFlag &&
								HeroShuXing.bianshenRouTiQiangDu[HeroShuXing.nowbianshendeagIndex]>=25){
							game.mm.getMainHero().setSpeed(8, 6);
						}
						Global.herobox.move(Global.herobox.yaoArray[daojuIndex].wp);
		 	    	ScFuncLib.showInfo(Global.herobox.yaoArray[daojuIndex].wp.getShuoMing(),false,false);
					} else {
						ScFuncLib.showInfo(Global.herobox.yaoArray[daojuIndex].wp.getJiaWhat()+"已满",false,false);
					}
				}
				// The use prompt closes after Confirm whether or not the potion took effect.
				chiyaoTiShiFlag=false;
			}
			if(Global.Cancel()){
				chiyaoTiShiFlag=false;
			}
		} else if(Global.Left() ){
			     daojuIndex=(daojuIndex+7-1)%7 ;
			     daojuShuoMing=new ColorString(Global.herobox.yaoArray[daojuIndex].wp.getShuoMing1(),yaoshuomingkuang.width,-1);
			     jieshaoy=yaoshuomingkuang.height/2;
			     game.clearNotify();
			    }
			else if(Global.Right()){
				daojuIndex=(daojuIndex+1)%7 ;
				daojuShuoMing=new ColorString(Global.herobox.yaoArray[daojuIndex].wp.getShuoMing1(),yaoshuomingkuang.width,-1);
				jieshaoy=yaoshuomingkuang.height/2;
				game.clearNotify();
			    }
			else if(Global.Up()){
				// Same 7-slot grid as the shop: Up links 5 to 0 and 6 to 1, Down the reverse.
				if(daojuIndex>4){
			     daojuIndex-=5;
			     daojuShuoMing=new ColorString(Global.herobox.yaoArray[daojuIndex].wp.getShuoMing1(),yaoshuomingkuang.width,-1);
			     jieshaoy=yaoshuomingkuang.height/2;
			     game.clearNotify();
			    }
			}
			else if(Global.Down()){
				if(daojuIndex<2){
			     daojuIndex+=5;
			     daojuShuoMing=new ColorString(Global.herobox.yaoArray[daojuIndex].wp.getShuoMing1(),yaoshuomingkuang.width,-1);
			     jieshaoy=yaoshuomingkuang.height/2;
			     game.clearNotify();
			    }
			}
			else if(Global.Confirm() ){
				game.clearNotify();
				// The use prompt opens only for owned potions. Otherwise a message says where to
				// buy.
				if(Global.herobox.yaoArray[daojuIndex].num>0){
		 	         chiyaoTiShiFlag=true;
 	    	msgChuLi("是否使用"+Global.herobox.yaoArray[daojuIndex].wp.name,msgtishikuang.width);}
 	    	else{
 	    		ScFuncLib.showInfo("商城中的随身商店可购买",false,false);
 	    	}
			}
			else if(Global.MagicKeys()==7){
				game.clearNotify();
				if(Global.herobox.yaoArray[daojuIndex].num>0){
		 	         maiTiShiFlag=true;
		 	         shopnum=1;
				}
				
			}
			else if(Global.Cancel()){
				setSta(UI_BEIBAO);
			}
	}

	private void logic_qianghua(){}

	/**
	 * Task list. Up from the first row moves focus to the header, where Left and Right switch
	 * screens. Moving the selection rebuilds the description and scrolls the three-row window.
	 */
	private void logic_renwu() {
		if (selectTouFlag) {
			if (Global.Left()) {
				leftorright = 0;
				delay = 0;
				setSta(UI_RWZT);
			} else if (Global.Right()) {
				leftorright = 1;
				delay = 0;
				setSta(UI_SHOP);
			}
			if (Global.Down()) {
				selectTouFlag = false;
			}
		} else {
			if (Global.Up()) {
				if (renwuSelect > 0) {
					renwuSelect--;
					shuomingChuLi(Global.missions[renwuSelect].descript,
							renwushuomingkuang.width);
					// The window scrolls up when the selection would reach its top row, as long as
					// it is not already at the start.
					if (renwuSelect - renwulistBegin < 1 && renwulistBegin > 0) {
						renwulistBegin--;
					}
				} else {
					selectTouFlag = true;
				}
			}
			// Down stops two short of the end of Global.missions.
			if (Global.Down() && renwuSelect < Global.missions.length - 2) {
				renwuSelect++;
				shuomingChuLi(Global.missions[renwuSelect].descript,
						renwushuomingkuang.width);
				// The window scrolls down when the selection passes its middle row and four rows
				// remain before the end.
				if (renwuSelect - renwulistBegin > 1
						&& renwulistBegin < Global.missions.length - 4) {
					renwulistBegin++;
				}
			}
		}

	}

	private void logic_tujian() {
	}

	private void logic_jineng() {
	}

	/**
	 * System menu with five entries. Entries 1, 2 and 3 open sub-panels whose cursor is
	 * syserjiSelect, entry 4 returns to the cover, and Up from the first entry moves focus to the
	 * header.
	 */
	private void logic_sys() {
		if (syserjiFlag) {

			// Entry 0 has no sub-panel, so selecting it does nothing here.
			switch (sysSelect) {

			case 1:
				if (saveTiShiFlag) {
					if (Global.Fire() || Global.Confirm()) {
						game.save.saveGame(syserjiSelect);
						saveTiShiFlag = false;
					}
					if (Global.Cancel()) {
						saveTiShiFlag = false;
					}
				} else {
					if (Global.Up()) {
						if (syserjiSelect > 0) {
							syserjiSelect--;
						}
					} else if (Global.Down()) {
						// Three save slots, with the same overwrite and auto-save rules as the
						// save screen.
						if (syserjiSelect < 3 - 1) {
							syserjiSelect++;
						}
					}
					if (Global.Fire() || Global.Confirm()) {
						if (syserjiSelect <= 1) {
							if (Global.rmsExists[syserjiSelect]) {
								saveTiShiFlag = true;
								msgChuLi("已有存档，是否覆盖？", msgtishikuang.width);
							} else {
								game.save.saveGame(syserjiSelect);
							}
						} else {
							if (Global.rmsExists[syserjiSelect]) {
								if (Global.saveWhere[syserjiSelect] == 2) {
									saveTiShiFlag = true;
									msgChuLi("此存档为自动存档,手动记录后可能被覆盖,是否记录？",
											msgtishikuang.width);
								} else {
									saveTiShiFlag = true;
									msgChuLi("已有存档，是否覆盖？",
											msgtishikuang.width);
								}
							} else {
								game.save.saveGame(syserjiSelect);
							}
						}
					}
					if (Global.Cancel()) {
						syserjiFlag = false;
					}
				}
				break;

			case 2:
				// Two music choices: 0 turns sound on and 1 turns it off. Either choice closes the
				// panel.
				if (Global.Up()) {
					if (syserjiSelect > 0) {
						syserjiSelect--;
					}
				} else if (Global.Down()) {
					if (syserjiSelect < 2 - 1) {
						syserjiSelect++;
					}
				}
				if (Global.Fire() || Global.Confirm()) {
					if (syserjiSelect == 0) {
						Global.enableSound = true;
						game.playSound();
					} else {
						Global.enableSound = false;
						game.stopSound();
					}
					syserjiFlag = false;
				}
				if (Global.Cancel()) {
					syserjiFlag = false;
				}
				break;

			case 3:
				if (Global.Up()) {
					// Help scrolls one font line per press while held. Down stops when the bottom
					// of the text reaches the bottom of the box.
					clearFlag = false;
					if (helpOffy > 0) {
						helpOffy -= Global.font.getHeight();
					}
				}
				if (Global.Down()) {
					clearFlag = false;
					int infoHeight = help.length * Global.font.getHeight();
					// The scroll limit is the total text height minus the box height. With 10
					// lines of 16 pixels and an 80-pixel box, it stops at 80.
					if (helpOffy < infoHeight - helpshuomingkuang.height) {
						helpOffy += Global.font.getHeight();
					}
				}
				if (Global.Cancel()) {
					syserjiFlag = false;
				}
				break;
			}

		} else {
			if (selectTouFlag) {
				if (Global.Left()) {
					leftorright = 0;
					delay = 0;
					setSta(UI_SAVEGAME);
				} else if (Global.Right()) {
					leftorright = 1;
					delay = 0;
					setSta(UI_RWZT);
				}
				if (Global.Down()) {
					selectTouFlag = false;
				}
			} else {
				if (Global.Up()) {
					if (sysSelect > 0) {
						sysSelect--;
					} else {
						// Up from the first entry gives focus to the header tabs, where Left opens
						// saving and Right the status menu.
						selectTouFlag = true;
					}
				} else if (Global.Down()) {
					if (sysSelect < 5 - 1) {
						sysSelect++;
					}
				}
				if (Global.Fire() || Global.Confirm()) {
					// Entry 3 builds the wrapped help text with readHelp before the panel is
					// drawn.
					switch (sysSelect) {
					case 1:
						syserjiSelect = 0;
						syserjiFlag = true;
						break;

					case 2:
						syserjiSelect = 0;
						syserjiFlag = true;
						break;
					case 3:
						readHelp();
						syserjiFlag = true;
						break;
					case 4:
						// Clears the main map before the cover becomes the current subsystem.
						game.mm.clear();
						game.setCurrSys(game.cover, -1, true, true, true);
						break;
					}

				}
			}
		}

	}

	/**
	 * Load screen with two slots. Slot 0 loads at once, and slot 1 asks first when it holds an
	 * automatic save. After loading, saveGameInWhere decides whether play resumes on the main map
	 * or the world map.
	 */
	private void logic_readgame() {
		if (readTiShiFlag) {
			if (Global.Fire() || Global.Confirm()) {
				// Confirming the prompt loads the chosen slot and routes by where that save was
				// made, like an immediate load.
				game.save.loadGame(readSelect);
				// saveGameInWhere 0 returns to the main map. Otherwise this menu becomes current
				// on the world map, with the pointer placed at the loaded map.
				if (Global.saveGameInWhere == 0) {
					game.setCurrSys(game.mm, -1, true, true, false);
				} else {
					game.setCurrSys(game.info, -1, true, true, false);
					game.info.setSta(UI_DAMAP);
					game.info.setnowzhimapid(game.mm.map.mapName);
				}

				readTiShiFlag = false;
			}
			if (Global.Cancel()) {
				readTiShiFlag = false;
			}
		} else {
			if (Global.Up()) {
				// Two slots that wrap: Up from 0 gives 1.
				readSelect = (readSelect + 2 - 1) % 2;
			} else if (Global.Down()) {
				readSelect = (readSelect + 1) % 2;
			}
			if (Global.Fire() || Global.Confirm()) {
				if (Global.rmsExists[readSelect]) {
					// Only slots that exist load. Slot 0 never prompts.
					if (readSelect == 0) {
						game.save.loadGame(readSelect);
						if (Global.saveGameInWhere == 0) {
							game.setCurrSys(game.mm, -1, true, true,
									false);
						} else {
							game.setCurrSys(game.info, -1, true, true, false);
							game.info.setSta(UI_DAMAP);
							game.info.setnowzhimapid(game.mm.map.mapName);
						}
					} else {
						// Slot 1 asks for confirmation when its save is automatic. Otherwise it
						// loads like slot 0.
						if (Global.saveWhere[1] == 2) {
							readTiShiFlag = true;
							msgChuLi(
									"此存档为自动存档，读取后将返回世界地图，是否读取？",
									jinengtishikuang.width);
						} else {
							game.save.loadGame(readSelect);
							if (Global.saveGameInWhere == 0) {
								game.setCurrSys(game.mm, -1, true, true,
										false);
							} else {
								game.setCurrSys(game.info, -1, true, true,
										false);
								game.info.setSta(UI_DAMAP);
								game.info.setnowzhimapid(game.mm.map.mapName);
							}
						}
					}
				}
			}
			if (Global.Cancel()) {
				// Cancel writes sta directly, keeping the system menu state as it was.
				sta = UI_SYS;
			}
		}
	}

	// Replaces every occurrence of oldChar with newString.
	private static String replaceAll(String baseString, char oldChar,
			String newString) {

		char[] data = baseString.toCharArray();

		StringBuffer buffer = new StringBuffer();

		// Builds the result char by char, so every match is replaced. Replacing '|' with "-" in
		// "a|b|c" gives "a-b-c".
		for (int i = 0; i < data.length; i++) {

			if (data[i] == oldChar) {

				buffer.append(newString);

			} else {

				buffer.append(data[i]);

			}

		}

		return buffer.toString();

	}

	@Override
	public void paint(Graphics g) {
		// The main map is drawn first, so each panel is painted over the current game scene.
		game.mm.drawNormal(g);

		switch (sta) {
		case UI_RENWU:
			draw_ui_renwu(g);
			break;
		case UI_SAVEGAME:
			draw_ui_savegame(g);
			break;
		case UI_SYS:
			draw_ui_sys(g);
			break;
		case UI_READGAME:
			draw_ui_readgame(g);
			break;
		case UI_HELP:
			draw_ui_help(g);
			break;
		case UI_QIANGHUA:
			draw_ui_qianghua(g);
			break;
		case UI_DAMAP:
			draw_ui_damap(g);
			break;
		case UI_QIU:
			draw_ui_qiu(g);
			break;
		case UI_RWZT:
			draw_ui_rwzt(g);
			break;
		case UI_RWZT_JBSX:
			draw_ui_rwzt_jbsx(g);
			break;
		case UI_RWZT_WQSJ:
			draw_ui_rwzt_wqsj(g);
			break;
		case UI_RWZT_JNSJ:
			draw_ui_rwzt_jnsj(g);
			break;
		case UI_BEIBAO:
			draw_ui_beibao(g);
			break;
		case UI_BEIBAO_YAO:
			draw_ui_beibao_yao(g);
			break;
		case UI_BEIBAO_LIAN:
			draw_ui_beibao_lian(g);
			break;
		case UI_BEIBAO_WU:
			draw_ui_beibao_wu(g);
			break;
		case UI_LYL:
			draw_ui_lyl(g);
			break;
		case UI_LYL_ZBBS:
			draw_ui_lyl_zbbs(g);
			break;
		case UI_LYL_LZTF:
			draw_ui_lyl_lztf(g);
			break;
		case UI_LYL_JLZZ:
			draw_ui_lyl_jlzz(g);
			break;
		case UI_WQJH:
			draw_ui_wqjh(g);
			break;
		case UI_XITONG:
			draw_ui_xitong(g);
			break;
		case UI_SHOP:
			draw_ui_shop(g);
			break;
		}
	}

	/**
	 * Draws the shop: the top menu with money, then the open category grid with a scrolling
	 * description, then the quantity prompt on top.
	 */
	private void draw_ui_shop(Graphics g) {
		ag.getFrame(35).paintFrame(g, ux, uy);
		g.setColor(Msg.COLORS[0]);
		String msgstring = "购买道具";
		int strw = Global.font.stringWidth(msgstring);
		g.drawString(msgstring, ux + shoptoukuang.x
				+ (shoptoukuang.width - strw) / 2, uy + shoptoukuang.y, 0);
		ag.getFrame(23).paintFrame(g,
				ux + shoplistkuang[shopIndex].x,
				uy + shoplistkuang[shopIndex].y);
		ag.getFrame(36).paintFrame(g, ux, uy);
		ImgFont.drawNum(g, String.valueOf(HeroShuXing.money), ux
				+ shopqiankuang.x + shopqiankuang.width / 2, uy
				+ shopqiankuang.y + shopqiankuang.height / 2, 1, 2, 0);
		if (maiyaoFlag) {
			ag.getFrame(37).paintFrame(g, ux, uy);
			// Blinking cursor frame on the selected slot, offset 3 pixels up and left of the
			// slot's rectangle.
			if (framwdelay % 3 != 0) {
				ag.getFrame(25).paintFrame(
						g,
						ux + shopyaolistkuang[shopyaoIndex].x - 3,
						uy + shopyaolistkuang[shopyaoIndex].y
								- 3);
			}
			// Clips to the description box so the scrolling text is hidden outside it.
			g.setClip(ux + shopyaoshuomingkuang.x, uy
					+ shopyaoshuomingkuang.y, shopyaoshuomingkuang.width,
					shopyaoshuomingkuang.height);
			daojuShuoMing.drawMsg(g, ux + shopyaoshuomingkuang.x, uy
					+ shopyaoshuomingkuang.y + jieshaoy);
			// Scrolls the description up 1 pixel per paint and restarts it at the box bottom once
			// it has moved fully above the top.
			jieshaoy--;
			if (jieshaoy < -daojuShuoMing.msgHeight) {
				jieshaoy = shopyaoshuomingkuang.height;
			}
			// Restores a full-width clip before drawing labels outside the box.
			g.setClip(0, 0, Global.scrWidth, Global.sceneHeight);
			g.setColor(Msg.COLORS[0]);
			g.drawString("点击确定购买", ux + shopyaotishikuang.x, uy
					+ shopyaotishikuang.y + shopyaotishikuang.height,
					Graphics.BOTTOM | Graphics.LEFT);
			g.drawString("已有"
					+ Global.herobox.yaoArray[shopyaoIndex].num + "个", ux
					+ shopyaotishikuang.x + shopyaotishikuang.width, uy
					+ shopyaotishikuang.y + shopyaotishikuang.height,
					Graphics.BOTTOM | Graphics.RIGHT);
			ImgFont.drawNum(g, String.valueOf(HeroShuXing.money), ux
					+ shopyaoqiankuang.x + shopyaoqiankuang.width / 2, uy
					+ shopyaoqiankuang.y + shopyaoqiankuang.height / 2, 1,
					2, 0);
			if (maiTiShiFlag) {
				ag.getFrame(39).paintFrame(g, ux, uy);
				
				g.setColor(Msg.COLORS[0]);
				g.drawString("购买"
						+ Global.herobox.yaoArray[shopyaoIndex].wp.name, ux
						+ shoptishinamekuang.x + (shoptishinamekuang.width-Global.font.stringWidth("购买"
								+ Global.herobox.yaoArray[shopyaoIndex].wp.name))/2, uy
						+ shoptishinamekuang.y, 0);

				ImgFont.drawNum(g, String.valueOf(shopnum), ux
						+ shoptishinumkuang.x + shoptishinumkuang.width / 2,
						uy + shoptishinumkuang.y
								+ shoptishinumkuang.height / 2, 1, 2,2);
				g.drawString("需要", ux + shoptishiqianshuomingkuang.x + (shoptishiqianshuomingkuang.width-Global.font.stringWidth("需要"))/2,
						uy + shoptishiqianshuomingkuang.y, 0);

				// The cost shown is shopnum times the unit buy price, the same amount logic_shop
				// deducts.
				ImgFont.drawNum(
						g,
						String.valueOf(shopnum
								* Global.herobox.yaoArray[shopyaoIndex].wp
										.getJiaGeMai3(jianShang)), ux
								+ shoptishiqiankuang.x+ shoptishiqiankuang.width / 2, uy + shoptishiqiankuang.y+ 
								shoptishiqiankuang.height / 2,1,2,0);
			}
		}
		if (mailianFlag) {
			ag.getFrame(38).paintFrame(g, ux, uy);
			if (framwdelay % 3 != 0) {
				ag.getFrame(25).paintFrame(
						g,
						ux + shoplianlistkuang[shoplianIndex].x - 3,
						uy + shoplianlistkuang[shoplianIndex].y
								- 3);
			}
			g.setClip(ux + shoplianshuomingkuang.x, uy
					+ shoplianshuomingkuang.y, shoplianshuomingkuang.width,
					shoplianshuomingkuang.height);
			daojuShuoMing.drawMsg(g, ux + shoplianshuomingkuang.x, uy
					+ shoplianshuomingkuang.y + jieshaoy);
			jieshaoy--;
			if (jieshaoy < -daojuShuoMing.msgHeight) {
				jieshaoy = shoplianshuomingkuang.height;
			}
			g.setClip(0, 0, Global.scrWidth, Global.sceneHeight);
			g.setColor(Msg.COLORS[0]);
			g.drawString("点击确定购买", ux + shopliantishikuang.x, uy
					+ shopliantishikuang.y + shopliantishikuang.height,
					Graphics.BOTTOM | Graphics.LEFT);
			g.drawString("已有"
					+ Global.herobox.bianshenyongArray[shoplianIndex].num + "个",
					ux + shopliantishikuang.x
							+ shopliantishikuang.width, uy
							+ shopliantishikuang.y + shopliantishikuang.height,
					Graphics.BOTTOM | Graphics.RIGHT);
			ImgFont.drawNum(g, String.valueOf(HeroShuXing.money), ux
					+ shoplianqiankuang.x + shoplianqiankuang.width / 2, uy
					+ shoplianqiankuang.y + shoplianqiankuang.height / 2, 1,
					2, 0);
			if (maiTiShiFlag) {
				ag.getFrame(39).paintFrame(g, ux, uy);
				
				g.setColor(Msg.COLORS[0]);
				g.drawString(
						"购买"
								+ Global.herobox.bianshenyongArray[shoplianIndex].wp.name,
						ux + shoptishinamekuang.x + (shoptishinamekuang.width-Global.font.stringWidth("购买"+ Global.herobox.bianshenyongArray[shoplianIndex].wp.name))/2,
						uy + shoptishinamekuang.y, 0);

				ImgFont.drawNum(g, String.valueOf(shopnum), ux
						+ shoptishinumkuang.x + shoptishinumkuang.width / 2,
						uy + shoptishinumkuang.y
								+ shoptishinumkuang.height / 2, 1, 2,2);

				g.drawString("需要", ux + shoptishiqianshuomingkuang.x + (shoptishiqianshuomingkuang.width-Global.font.stringWidth("需要"))/2,
						uy + shoptishiqianshuomingkuang.y, 0);

				ImgFont.drawNum(
						g,
						String.valueOf(shopnum
								* Global.herobox.bianshenyongArray[shoplianIndex].wp
										.getJiaGeMai3(jianShang)), ux
								+ shoptishiqiankuang.x+ shoptishiqiankuang.width / 2, uy + shoptishiqiankuang.y+ 
								shoptishiqiankuang.height / 2,1,2,0);
			}
		}

		if (maiqitaFlag) {
			// The other-items category has its own background frame but uses the material grid's
			// slot rectangles and description box.
			ag.getFrame(44).paintFrame(g, ux, uy);
			if (framwdelay % 3 != 0) {
				ag.getFrame(25).paintFrame(
						g,
						ux + shoplianlistkuang[shopqitaIndex].x - 3,
						uy + shoplianlistkuang[shopqitaIndex].y
								- 3);
			}
			g.setClip(ux + shoplianshuomingkuang.x, uy
					+ shoplianshuomingkuang.y, shoplianshuomingkuang.width,
					shoplianshuomingkuang.height);
			daojuShuoMing.drawMsg(g, ux + shoplianshuomingkuang.x, uy
					+ shoplianshuomingkuang.y + jieshaoy);
			jieshaoy--;
			if (jieshaoy < -daojuShuoMing.msgHeight) {
				jieshaoy = shoplianshuomingkuang.height;
			}
			g.setClip(0, 0, Global.scrWidth, Global.sceneHeight);
			g.setColor(Msg.COLORS[0]);
			g.drawString("点击确定购买", ux + shopliantishikuang.x, uy
					+ shopliantishikuang.y + shopliantishikuang.height,
					Graphics.BOTTOM | Graphics.LEFT);
			g.drawString("已有"
					+ Global.herobox.wuqiyongArray[shopqitaIndex].num + "个",
					ux + shopliantishikuang.x
							+ shopliantishikuang.width, uy
							+ shopliantishikuang.y + shopliantishikuang.height,
					Graphics.BOTTOM | Graphics.RIGHT);
			ImgFont.drawNum(g, String.valueOf(HeroShuXing.money), ux
					+ shoplianqiankuang.x + shoplianqiankuang.width / 2, uy
					+ shoplianqiankuang.y + shoplianqiankuang.height / 2, 1,
					2, 0);
			if (maiTiShiFlag) {
				ag.getFrame(39).paintFrame(g, ux, uy);
				
				g.setColor(Msg.COLORS[0]);
				g.drawString(
						"购买"
								+ Global.herobox.wuqiyongArray[shopqitaIndex].wp.name,
						ux + shoptishinamekuang.x + (shoptishinamekuang.width-Global.font.stringWidth("购买"+ Global.herobox.wuqiyongArray[shopqitaIndex].wp.name))/2,
						uy + shoptishinamekuang.y, 0);

				ImgFont.drawNum(g, String.valueOf(shopnum), ux
						+ shoptishinumkuang.x + shoptishinumkuang.width / 2,
						uy + shoptishinumkuang.y
								+ shoptishinumkuang.height / 2, 1, 2,2);

				g.drawString("需要", ux + shoptishiqianshuomingkuang.x + (shoptishiqianshuomingkuang.width-Global.font.stringWidth("需要"))/2,
						uy + shoptishiqianshuomingkuang.y, 0);

				ImgFont.drawNum(
						g,
						String.valueOf(shopnum
								* Global.herobox.wuqiyongArray[shopqitaIndex].wp
										.getJiaGeMai3(jianShang)), ux
								+ shoptishiqiankuang.x + shoptishiqiankuang.width / 2, uy + shoptishiqiankuang.y+ 
								shoptishiqiankuang.height / 2,1,2,0);
			}
		}

	}


	/**
	 * System tab: background, the mission summary lines, the selected entry, money, the entry's
	 * scrolling hint, and any open prompt.
	 */
	private void draw_ui_xitong(Graphics g) {
		ag.getFrame(3).paintFrame(g, ux, uy);		
		// missionShuoMing holds the current mission summary. Its first two lines go into the two
		// summary boxes.
		missionShuoMing.drawMsg(g, ux + yijirenwukuang[0].x, uy + yijirenwukuang[0].y + (yijirenwukuang[0].height - Global.fontHeight) / 2, 0);
		missionShuoMing.drawMsg(g, ux + yijirenwukuang[1].x, uy + yijirenwukuang[1].y + (yijirenwukuang[1].height - Global.fontHeight) / 2, 1);
		ag.getFrame(23).paintFrame(g, ux + yijilistkuang[xitongIndex].x, uy + yijilistkuang[xitongIndex].y);

		String string;
		ag.getFrame(31).paintFrame(g, ux, uy);
		string = String.valueOf(HeroShuXing.money);
		ImgFont.drawNum(g, string, ux + yijiqiankuang.x + yijiqiankuang.width / 2, uy + yijiqiankuang.y + yijiqiankuang.height / 2, 1, 2, 0);// 钱数

		g.setColor(Msg.COLORS[0]);
		// Draws the hint at offset jieshaox, then moves it 2 pixels left and restarts at the right
		// edge once the whole string has scrolled out.
		drawString1(g, xitongxxString[xitongIndex], 0, yijishuomingkuang, jieshaox);
		jieshaox -= 2;
		if (jieshaox < -Global.font.stringWidth(xitongxxString[xitongIndex])) {
			jieshaox = yijishuomingkuang.width;
		}

		int u;
		// The main-menu prompt draws each wrapped line centred, one font height apart.
		if (gomainmenuTiShiFlag == true) {
			ag.getFrame(16).paintFrame(g, ux, uy);
			for (u = 0; u < msgStringVector.size(); u++) {
				string = (String) msgStringVector.elementAt(u);
				g.setFont(Global.font);
				g.setColor(Msg.COLORS[0]);
				g.drawString(string, ux + msgtishikuang.x + (msgtishikuang.width - Global.font.stringWidth(string)) / 2, uy + msgtishikuang.y + Global.fontHeight * u, 0);
			}
		}

		// The music prompt names the action Confirm would take: turn off when sound is on, turn on
		// when it is off.
		if (musicTiShiFlag) {
			ag.getFrame(16).paintFrame(g, ux, uy);
			string = "音乐";
			if (Global.enableSound) {
				string = "关闭" + string;
			} else {
				string = "开启" + string;
			}
			g.setFont(Global.font);
			g.setColor(Msg.COLORS[0]);
			g.drawString(string, ux + msgtishikuang.x + (msgtishikuang.width - Global.font.stringWidth(string)) / 2, uy + msgtishikuang.y, 0);
		}
	}

	/**
	 * Weapon evolution screen. Without the prompt it shows the intro text, the current and next
	 * weapon icons and three attribute values for each. With the prompt it shows required essence,
	 * money and material, green when met.
	 */
	private void draw_ui_wqjh(Graphics g) {
		if (wuqijinhuaTiShiFlag == false) {
			ag.getFrame(13).paintFrame(g, ux, uy);
			 for (int i = 0; i < msgStringVector.size(); i++) {
				 String string = (String) msgStringVector.elementAt(i);
				 g.setFont(Global.font);
				 g.setColor(Msg.COLORS[0]);
				 g.drawString(string, ux + wuqishengjijieshaokuang.x
				 + (wuqishengjijieshaokuang.width -
				 Global.font.stringWidth(string)) / 2, uy +
				 wuqishengjijieshaokuang.y + Global.fontHeight * i, 0);
				 }
			 // Current and next weapon icons, the next one taken from the form index of
			 // bangziDengJi + 1.
			 drawIcon1(g, HeroShuXing.getAGIndex(), wuqishengjiicon0kuang);
			 drawIcon1(g, HeroShuXing.getAGIndex(HeroShuXing.bangziDengJi+1), wuqishengjiicon1kuang);
			 
			 // Three attribute values at the current level and at the next, drawn in the two
			 // columns.
			 for(int num = 0;num < 3;num++){
				 String str = String.valueOf(HeroShuXing.getBangZhiShuXing(HeroShuXing.bangziDengJi, num));
				 int x = ux+wuqishengjishuxing0listkuang[num].x;
				 int y = uy+wuqishengjishuxing0listkuang[num].y;
				 ImgFont.drawNum(g, str, x, y+wuqishengjishuxing0listkuang[num].height / 2, 4, 2, 1);
				 
				 str = String.valueOf(HeroShuXing.getBangZhiShuXing(HeroShuXing.bangziDengJi+1, num));
				 x = ux+wuqishengjishuxing1listkuang[num].x;
				 y = uy+wuqishengjishuxing1listkuang[num].y;
				 ImgFont.drawNum(g, str, x, y+wuqishengjishuxing1listkuang[num].height / 2, 4, 2, 1);
			 }
			 
			 //节点提示说明
			 String string = getwuqijinhuaShuoMing();
			 drawString1(g, string, 0, wuqishengjishuomingkuang, jieshaox);
				jieshaox -= 2;
				if (jieshaox < -Global.font.stringWidth(string)) {
					jieshaox = wuqishengjishuomingkuang.width;
				}
			 //钱
			 ImgFont.drawNum(g, String.valueOf(HeroShuXing.money), 
					 ux + wuqishengjiqiankuang.x + wuqishengjiqiankuang.width / 2,
					 uy + wuqishengjiqiankuang.y + wuqishengjiqiankuang.height / 2, 1, 2, 0);			
		}

		if (wuqijinhuaTiShiFlag == true) {

			ag.getFrame(14).paintFrame(g, ux, uy);
			
			ImgFont.drawNum(g, String.valueOf(HeroShuXing.jingyuan), 
					ux + wuqijinhuajingyuankuang.x + wuqijinhuajingyuankuang.width / 2,
					uy + wuqijinhuajingyuankuang.y + wuqijinhuajingyuankuang.height / 2,
					1, 2, 0);//现有精元

			 g.setColor(Msg.COLORS[0]);
			// A requirement label turns green (0x00ff00) once the hero has enough.
			if (HeroShuXing.jingyuan >= Global.heroShuXing.getBangZiShengJiJingYuan()) {
				 g.setColor(0x00ff00);
			} 
			g.drawString("精元", ux + wuqijinhuasuoxujingyuannamekuang.x
					+ (wuqijinhuasuoxujingyuannamekuang.width -
					Global.font.stringWidth("精元")) / 2, uy +
					wuqijinhuasuoxujingyuannamekuang.y, 0);
			
			 g.setColor(Msg.COLORS[0]);
			if (HeroShuXing.money >= Global.heroShuXing.getBangZiShengJiQian()) {
				 g.setColor(0x00ff00);
			} 
			g.drawString("金钱", ux + wuqijinhuasuoxuqiannamekuang.x
					+ (wuqijinhuasuoxuqiannamekuang.width -
					Global.font.stringWidth("金钱")) / 2, uy +
					wuqijinhuasuoxuqiannamekuang.y, 0);
			 String string = String.valueOf(Global.heroShuXing.getBangZiShengJiJingYuan());
			 ImgFont.drawNum(g, string, 
					 ux + wuqijinhuasuoxujingyuankuang.x + wuqijinhuasuoxujingyuankuang.width /2,
					 uy + wuqijinhuasuoxujingyuankuang.y + wuqijinhuasuoxujingyuankuang.height /2,
					 1, 2, 2);
			 
			 ImgFont.drawNum(g, String.valueOf(Global.heroShuXing.getBangZiShengJiQian()), 
					 ux + wuqijinhuasuoxuqiankuang.x + wuqijinhuasuoxuqiankuang.width / 2,
					 uy + wuqijinhuasuoxuqiankuang.y + wuqijinhuasuoxuqiankuang.height / 2,
					 1, 2, 2);

			 String name = Global.heroShuXing.getBangZiShengJiWuName();//需要升级的物品名称
			if (!name.equals("无")) {
				// The material icon module comes from the matching wuqiyongArray slot, so the
				// required name must exist in that array.
				ag.ag.modules[wuiconmodel[getwuqijinhuacailiaoIndex()]].paint(g, ux + wuqijinhuasuoxuwuiconkuang.x+1, 
						uy + wuqijinhuasuoxuwuiconkuang.y+1, (byte) 0);
				
				// The material count turns green when the owned count reaches the need, shown as
				// "owned/needed".
				WuPingGe wp = getwuqijinhuacailiaoNum();				 
				 g.setColor(Msg.COLORS[0]);
				if (wp.num >= Global.heroShuXing.getBangZiShengJiWuNum()) {
					 g.setColor(0x00ff00);
				} 
				g.drawString(name, ux + wuqijinhuasuoxuwunamekuang.x
						+ (wuqijinhuasuoxuwunamekuang.width -
						Global.font.stringWidth(name)) / 2, uy +
						wuqijinhuasuoxuwunamekuang.y, 0);
				
				name = wp.num+"/"+String.valueOf(Global.heroShuXing.getBangZiShengJiWuNum());
				ImgFont.drawNum(g, name, ux + wuqijinhuasuoxuwunumkuang.x + wuqijinhuasuoxuwunumkuang.width / 2,
						uy + wuqijinhuasuoxuwunumkuang.y + wuqijinhuasuoxuwunumkuang.height / 2,
						1, 2, 2);
			}else{
				 g.setColor(Msg.COLORS[0]);
				g.drawString(name, ux + wuqijinhuasuoxuwunamekuang.x
						+ (wuqijinhuasuoxuwunamekuang.width -
						Global.font.stringWidth(name)) / 2, uy +
						wuqijinhuasuoxuwunamekuang.y, 0);
			}		 
			drawString1(g, "升级所需的物品可在我的背包中查看如何获得,使用吸魂心法吸收敌人可以获得精元。",
					0, wuqijinhuashuomingkuang, jieshaox);
			jieshaox -= 2;
			String shuoming = "升级所需的物品可在我的背包中查看如何获得,使用吸魂心法吸收敌人可以获得精元。";
			if (jieshaox < -Global.font.stringWidth(shuoming)) {
				jieshaox = wuqijinhuashuomingkuang.width;
			}
//			--<现有金钱>----------------------------------
			 ImgFont.drawNum(g, String.valueOf(HeroShuXing.money), 
					 ux + wuqishengjiqiankuang.x + wuqishengjiqiankuang.width / 2,
					 uy + wuqishengjiqiankuang.y + wuqishengjiqiankuang.height / 2, 1, 2, 0);
		}
	}

	/**
	 * Linear search of wuqiyongArray by material name. Returns the first matching slot, or null
	 * when none matches.
	 */
	private WuPingGe getwuqijinhuacailiaoNum() {
		for(int i = 0;i < Global.herobox.wuqiyongArray.length;i++){
			if((Global.herobox.wuqiyongArray[i].wp.name).equals(Global.heroShuXing.getBangZiShengJiWuName())){
				return Global.herobox.wuqiyongArray[i];
			}
		}
		return null;
	}
	
	/**
	 * Same search, returning the slot index, or -1 when nothing matches.
	 */
	private int getwuqijinhuacailiaoIndex() {
		for(int i = 0;i < Global.herobox.wuqiyongArray.length;i++){
			if((Global.herobox.wuqiyongArray[i].wp.name).equals(Global.heroShuXing.getBangZiShengJiWuName())){
				return i;
			}
		}
		return -1;
	}
	/**
	 * Prepends a note about the skill the next weapon grants when the current form index is 0 or
	 * 1. Otherwise only the base hint is returned.
	 */
	private String getwuqijinhuaShuoMing() {
		String tip = "点击确定图标查看升级材料";
		if (HeroShuXing.getAGIndex() == 0)
			tip = "获得下级武器将拥有'横扫千军'技能，" + tip;
		if (HeroShuXing.getAGIndex() == 1)
			tip = "获得下级武器将拥有'灭天无双'技能，" + tip;
		return tip;
	}

	// 绘制驴蛋儿界面
	private void draw_ui_lyl_jlzz(Graphics g) {
		// Class-change screen: monster list with locked entries greyed, portrait, stun values now
		// and after, experience, cost, and then overlays for the animation, charm picker and
		// prompts.
		int i;
		ag.getFrame(12).paintFrame(g, ux, uy);
		/* 驴蛋以及名称 */
		ag.getFrame(24).paintFrame(g, ux + zhuanguainamelistkuang[guaiIndex].x, uy + zhuanguainamelistkuang[guaiIndex].y);

		ag.getFrame(32).paintFrame(g, ux, uy);
		
		// Monsters with class level 0 are locked and get the grey overlay frame 42.
		for(int i1 = 0;i1 < 3;i1++){
			if(HeroShuXing.bianshenDengJi[i1+1]==0){//灰一个
				ag.getFrame(42).paintFrame(g, ux + zhuanguainamelistkuang[i1].x, uy + zhuanguainamelistkuang[i1].y);
			}
		}

		ag.ag.modules[guaiiconmodel[guaiIndex]].paint(g, ux + zhuanguaiiconkuang.x, uy + zhuanguaiiconkuang.y, (byte) 0);

		
		// Frame 41 appears when the monster's experience exceeds the maximum for its current
		// level.
		if (HeroShuXing.bianshenExp[guaiIndex + 1] > HeroShuXing.bianshenExpMax[HeroShuXing.bianshenDengJi[guaiIndex + 1] - 1])
			ag.getFrame(41).paintFrame(g, ux + zhuanguaitishi0kuang.x, uy + zhuanguaitishi0kuang.y);

		g.setColor(Msg.COLORS[0]);

		g.drawString(tianfujieshao[guaiIndex][0], ux + zhuanguaitianfukuang.x + (zhuanguaitianfukuang.width - Global.font.stringWidth(tianfujieshao[guaiIndex][0])) / 2, uy
				+ zhuanguaitianfukuang.y, 0);
		g.drawString("当前", ux + zhuanguaitianfujieshaokuang.x + (zhuanguaitianfujieshaokuang.width - Global.font.stringWidth("当前")) / 2, uy + zhuanguaitianfujieshaokuang.y, 0);
		// Stun values are read from levelyundianArray at the current class level, and at level + 1
		// for the "after" line while below 4.
		g.drawString("击晕值" + HeroShuXing.levelyundianArray[HeroShuXing.bianshenDengJi[guaiIndex + 1]], ux + zhuanguaitianfujieshaokuang.x
				+ (zhuanguaitianfujieshaokuang.width - Global.font.stringWidth("击晕值" + (HeroShuXing.levelyundianArray[HeroShuXing.bianshenDengJi[guaiIndex + 1]]))) / 2, uy
				+ zhuanguaitianfujieshaokuang.y + Global.fontHeight, 0);
		// At level 4 the "after" line is replaced by a maximum-level message.
		if (HeroShuXing.bianshenDengJi[guaiIndex + 1] < 4) {
			g.drawString("转职后" + HeroShuXing.levelyundianArray[HeroShuXing.bianshenDengJi[guaiIndex + 1] + 1], ux + zhuanguaitianfujieshaokuang.x
					+ (zhuanguaitianfujieshaokuang.width - Global.font.stringWidth("转职后" + (HeroShuXing.levelyundianArray[HeroShuXing.bianshenDengJi[guaiIndex + 1] + 1]))) / 2, uy
					+ zhuanguaitianfujieshaokuang.y + Global.fontHeight * 2, 0);
		} else {
			g.drawString("等级已满", ux + zhuanguaitianfujieshaokuang.x + (zhuanguaitianfujieshaokuang.width - Global.font.stringWidth("等级已满")) / 2, uy
					+ zhuanguaitianfujieshaokuang.y + Global.fontHeight * 2, 0);
		}

		String tempString = String.valueOf(HeroShuXing.bianshenExp[guaiIndex + 1] + "/" + HeroShuXing.bianshenExpMax[HeroShuXing.bianshenDengJi[guaiIndex + 1] - 1]);
		// At level 4 experience, cost and hint text are replaced by fixed values.
		if (HeroShuXing.bianshenDengJi[guaiIndex + 1] == 4) {
			tempString = "0";
		}
		ImgFont.drawNum(g, tempString, ux + zhuanguaiexpkuang.x + zhuangguaiexpkuang.width / 2, uy + zhuanguaiexpkuang.y + zhuanguaiexpkuang.height / 2, 1, 2, 2);
		tempString = String.valueOf(HeroShuXing.bianshenQian[HeroShuXing.bianshenDengJi[guaiIndex + 1] - 1]);
		if (HeroShuXing.bianshenDengJi[guaiIndex + 1] == 4) {
			tempString = "0";
		}
		ImgFont.drawNum(g, tempString, ux + zhuanguaixuqiankuang.x + zhuanguaixuqiankuang.width / 2, uy + zhuanguaixuqiankuang.y + zhuanguaixuqiankuang.height / 2, 1, 2, 2);
		tempString = "点击确定图标开始精炼转职";
		if (HeroShuXing.bianshenDengJi[guaiIndex + 1] == 4) {
			tempString = "职业已满";
		}

		g.drawString(tempString, ux + zhuanguaitishi1kuang.x + (zhuanguaitishi1kuang.width - Global.font.stringWidth(tempString)) / 2, uy + zhuanguaitishi1kuang.y, 0);

		drawString1(g, getguaiShuoMing(guaiIndex), 0, zhuanguaishuomingkuang, jieshaox);
		jieshaox -= 2;
		if (jieshaox < -Global.font.stringWidth(getguaiShuoMing(guaiIndex))) {
			jieshaox = zhuanguaishuomingkuang.width;
		}

		ImgFont.drawNum(g, String.valueOf(HeroShuXing.money), ux + zhuanguaiqiankuang.x + zhuanguaiqiankuang.width / 2, uy + zhuanguaiqiankuang.y
				+ zhuanguaiqiankuang.height / 2, 1, 2, 0);

		/* 转职动画 */
		if (zhuanDongHua0Flag == true) {
			// During the animation the whole screen is blacked out and only the furnace animation
			// is drawn over it.
			g.setColor(0x000000);
			g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
			ldlPlayerr.paint(g, ux, uy);
		}
		/* 转职提示 */
		if (zhuanshiTiShiFlag == true) {
			ag.getFrame(19).paintFrame(g, ux, uy);
			// Owned count of each of the three charms, drawn at the bottom-right of its slot.
			for (i = 0; i < 3; i++) {
				ImgFont.drawNum1(g, String.valueOf(Global.herobox.zhuanzhiyongArray[i].num), ux + shilistkuang[i].x + shilistkuang[i].width, uy + shilistkuang[i].y
						+ shilistkuang[i].height, 8, 32);
			}
			if (framwdelay % 3 != 0)
			{
				ag.getFrame(25).paintFrame(g, ux + shilistkuang[lianshiIndex].x - 3, uy + shilistkuang[lianshiIndex].y - 3);
			}

			// The charm description scrolls horizontally inside shilistkuang[3], with jieshaox1 as
			// its offset.
			g.setClip(ux + shilistkuang[3].x, uy + shilistkuang[3].y, shilistkuang[3].width, shilistkuang[3].height);
			shiShuoMing.drawMsg(g, ux + shilistkuang[3].x + jieshaox1, uy + shilistkuang[3].y);
			jieshaox1 -= 2;
			if (jieshaox1 < -shiShuoMing.msgWidth) {
				jieshaox1 = shilistkuang[3].width;
			}
			g.setClip(0, 0, Global.scrWidth, Global.scrHeight);
		}

		/* 转职是否成功 */
		if (zhuanMsgFlag == true) {
			ag.getFrame(16).paintFrame(g, ux, uy);
			for (i = 0; i < msgStringVector.size(); i++) {
				String string = (String) msgStringVector.elementAt(i);
				g.setFont(Global.font);
				g.setColor(Msg.COLORS[0]);
				g.drawString(string, ux + msgtishikuang.x + (msgtishikuang.width - Global.font.stringWidth(string)) / 2, uy + msgtishikuang.y + Global.fontHeight * i, 0);
			}
		}
		/* 转钱是否成功 */
		if (zhuanqianTiShiFlag == true) {
			ag.getFrame(16).paintFrame(g, ux, uy);
			for (i = 0; i < msgStringVector.size(); i++) {
				String string = (String) msgStringVector.elementAt(i);
				g.setFont(Global.font);
				g.setColor(Msg.COLORS[0]);
				g.drawString(string, ux + msgtishikuang.x + (msgtishikuang.width - Global.font.stringWidth(string)) / 2, uy + msgtishikuang.y + Global.fontHeight * i, 0);
			}
		}

	}


	// Drawing routines for the monster transformation, item and shop panels,
	// plus the scrolling text state they share.

	private void draw_ui_lyl_lztf(Graphics g) {
		// Talent-refine screen: monster list, portrait, talent lines with the current multiplier,
		// strength bar, scrolling hint and money, then the stone picker and the full-screen
		// animation as overlays.
		ag.getFrame(11).paintFrame(g, ux, uy);
		ag.getFrame(24).paintFrame(g,
				ux + lianguainamelistkuang[guaiIndex].x,
				uy + lianguainamelistkuang[guaiIndex].y);
		ag.getFrame(32).paintFrame(g, ux, uy);

		int i;
		// Locked monsters (class level 0) are greyed, as on the class-change screen.
		for (i = 0; i < 3; i++) {
			if (HeroShuXing.bianshenDengJi[i + 1] == 0) {
				ag.getFrame(42).paintFrame(g,
						ux + lianguainamelistkuang[i].x,
						uy + lianguainamelistkuang[i].y);
			}
		}
		ag.ag.modules[guaiiconmodel[guaiIndex]].paint(g,
				ux + lianguaiiconkuang.x, uy + lianguaiiconkuang.y,
				(byte) 0);

		g.setColor(Msg.COLORS[0]);
		g.drawString(tianfujieshao[guaiIndex][0], ux
				+ lianguaitianfukuang.x
				+ (lianguaitianfukuang.width - Global.font
						.stringWidth(tianfujieshao[guaiIndex][0])) / 2, uy
				+ lianguaitianfukuang.y, 0);
		// The multiplier from getShuZhi is appended to the second talent line. Both lines are
		// centred using the width of the third column's text.
		g.drawString(tianfujieshao[guaiIndex][1] + getShuZhi(guaiIndex),
				ux
						+ lianguaitianfujieshaokuang.x
						+ (lianguaitianfujieshaokuang.width - Global.font
								.stringWidth(tianfujieshao[guaiIndex][2])) / 2,
				uy + lianguaitianfujieshaokuang.y, 0);
		g.drawString(tianfujieshao[guaiIndex][2],
				ux
						+ lianguaitianfujieshaokuang.x
						+ (lianguaitianfujieshaokuang.width - Global.font
								.stringWidth(tianfujieshao[guaiIndex][2])) / 2,
				uy + lianguaitianfujieshaokuang.y + Global.fontHeight, 0);

		ImgFont.drawNum(g, String
				.valueOf(HeroShuXing.bianshenRouTiQiangDu[guaiIndex + 1]),
				ux + lianguaiqiangdukuang.x + lianguaiqiangdukuang.width
						/ 2, uy + lianguaiqiangdukuang.y
						+ lianguaiqiangdukuang.height / 2, 1, 2, 2);
		// Black out the unfilled remainder of the strength bar
		g.setColor(0);
		// Blacks out the unfilled part of the strength bar. With a 100-pixel bar at strength 60,
		// the black box starts 60 pixels in and is 41 wide, reaching one pixel past the bar.
		g.fillRect(ux
				+ lianguaiqiangdutiaokuang.x
				+ (HeroShuXing.bianshenRouTiQiangDu[guaiIndex + 1])
				* lianguaiqiangdutiaokuang.width / 100, uy
				+ lianguaiqiangdutiaokuang.y,
				(101 - HeroShuXing.bianshenRouTiQiangDu[guaiIndex + 1])
						* lianguaiqiangdutiaokuang.width / 100,
				lianguaiqiangdutiaokuang.height);

		String string = "点击确定图标选择天赋石。每次在炙热的炼丹炉里炼制完，怪物的肉体都会变的虚弱。虚弱到一定程序后，甚至就无法攻击，而且再也无法忍受炼丹炉里高温了！";
		drawString1(g, string, 0, lianguaishuomingkuang, jieshaox);
		jieshaox -= 2;
		if (jieshaox < -Global.font.stringWidth(string)) {
			jieshaox = lianguaishuomingkuang.width;
		}

		ImgFont
				.drawNum(
						g,
						String.valueOf(HeroShuXing.money),
						ux + lianguaiqiankuang.x + lianguaiqiankuang.width
								/ 2, uy + lianguaiqiankuang.y
								+ lianguaiqiankuang.height / 2, 1, 2, 0);

		// Stone picker overlay with owned counts, blinking cursor and scrolling description, like
		// the charm picker.
		if (lianshiTiShiFlag) {
			ag.getFrame(18).paintFrame(g, ux, uy);
			for (i = 0; i < 3; i++) {
				ImgFont.drawNum1(g,
						String.valueOf(Global.herobox.lianzhiyongArray[i].num),
						ux + shilistkuang[i].x + shilistkuang[i].width,
						uy + shilistkuang[i].y + shilistkuang[i].height, 8,
						32);
			}
			if (framwdelay % 3 != 0) {
				ag.getFrame(25).paintFrame(g,
						ux + shilistkuang[lianshiIndex].x - 3, uy
								+ shilistkuang[lianshiIndex].y - 3);
			}
			g.setClip(ux + shilistkuang[3].x, uy
					+ shilistkuang[3].y, shilistkuang[3].width,
					shilistkuang[3].height);
			shiShuoMing.drawMsg(g, ux + shilistkuang[3].x + jieshaox1,
					uy + shilistkuang[3].y);
			jieshaox1 -= 2;
			if (jieshaox1 < -shiShuoMing.msgWidth) {
				jieshaox1 = shilistkuang[3].width;
			}
			g.setClip(0, 0, Global.scrWidth, Global.scrHeight);
		}
		// The animation covers everything drawn before it in this panel.
		if (liandanDongHuaFlag) {
			g.setColor(0);
			g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
			ldlPlayerr.paint(g, ux, uy);
		}
	}

	/**
	 * Equip-transformation screen. It matches the refine screen's list, portrait and talent lines,
	 * and frame 40 marks the monster that is currently equipped.
	 */
	private void draw_ui_lyl_zbbs(Graphics g) {
		ag.getFrame(10).paintFrame(g, ux, uy);
		ag.getFrame(24).paintFrame(g,
				ux + zhuangguainamelistkuang[guaiIndex].x,
				uy + zhuangguainamelistkuang[guaiIndex].y);
		ag.getFrame(32).paintFrame(g, ux, uy);
		int i;
		for (i = 0; i < 3; i++) {
			if (HeroShuXing.bianshenDengJi[i + 1] == 0) {
				ag.getFrame(42).paintFrame(g,
						ux + zhuangguainamelistkuang[i].x,
						uy + zhuangguainamelistkuang[i].y);
			}
		}
		ag.ag.modules[guaiiconmodel[guaiIndex]].paint(g,
				ux + zhuangguaiiconkuang.x, uy
						+ zhuangguaiiconkuang.y, (byte) 0);
		// nowbianshendeagIndex is stored as guaiIndex + 1, so it is compared after subtracting 1.
		if (guaiIndex == HeroShuXing.nowbianshendeagIndex - 1) {
			ag.getFrame(40).paintFrame(g,
					ux + zhuangguaitishi0kuang.x,
					uy + zhuangguaitishi0kuang.y);
		}
		g.setColor(Msg.COLORS[0]);

		g.drawString(tianfujieshao[guaiIndex][0], ux
				+ zhuangguaitianfukuang.x
				+ (zhuangguaitianfukuang.width - Global.font
						.stringWidth(tianfujieshao[guaiIndex][0])) / 2, uy
				+ zhuangguaitianfukuang.y, 0);
		g.drawString(tianfujieshao[guaiIndex][1] + getShuZhi(guaiIndex),
				ux
						+ zhuangguaitianfujieshaokuang.x
						+ (zhuangguaitianfujieshaokuang.width - Global.font
								.stringWidth(tianfujieshao[guaiIndex][2])) / 2,
				uy + zhuangguaitianfujieshaokuang.y + 2, 0);
		g.drawString(tianfujieshao[guaiIndex][2],
				ux
						+ zhuangguaitianfujieshaokuang.x
						+ (zhuangguaitianfujieshaokuang.width - Global.font
								.stringWidth(tianfujieshao[guaiIndex][2])) / 2,
				uy + zhuangguaitianfujieshaokuang.y + Global.fontHeight
						+ 2, 0);

		// Experience is shown as current over the maximum for the current class level, and "0" at
		// level 4.
		String tempString = String.valueOf(HeroShuXing.bianshenExp[guaiIndex + 1]
				+ "/" + HeroShuXing.bianshenExpMax[HeroShuXing.bianshenDengJi[guaiIndex + 1] - 1]);
		if (HeroShuXing.bianshenDengJi[guaiIndex + 1] == 4) {
			tempString = "0"; 
		}
		ImgFont.drawNum(g, tempString,
				ux + zhuangguaiexpkuang.x + zhuangguaiexpkuang.width / 2,
				uy + zhuangguaiexpkuang.y + zhuangguaiexpkuang.height / 2,
				1, 2, 2);
		g.drawString(
				"点击确定图标装备",
				ux
						+ zhuangguaitishi1kuang.x
						+ (zhuangguaitishi1kuang.width - Global.font
								.stringWidth("点击确定图标装备")) / 2, uy
						+ zhuangguaitishi1kuang.y, 0);

		drawString1(g, getguaiShuoMing(guaiIndex), 0, zhuangguaishuomingkuang,
				jieshaox);
		jieshaox -= 2;
		if (jieshaox < -Global.font.stringWidth(getguaiShuoMing(guaiIndex))) {
			jieshaox = zhuangguaishuomingkuang.width;
		}
		ImgFont
				.drawNum(
						g,
						String.valueOf(HeroShuXing.money),
						ux + zhuangguaiqiankuang.x + zhuangguaiqiankuang.width
								/ 2, uy + zhuangguaiqiankuang.y
								+ zhuangguaiqiankuang.height / 2, 1, 2, 0);
	}

	/**
	 * Builds the description from keshuoming, so the index must be 0 to 2.
	 */
	private String getguaiShuoMing(int index) {
		return "可以将" + keshuoming[index] + "敌人击晕。转职后不仅能力大幅提升，也更容易将对应的敌人击晕。";
	}

	private String getguaiShuoMing1(int index) {
		return "吸收" + guainame[index] + "可以增加其转职经验";
	}

	/**
	 * Formats the talent multiplier as "whole.fraction" from a value in hundredths. Returns null
	 * for an index outside 0 to 2.
	 */
	private String getShuZhi(int index) {
		String result = null;
		if (index == 0) {
			// Monster 0 adds 125 hundredths to its base. A base of 10 gives 135, shown as "1.35".
			int num = HeroShuXing.bianshenTianFuBaseZhi[1] + 125;
			result = num / 100 + "." + num % 100;
		}else if (index == 1) {
			int num = HeroShuXing.bianshenTianFuBaseZhi[2] + 125;
			result = num / 100 + "." + num % 100;
		}else if (index == 2) {
			// Monster 2 scales its base by 10 before adding 120. A base of 3 gives 150, shown as
			// "1.50".
			int num = HeroShuXing.bianshenTianFuBaseZhi[3]*10 + 120;
			result = num / 100 + "." + num % 100;
		}
		return result;
	}

	/**
	 * Furnace tab: background, mission summary, selected entry, money and the entry's scrolling
	 * hint.
	 */
	private void draw_ui_lyl(Graphics g) {
		ag.getFrame(2).paintFrame(g, ux, uy);
		missionShuoMing.drawMsg(g, ux + yijirenwukuang[0].x, uy
				+ yijirenwukuang[0].y + (yijirenwukuang[0].height - Global.fontHeight) / 2, 0);
		missionShuoMing.drawMsg(g, ux + yijirenwukuang[1].x, uy
				+ yijirenwukuang[1].y + (yijirenwukuang[1].height - Global.fontHeight) / 2, 1);
		ag.getFrame(23).paintFrame(g,
				ux + yijilistkuang[lianyaoIndex].x,
				uy + yijilistkuang[lianyaoIndex].y);
		ag.getFrame(30).paintFrame(g, ux, uy);
		ImgFont
				.drawNum(
						g,
						String.valueOf(HeroShuXing.money),
						ux + yijiqiankuang.x + yijiqiankuang.width
								/ 2, uy + yijiqiankuang.y + yijiqiankuang.height
								/ 2, 1, 2, 0);
		g.setColor(Msg.COLORS[0]);
		drawString1(g, lianyaoxxString[lianyaoIndex], 0, yijishuomingkuang,
				jieshaox);
		jieshaox -= 2;
		if (jieshaox < -Global.font.stringWidth(lianyaoxxString[lianyaoIndex])) {
			jieshaox = yijishuomingkuang.width;
		}
	}

	/**
	 * Weapon-material pocket: owned counts, blinking cursor, a fixed scrolling usage hint, the
	 * vertically scrolling description, money and the sell prompt.
	 */
	private void draw_ui_beibao_wu(Graphics g) {
		ag.getFrame(9).paintFrame(g, ux, uy);
		// One count per slot rectangle, so wulistkuang must not be longer than wuqiyongArray.
		for (int i = 0; i < wulistkuang.length; i++) {
			String countText = String.valueOf(Global.herobox.wuqiyongArray[i].num);
			ImgFont.drawNum1(g, countText, ux + wulistkuang[i].x
					+ wulistkuang[i].width, uy + wulistkuang[i].y
					+ wulistkuang[i].height, 8, 32);
		}
		if (framwdelay % 3 != 0) {
			ag.getFrame(25).paintFrame(g,
					ux + wulistkuang[daojuIndex].x - 3,
					uy + wulistkuang[daojuIndex].y - 3);
		}
		drawString1(g, "铁匠处武器进化时使用", 0, wugundongkuang, jieshaox);
		jieshaox -= 2;
		if (jieshaox < -Global.font.stringWidth("铁匠处武器进化时使用")) {
			jieshaox = wugundongkuang.width;
		}
		// Clips the description box while the text scrolls up, then restores the clip.
		g.setClip(ux + wushuomingkuang.x, uy
				+ wushuomingkuang.y, wushuomingkuang.width,
				wushuomingkuang.height);
		daojuShuoMing.drawMsg(g, ux + wushuomingkuang.x,uy
				+ wushuomingkuang.y + jieshaoy);
		jieshaoy--;
		if (jieshaoy < -daojuShuoMing.msgHeight) {
			jieshaoy = wushuomingkuang.height;
		}
		g.setClip(0, 0, Global.scrWidth, Global.scrHeight);
		ImgFont
				.drawNum(
						g,
						String.valueOf(HeroShuXing.money),
						ux + wuqiankuang.x + wuqiankuang.width
								/ 2, uy + wuqiankuang.y + wuqiankuang.height
								/ 2, 1, 2, 0);
		// The sell prompt shows the quantity and the money received, shopnum times jiagemai4,
		// which is what logic credits.
		if (maiTiShiFlag) {
			ag.getFrame(39).paintFrame(g, ux, uy);
			g.setColor(Msg.COLORS[0]);
			g
					.drawString(
							"卖出" + Global.herobox.wuqiyongArray[daojuIndex].wp.name,
							ux
									+ shoptishinamekuang.x
									+ (shoptishinamekuang.width - Global.font
											.stringWidth("卖出"
													+ Global.herobox.wuqiyongArray[daojuIndex].wp.name)) / 2,
							uy + shoptishinamekuang.y, 0);
			ImgFont.drawNum(g, String.valueOf(shopnum), ux
					+ shoptishinumkuang.x + shoptishinumkuang.width / 2,
					uy + shoptishinumkuang.y + shoptishinumkuang.height
							/ 2, 1, 2, 2);
			g.drawString("获得", ux
					+ shoptishiqianshuomingkuang.x
					+ (shoptishiqianshuomingkuang.width - Global.font
							.stringWidth("获得")) / 2, uy
					+ shoptishiqianshuomingkuang.y, 0);
			// Income uses the sell price jiagemai4, not the buy price used in the shop.
			ImgFont.drawNum(g, String.valueOf(shopnum
					* Global.herobox.wuqiyongArray[daojuIndex].wp.jiagemai4), ux
					+ shoptishiqiankuang.x + shoptishiqiankuang.width / 2,
					uy + shoptishiqiankuang.y + shoptishiqiankuang.height
							/ 2, 1, 2, 0);
		}
	}

	/**
	 * Refining-material pocket, drawn like the weapon-material one but from bianshenyongArray.
	 */
	private void draw_ui_beibao_lian(Graphics g) {
		ag.getFrame(8).paintFrame(g, ux, uy);
		for (int i = 0; i < lianlistkuang.length; i++) {
			String countText = String.valueOf(Global.herobox.bianshenyongArray[i].num);
			ImgFont.drawNum1(g, countText, ux + lianlistkuang[i].x
					+ lianlistkuang[i].width, uy + lianlistkuang[i].y
					+ lianlistkuang[i].height, 8, 32);
		}
		if (framwdelay % 3 != 0) {
			ag.getFrame(25).paintFrame(g,
					ux + lianlistkuang[daojuIndex].x - 3, uy
							+ lianlistkuang[daojuIndex].y - 3);
		}
		drawString1(g, "炼妖炉界面炼制变身时使用", 0, liangundongkuang, jieshaox);
		jieshaox -= 2;
		if (jieshaox < -Global.font.stringWidth("炼妖炉界面炼制变身时使用")) {
			jieshaox = liangundongkuang.width;
		}
		g.setClip(ux + lianshuomingkuang.x, uy
				+ lianshuomingkuang.y, lianshuomingkuang.width,
				lianshuomingkuang.height);
		daojuShuoMing.drawMsg(g, ux + lianshuomingkuang.x,uy
				+ lianshuomingkuang.y + jieshaoy);
		jieshaoy--;
		if (jieshaoy < -daojuShuoMing.msgHeight) {
			jieshaoy = lianshuomingkuang.height;
		}
		g.setClip(0, 0, Global.scrWidth, Global.scrHeight);
		ImgFont
				.drawNum(
						g,
						String.valueOf(HeroShuXing.money),
						ux + lianqiankuang.x + lianqiankuang.width
								/ 2, uy + lianqiankuang.y + lianqiankuang.height
								/ 2, 1, 2, 0);
		if (maiTiShiFlag) {
			ag.getFrame(39).paintFrame(g, ux, uy);
			g.setColor(Msg.COLORS[0]);
			g
					.drawString(
							"卖出" + Global.herobox.bianshenyongArray[daojuIndex].wp.name,
							ux
									+ shoptishinamekuang.x
									+ (shoptishinamekuang.width - Global.font
											.stringWidth("卖出"
													+ Global.herobox.bianshenyongArray[daojuIndex].wp.name)) / 2,
							uy + shoptishinamekuang.y, 0);
			ImgFont.drawNum(g, String.valueOf(shopnum), ux
					+ shoptishinumkuang.x + shoptishinumkuang.width / 2,
					uy + shoptishinumkuang.y + shoptishinumkuang.height
							/ 2, 1, 2, 2);
			g.drawString("获得", ux
					+ shoptishiqianshuomingkuang.x
					+ (shoptishiqianshuomingkuang.width - Global.font
							.stringWidth("获得")) / 2, uy
					+ shoptishiqianshuomingkuang.y, 0);
			ImgFont.drawNum(g, String.valueOf(shopnum
					* Global.herobox.bianshenyongArray[daojuIndex].wp.jiagemai4), ux
					+ shoptishiqiankuang.x + shoptishiqiankuang.width / 2,
					uy + shoptishiqiankuang.y + shoptishiqiankuang.height
							/ 2, 1, 2, 0);
		}
	}

    /**
     * Backpack tab: background, mission summary, selected entry, money and the entry's scrolling
     * hint.
     */
    private void draw_ui_beibao(Graphics g) {
        ag.getFrame(1).paintFrame(g, ux, uy);
        missionShuoMing.drawMsg(g, ux + yijirenwukuang[0].x,
                uy + yijirenwukuang[0].y
                        + (yijirenwukuang[0].height - Global.fontHeight) / 2, 0);

        missionShuoMing.drawMsg(g, ux + yijirenwukuang[1].x,
                uy + yijirenwukuang[1].y
                        + (yijirenwukuang[1].height - Global.fontHeight) / 2, 1);

        ag.getFrame(23).paintFrame(g,
                ux + yijilistkuang[beibaoIndex].x,
                uy + yijilistkuang[beibaoIndex].y);
        ag.getFrame(29).paintFrame(g, ux, uy);

        ImgFont.drawNum(g, String.valueOf(HeroShuXing.money), ux
                + yijiqiankuang.x + yijiqiankuang.width / 2, uy
                + yijiqiankuang.y + yijiqiankuang.height / 2, 1, 2, 0);

        g.setColor(Msg.COLORS[0]);
        drawString1(g, beibaoxxString[beibaoIndex], 0, yijishuomingkuang,
                jieshaox);
        jieshaox -= 2;
        if (jieshaox < -Global.font.stringWidth(beibaoxxString[beibaoIndex])) {
            jieshaox = yijishuomingkuang.width;
        }

    }

    /**
     * Potion pocket: counts, blinking cursor, a fixed usage hint, scrolling description, money,
     * and the use or sell prompt.
     */
    private void draw_ui_beibao_yao(Graphics g) {
        ag.getFrame(7).paintFrame(g, ux, uy);// 背包底框
        for (int i = 0; i < yaolistkuang.length; i++) {
            String str = String.valueOf(Global.herobox.yaoArray[i].num);
            ImgFont.drawNum1(g, str, ux + yaolistkuang[i].x
                    + yaolistkuang[i].width, uy + yaolistkuang[i].y
                    + yaolistkuang[i].height, 8, 32);
        }
        // 选择动态框
        if (framwdelay % 3 != 0) {
            ag.getFrame(25).paintFrame(g,
                    ux + yaolistkuang[daojuIndex].x - 3,
                    uy + yaolistkuang[daojuIndex].y - 3);
        }
        g.setColor(Msg.COLORS[0]);
        g.drawString("点击确定图标使用", ux + yaogundongkuang.x, uy
                + yaogundongkuang.y, 0);

        g.setClip(ux + yaoshuomingkuang.x, uy + yaoshuomingkuang.y,
                yaoshuomingkuang.width, yaoshuomingkuang.height);
        daojuShuoMing.drawMsg(g, ux + yaoshuomingkuang.x,
                uy + yaoshuomingkuang.y + jieshaoy);
        jieshaoy--;
        if (jieshaoy < -daojuShuoMing.msgHeight) {
            jieshaoy = yaoshuomingkuang.height;
        }
        g.setClip(0, 0, Global.scrWidth, Global.scrHeight);
        ImgFont.drawNum(g, String.valueOf(HeroShuXing.money), ux
                + yaoqiankuang.x + yaoqiankuang.width / 2, uy
                + yaoqiankuang.y + yaoqiankuang.height / 2, 1, 2, 0);

        // The use prompt draws its wrapped lines centred in msgtishikuang.
        if (chiyaoTiShiFlag) {
            ag.getFrame(16).paintFrame(g, ux, uy);
            for (int i = 0; i < msgStringVector.size(); i++) {
                String msgstring = (String) msgStringVector.elementAt(i);
                g.setFont(Global.font);
                g.setColor(Msg.COLORS[0]);
                g.drawString(msgstring, ux
                        + msgtishikuang.x
                        + (msgtishikuang.width - Global.font
                                .stringWidth(msgstring)) / 2, uy
                        + msgtishikuang.y + Global.fontHeight * i, 0);
            }
        }

        if (maiTiShiFlag) {
            ag.getFrame(39).paintFrame(g, ux, uy);
            g.setColor(Msg.COLORS[0]);
            g.drawString("卖出" + Global.herobox.yaoArray[daojuIndex].wp.name,
                    ux
                            + shoptishinamekuang.x
                            + (shoptishinamekuang.width - Global.font
                                    .stringWidth("卖出"
                                            + Global.herobox.yaoArray[daojuIndex].wp.name))
                            / 2, uy + shoptishinamekuang.y, 0);

            ImgFont.drawNum(g, String.valueOf(shopnum), ux
                    + shoptishinumkuang.x + shoptishinumkuang.width / 2, uy
                    + shoptishinumkuang.y + shoptishinumkuang.height / 2, 1, 2, 2);
            g.drawString("获得", ux
                    + shoptishiqianshuomingkuang.x
                    + (shoptishiqianshuomingkuang.width - Global.font
                            .stringWidth("获得")) / 2, uy
                    + shoptishiqianshuomingkuang.y, 0);
            ImgFont.drawNum(g, String.valueOf(shopnum
                    * Global.herobox.yaoArray[daojuIndex].wp.jiagemai4), ux
                    + shoptishiqiankuang.x + shoptishiqiankuang.width / 2, uy
                    + shoptishiqiankuang.y + shoptishiqiankuang.height / 2, 1, 2, 0);

        }

    }

    /**
     * Weapon upgrade screen: weapon name and level, essence progress, a blinking inject hint,
     * essence and money, a progress bar, scrolling help, and the payment prompt.
     */
    private void draw_ui_rwzt_wqsj(Graphics g) {
        ag.getFrame(5).paintFrame(g, ux, uy);
        // Name colour follows the weapon form index.
        g.setColor(gunColor[HeroShuXing.getAGIndex()]);
        // Level within the tier is bangziDengJi % 3 + 1, so bangziDengJi 4 shows level 2.
        String str = Global.heroShuXing.getBangZiName() + " "
                + (HeroShuXing.bangziDengJi % 3 + 1) + "级";
        g.drawString(str, ux + wqsjwuqinamekuang.x
                + (wqsjwuqinamekuang.width - Global.font.stringWidth(str))
                / 2, uy + wqsjwuqinamekuang.y + wqsjwuqinamekuang.height
                - Global.fontHeight, 0);

        g.setColor(Msg.COLORS[0]);
        // At the top of a tier the requirement line is replaced by a maximum-level message.
        if ((HeroShuXing.bangziDengJi + 1) % 3 == 0) {
            str = "等级已满";
        } else {
            str = "需求精元:" + HeroShuXing.bangziNowJingYuan + "/"
                    + Global.heroShuXing.getBangZiShengJiJingYuan();
        }

        g.drawString(str, ux + wqsjwuqijingyuankuang.x
                + (wqsjwuqijingyuankuang.width - Global.font.stringWidth(str))
                / 2, uy + wqsjwuqijingyuankuang.y
                + wqsjwuqijingyuankuang.height - Global.fontHeight, 0);

        // shanDelay runs from 0 to 23. The hint is blank at 5, 11, 17 and 23, which makes it
        // flicker once every six frames.
        shanDelay++;
        if (shanDelay == 24) {
            shanDelay = 0;
        }
        if ((shanDelay >= 0 && shanDelay <= 4)
                || (shanDelay >= 6 && shanDelay <= 10)) {
            str = "点击确定图标注入";
        } else if ((shanDelay >= 12 && shanDelay <= 16)
                || (shanDelay >= 18 && shanDelay <= 22)) {
            str = "点击确定图标注入";
        } else {
            str = "";
        }
        g.drawString(str, ux
                + wqsjtishi0kuang.x
                + (wqsjtishi0kuang.width - Global.font.stringWidth(str)) / 2,
                uy + wqsjtishi0kuang.y + wqsjtishi0kuang.height
                        - Global.fontHeight, 0);

        ImgFont.drawNum(g, String.valueOf(HeroShuXing.jingyuan), ux
                + wqsjjingyuankuang.x + wqsjjingyuankuang.width / 2, uy
                + wqsjjingyuankuang.y + wqsjjingyuankuang.height / 2, 1, 2, 1);
        ImgFont.drawNum(g, String.valueOf(HeroShuXing.money), ux
                + wqsjqiankuang.x + wqsjqiankuang.width / 2, uy
                + wqsjqiankuang.y + wqsjqiankuang.height / 2, 1, 2, 0);

        // 精元进度条
        if (Global.heroShuXing.getBangZiShengJiJingYuan() > 0) {
            // The bar is clipped to width times invested over required, so half the essence shows
            // half the bar. The enclosing check keeps the divisor above zero.
            g.setClip(ux + wqsjdonghuakuang.x, uy
                    + wqsjdonghuakuang.y, wqsjdonghuakuang.width
                    * HeroShuXing.bangziNowJingYuan
                    / Global.heroShuXing.getBangZiShengJiJingYuan(),
                    wqsjdonghuakuang.height);
            ag.getFrame(33).paintFrame(g, ux, uy);
        }

        // The marquee resets using the width of the status-menu hint for rwztIndex, not of the
        // string drawn here.
        drawString1(g, "使用精元可以给武器升至满级3级.3级后在主城铁匠处可以进化武器.", 0,
                wqsjshuomingkuang, jieshaox);

        jieshaox -= 2;
        if (jieshaox < -Global.font.stringWidth(rwztxxString[rwztIndex])) {
            jieshaox = wqsjshuomingkuang.width;
        }

        // The payment prompt shows five attributes before and after the upgrade, money, a
        // scrolling note and the wrapped question.
        if (wqsjtishiFlag) {
            int index = 0;
            ag.getFrame(43).paintFrame(g, ux, uy);
            for (index = 0; index < 5; index++) {
                ImgFont.drawNum(g,
                        String.valueOf(Global.heroShuXing
                                .getYouBangZiShuXing(index, 0)), ux
                                + wqsjdbshuxingkuang0[index].x
                                + wqsjdbshuxingkuang0[index].width / 2, uy
                                + wqsjdbshuxingkuang0[index].y
                                + wqsjdbshuxingkuang0[index].height / 2, 1, 2, 1);
                ImgFont.drawNum(g,
                        String.valueOf(Global.heroShuXing
                                .getYouBangZiShuXing(index, 1)), ux
                                + wqsjdbshuxingkuang1[index].x
                                + wqsjdbshuxingkuang1[index].width / 2, uy
                                + wqsjdbshuxingkuang1[index].y
                                + wqsjdbshuxingkuang1[index].height / 2, 1, 2, 0);
            }
            ImgFont.drawNum(g, String.valueOf(HeroShuXing.money), ux
                    + wqsjdbqiankuang.x + wqsjdbqiankuang.width / 2, uy
                    + wqsjdbqiankuang.y + wqsjdbqiankuang.height / 2, 1, 2, 0);
            drawString1(g, "在此将武器升至3级后，即可返回村庄铁匠处进化武器。", 0,
                    wqsjdbshuomingkuang, jieshaox);

            jieshaox -= 2;
            if (jieshaox < -Global.font.stringWidth(rwztxxString[rwztIndex])) {
                jieshaox = wqsjdbshuomingkuang.width;
            }

            for (int i = 0; i < msgStringVector.size(); i++) {
                String msgstring = (String) msgStringVector.elementAt(i);
                g.setFont(Global.font);
                g.setColor(Msg.COLORS[0]);
                g.drawString(msgstring, ux
                        + wqsjdbtishikuang.x
                        + (wqsjdbtishikuang.width - Global.font
                                .stringWidth(msgstring)) / 2, uy
                        + wqsjdbtishikuang.y + Global.fontHeight * i, 0);
            }
        }
    }

    /**
     * Skill upgrade screen: essence, cursor, names with levels, and then either costs, a
     * not-learned message or a maximum message for the selected skill.
     */
    private void draw_ui_rwzt_jnsj(Graphics g) {
        ag.getFrame(6).paintFrame(g, ux, uy);
        ImgFont.drawNum(g, String.valueOf(HeroShuXing.jingyuan), ux
                + jnsjjingyuankuang.x + jnsjjingyuankuang.width / 2, uy
                + jnsjjingyuankuang.y + jnsjjingyuankuang.height / 2, 1, 2, 1);
        ag.getFrame(23).paintFrame(g, ux + jnsjdikuang[jnsjIndex].x,
                uy + jnsjdikuang[jnsjIndex].y);

        ag.getFrame(34).paintFrame(g, ux, uy);
        for (int i = 0; i < 3; i++) {
            g.setColor(Msg.COLORS[0]);
            // Levels are stored from 0, so one is added for display, and a not-learned skill (-1)
            // shows level 0.
            g.drawString(HeroMoFa.getName(i, Global.HeroMoFaDengJi[i]) + " "
                    + (Global.HeroMoFaDengJi[i] + 1) + "级", ux
                    + jnsjnamekuang[i].x, uy + jnsjnamekuang[i].y, 0);
        }
        String str = "";
        // Levels 0 to 3 can still upgrade, so both costs for the next level are shown.
        if (Global.HeroMoFaDengJi[jnsjIndex] >= 0
                && Global.HeroMoFaDengJi[jnsjIndex] < 4) {

            g.setColor(Msg.COLORS[0]);
            str = "升级需求精元:"
                    + HeroMoFa.getShengJiJingYuan(jnsjIndex,
                            Global.HeroMoFaDengJi[jnsjIndex]);

            g.drawString(str, ux
                    + jnsjtishi0kuang.x
                    + (jnsjtishi0kuang.width - Global.font.stringWidth(str)) / 2,
                    uy + jnsjtishi0kuang.y + jnsjtishi0kuang.height
                            - Global.fontHeight, 0);
            str = "升级需求金钱:"
                    + HeroMoFa.getShengJiQian(jnsjIndex,
                            Global.HeroMoFaDengJi[jnsjIndex]);

            g.drawString(str, ux
                    + jnsjtishi1kuang.x
                    + (jnsjtishi1kuang.width - Global.font.stringWidth(str)) / 2,
                    uy + jnsjtishi1kuang.y + jnsjtishi1kuang.height
                            - Global.fontHeight, 0);

            drawString1(g, HeroMoFa.getNextJiJieShao(jnsjIndex,
                    Global.HeroMoFaDengJi[jnsjIndex]), 0, jnsjshuomingkuang, jieshaox);
            jieshaox -= 2;
            if (jieshaox < -Global.font.stringWidth(HeroMoFa.getNextJiJieShao(
                    jnsjIndex, Global.HeroMoFaDengJi[jnsjIndex]))) {
                jieshaox = wqsjshuomingkuang.width;
            }

        } else if (Global.HeroMoFaDengJi[jnsjIndex] == -1) {
            // A level of -1 shows the not-learned message on both lines. Other levels outside 0 to
            // 3 fall through to the maximum branch.
            g.setColor(Msg.COLORS[0]);
            str = "此技能尚未学会";
            g.drawString(str, ux
                    + jnsjtishi0kuang.x
                    + (jnsjtishi0kuang.width - Global.font.stringWidth(str)) / 2,
                    uy + jnsjtishi0kuang.y + jnsjtishi0kuang.height
                            - Global.fontHeight, 0);
            str = "此技能尚未学会";

            g.drawString(str, ux
                    + jnsjtishi1kuang.x
                    + (jnsjtishi1kuang.width - Global.font.stringWidth(str)) / 2,
                    uy + jnsjtishi1kuang.y + jnsjtishi1kuang.height
                            - Global.fontHeight, 0);

            drawString1(g, HeroMoFa.getNextJiJieShao(jnsjIndex,
                    Global.HeroMoFaDengJi[jnsjIndex]), 0, jnsjshuomingkuang, jieshaox);
            jieshaox -= 2;
            if (jieshaox < -Global.font.stringWidth(HeroMoFa.getNextJiJieShao(
                    jnsjIndex, Global.HeroMoFaDengJi[jnsjIndex]))) {
                jieshaox = jnsjshuomingkuang.width;
            }

        } else {// 满级
            g.setColor(Msg.COLORS[0]);
            str = "等级已满";
            g.drawString(str, ux
                    + jnsjtishi0kuang.x
                    + (jnsjtishi0kuang.width - Global.font.stringWidth(str)) / 2,
                    uy + jnsjtishi0kuang.y + jnsjtishi0kuang.height
                            - Global.fontHeight, 0);
            g.drawString("", ux
                    + jnsjtishi1kuang.x
                    + (jnsjtishi1kuang.width - Global.font.stringWidth(str)) / 2,
                    uy + jnsjtishi1kuang.y + jnsjtishi1kuang.height
                            - Global.fontHeight, 0);

            drawString1(g, HeroMoFa.getNextJiJieShao(jnsjIndex,
                    Global.HeroMoFaDengJi[jnsjIndex]), 0, jnsjshuomingkuang, jieshaox);
            jieshaox -= 2;
            if (jieshaox < -Global.font.stringWidth(HeroMoFa.getNextJiJieShao(
                    jnsjIndex, Global.HeroMoFaDengJi[jnsjIndex]))) {
                jieshaox = jnsjshuomingkuang.width;
            }
        }

        String qian = String.valueOf(HeroShuXing.money);
        ImgFont.drawNum(g, qian, ux + jnsjqiankuang.x + jnsjqiankuang.width
                / 2, uy + jnsjqiankuang.y + jnsjqiankuang.height / 2, 1, 2,
                0);
    }

	/**
	 * Draws the qiu animation. In sub-state 1 it adds frame 8 at the centre of the selected area,
	 * offset by one because qiukuang[0] is not a choice.
	 */
	private void draw_ui_qiu(Graphics g) {
		qiu.paint(g, ux, uy);
		if (qiusta == 1) {
			qiu.getFrame(8).paintFrame(g, ux+qiukuang[qiuSelect+1].x+qiukuang[qiuSelect+1].width/2,
					uy+qiukuang[qiuSelect+1].y+qiukuang[qiuSelect+1].height/2);
		}
	}

	/**
	 * Reads world map points from a resource file into the two static tables.
	 */
	private static void loadMapInfoList() {
		try {
			DataInputStream dis;
			dis = Tool.getDataInputStream("/rpg/def/WorldmapInfo.bin");
			// The file starts with a byte count followed by that many bytes, which are skipped.
			int count = dis.readInt();
			for (int i = 0; i < count; i++) {
				dis.readByte();
			}
			count = dis.readInt();
			// Each record is a byte id, int x, int y, byte style and two UTF strings. Both tables
			// are replaced with arrays of the record count.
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
			// On an exception the trace is printed and the tables keep whatever was read before
			// the failure.
			dis.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * World map: the map image at its offset, visible points, the next-mission marker, the
	 * pointer, a frame and either the point name or a blinking hint.
	 */
	private void draw_ui_damap(Graphics g) {
		g.drawImage(damapImage, mapx, mapy, 0);
		// Only points up to Global.nowRenWuMapVisibleId are drawn, matching the points the pointer
		// can snap to.
		for (int i = 0; i < mapdianArray.length && i <= Global.nowRenWuMapVisibleId; i++) {
			damapdian.playAction(mapdianArray[i][3] + 2, -1);
			damapdian.paint(g, mapx + mapdianArray[i][1], mapy
					+ mapdianArray[i][2]);
			// The marker is drawn 5 pixels right of the point that holds the next mission.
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
		// An unsnapped pointer is drawn at its free position. A snapped one is drawn on its point
		// inside the loop.
		if (zhiInDian == false) {
			zhizhen.playAction(0, -1);
			zhizhen.paint(g, mapx + zhix, mapy + zhiy);
		}
		ag.getFrame(24).paintFrame(g, ux, uy);
		// When snapped, the point's display name is drawn with an outline in damapnamekuang.
		if (zhiInDian)
			drawString(g, mapnameArray[nowzhimapid][0], 0, damapnamekuang);
		else {
			if(delay%10<5)
				drawString(g, "点击图标存储游戏", 0, damapnamekuang);
		}
	}

	/**
	 * Picks a 16x16 icon from a one-row sheet. The id wraps over the number of columns: on a
	 * 64-pixel sheet there are 4 columns, so id 5 uses column 1 at x 16.
	 */
	private void drawIcon(Graphics g, int iconid, CollisionArea area) {
		// Icon column index; the sheet has one row.
		int x = iconid % (jinengicon.getWidth() / 16);
		GameSystem.myDrawImage(g, jinengicon, x * 16, 0, 16, 16, 0, ux + area.x, uy + area.y, 0);
	}

	/**
	 * Same cell choice as drawIcon, but from the weapon icon sheet and centred in the given area.
	 */
	private void drawIcon1(Graphics g, int iconid, CollisionArea zhi) {
		int x = iconid % (guniconImage.getWidth() / 16);
		GameSystem.myDrawImage(g, guniconImage, x * 16, 0, 16, 16, 0, ux
				+ zhi.x+(zhi.width-16)/2, uy + zhi.y+(zhi.height-16)/2, 0);
	}

	private void drawXing(Graphics g, WuPing wp, CollisionArea area) {
	}

	/**
	 * Status tab: background, mission summary, cursor, money and the selected entry's scrolling
	 * hint.
	 */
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
		// Clips to the box so a scrolled string is cut at its edges. Only colour 0 sets a colour;
		// other values keep the current one.
		g.setClip(ux + wzkuang.x, uy + wzkuang.y, wzkuang.width,
				wzkuang.height);
		switch (colorid) {
		case 0:
			g.setColor(Msg.COLORS[0]);
			break;
		}
		// qianbiao shifts the text left or right inside the box. The text is vertically centred
		// using the font height.
		int x = ux + wzkuang.x + qianbiao;
		int y = uy + wzkuang.y+ ((wzkuang.height-Global.font.getHeight())/2);
		g.drawString(str, x, y, 0);
		g.setClip(0, 0, Global.scrWidth, Global.scrHeight);
	}

	// 在框内居中绘制描边文字
	private void drawString(Graphics g, String str, int colorid,
			CollisionArea wzkuang) {
		// Draws text centred in a box with a one-pixel outline. colorid 0 gives white on brown, 1
		// green and 2 or 3 magenta. Other values draw black on black.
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
		// Centred horizontally by string width and vertically by font height within the box.
		int x = ux + wzkuang.x+ ((wzkuang.width-Global.font.stringWidth(str))/2);
		int y = uy + wzkuang.y+ ((wzkuang.height-Global.font.getHeight())/2);
		// Four offset copies in the outline colour, then the main colour on top, make the outline.
		g.setColor(color1);
		g.drawString(str, x - 1, y, 0);
		g.drawString(str, x + 1, y, 0);
		g.drawString(str, x, y - 1, 0);
		g.drawString(str, x, y + 1, 0);
		g.setColor(color0);
		g.drawString(str, x, y, 0);
	}

	/**
	 * Redraws the main scene before the upgrade menu, then highlights the selected entry and draws
	 * the three entry names.
	 */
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
	
	/**
	 * Save screen: background, header highlight, three slots with date and time or an empty label,
	 * and the overwrite prompt.
	 */
	private void draw_ui_savegame(Graphics g) {
		ag.getFrame(85).paintFrame(g, ux, uy);
		if(selectTouFlag){
			ag.getFrame(25).paintFrame(g, ux+savegametoukuang.x+savegametoukuang.width/2,
					uy+savegametoukuang.y+savegametoukuang.height/2);
			ag.getFrame(88).paintFrame(g, ux+savegametoukuang.x+savegametoukuang.width/2,
					uy+savegametoukuang.y+savegametoukuang.height/2);
		}
		// Slot text comes from Global.rmsDate and rmsTime only when the slot exists.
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
		// Prompt lines are left-aligned in a fixed light colour, unlike the centred prompts on
		// other screens.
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
	
	/**
	 * System menu: five entries, with the cursor hidden while focus is on the header, and the
	 * sub-panel of the selected entry.
	 */
	private void draw_ui_sys(Graphics g) {
		ag.getFrame(7).paintFrame(g, ux, uy);
		if(selectTouFlag){
			ag.getFrame(25).paintFrame(g, ux+systoukuang.x+systoukuang.width/2,
					uy+systoukuang.y+systoukuang.height/2);
			ag.getFrame(82).paintFrame(g, ux+systoukuang.x+systoukuang.width/2,
					uy+systoukuang.y+systoukuang.height/2);
		}
		for (int i = 0; i < sysString.length; i++) {
			// The selection frame is drawn only while focus is in the list.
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
				// Total help text height in pixels, used for the scroll thumb position.
				int nh=help.length * g.getFont().getHeight();
				g.setColor(0xffffff);
				for (int i = 0; i < help.length; i++) {
					g.drawString(help[i], ux+helpshuomingkuang.x, 
							uy+helpshuomingkuang.y-helpOffy+ g.getFont().getHeight() * i, 20);
				}
				g.setClip(0, 0, Global.scrWidth, Global.scrHeight);
				// The thumb moves in proportion to helpOffy. With an 80-pixel track, offset 50 and
				// range 200 - 100 + 5, it sits 38 pixels down.
				ag.getFrame(18).paintFrame(g, ux+helpgundongkuang.x+helpgundongkuang.width/2,
						uy+helpgundongkuang.y+(helpgundongkuang.height*helpOffy)/(nh-helpshuomingkuang.height+5));
				break;
			}
		}
	}

	/**
	 * Basic attributes: hero sprite, level, seven attribute rows, weapon icon and name, first
	 * skill name and money.
	 */
	private void draw_ui_rwzt_jbsx(Graphics g) {
		// 背景
		ag.getFrame(4).paintFrame(g, ux, uy);
		String str = null;
		// Plays the hero idle action and draws it mirrored, near the bottom of its box.
		ren.playAction(0, -1);
		ren.paintFlipX(g, ux+jbsxrenkuang.x+jbsxrenkuang.width/2, 
				uy+jbsxrenkuang.y+jbsxrenkuang.height-10);
		ImgFont.drawNum2(g, String.valueOf(Global.heroShuXing.level), 
				ux+jbsxdengjikuang.x, uy+jbsxdengjikuang.y, 0, 0);
		// Rows 0 to 2 pair getShuXing values as current/maximum (6/9, 1/7, 2/8). Row 3 is rage
		// over its maximum, and rows 4 to 6 are single values 3, 4 and 5.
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
		// The first skill's name uses the colour of weapon form 0.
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

	private void draw_ui_bao(Graphics g) {
		// 背景
		ag.getFrame(2).paintFrame(g, ux, uy);
	}
	
	/**
	 * Load screen: two slots with names or an empty label, the selected slot's level, time and
	 * date, and the auto-save prompt.
	 */
	private void draw_ui_readgame(Graphics g) {
		ag.getFrame(11).paintFrame(g, ux, uy);
		drawString(g, "读取游戏", 0, readtoukuang);
		for (int i = 0; i < 2; i++) {
			ag.getFrame(21).paintFrame(g, ux+readdiankuang[i].x, uy+readdiankuang[i].y);
			if(readSelect==i){
				ag.getFrame(17).paintFrame(g, ux+readselectkuang[i].x, uy+readselectkuang[i].y);
				// The selected slot's frame alternates between 19 and 20 with delay.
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
		// Uses the coordinate overload of drawString to list the stored level, time and date, one
		// per line.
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
				// The prompt is laid out in jinengtishikuang but centred using msgtishikuang's
				// width.
				g.drawString(str, ux+jinengtishikuang.x+(msgtishikuang.width-Global.font.stringWidth(str))/2, 
						uy+jinengtishikuang.y+Global.fontHeight * i, 0);
			}
		}}

	///////////////////////////////////////技能
	
	private void draw_ui_jineng(Graphics g) {
		
	}

		private void draw_ui_zhuangtai(Graphics g) {
			
		}


	/**
	 * Help screen that scrolls on its own: the offset grows by one pixel per paint and restarts at
	 * minus the box height, so the text re-enters from below.
	 */
	private void draw_ui_help(Graphics g) {
		ag.getFrame(23).paintFrame(g, ux, uy);
		drawString(g, "游戏帮助", 0, helptoukuang);
		g.setClip(ux + helpshuomingkuang.x, uy + helpshuomingkuang.y,
				helpshuomingkuang.width, helpshuomingkuang.height);
		int infoHeight = help.length * g.getFont().getHeight();
		// Once the offset reaches the full text height, all text has left the box, so the cycle
		// restarts.
		if (helpOffy < infoHeight) {
			helpOffy++;
		} else {
			helpOffy = -helpshuomingkuang.height;
		}
		g.setColor(0xFFFFFF);
		for (int i = 0; i < help.length; i++) {
			g
					.drawString(help[i], ux + helpshuomingkuang.x, uy
							+ helpshuomingkuang.y - helpOffy
							+ (g.getFont().getHeight() * i),
							20);
		}
		g.setClip(0, 0, Global.scrWidth, Global.scrHeight);
	}

	@Override
	public void init() {
		// Loads the furnace animation and the UI sheet first, because every layout rectangle below
		// is read from ag's frames.
		ldlPlayerr = new Playerr("/rpg/sprite/LDL");
		ag = new Playerr("/rpg/sprite/UI"); 
		// Sets sta directly, so the status menu starts without setSta's tutorial hint.
		sta = UI_RWZT;
		// Prompt text box shared by every msgChuLi prompt.
		msgtishikuang = ag.getFrame(16).getCollisionArea(0);
		// 商店使用
		shoptishinamekuang = ag.getFrame(39).getCollisionArea(0);
		shoptishinumkuang = ag.getFrame(39).getCollisionArea(1);
		shoptishiqianshuomingkuang = ag.getFrame(39).getCollisionArea(
				2);
		shoptishiqiankuang = ag.getFrame(39).getCollisionArea(3);
		shilistkuang = ag.getFrame(18).getCollisionAreas(0, 3);
		// 意纪
		yijirenwukuang = ag.getFrame(0).getCollisionAreas(0, 1);
		yijishuomingkuang = ag.getFrame(0).getCollisionArea(3);
		yijiqiankuang = ag.getFrame(0).getCollisionArea(2);
		yijilistkuang = ag.getFrame(0).getCollisionAreas(4, 6);

		// jieshaox is set again for each screen block below. The value that remains comes from
		// wugundongkuang, and setSta resets it on each screen change.
		jieshaox = yijishuomingkuang.width / 2;
		// Mission summary built once at init from the current mission. Later mission changes do
		// not rebuild it here.
		missionShuoMing = new ColorString(getRenWuJianjie(), yijirenwukuang[0].width,2);
		jbsxdengjikuang = ag.getFrame(4).getCollisionArea(2);
		jbsxrenkuang = ag.getFrame(4).getCollisionArea(10);
		jbsxshuxingkuang = ag.getFrame(4).getCollisionAreas(3, 9);
		jbsxwuqiiconkuang = ag.getFrame(4).getCollisionArea(11);
		jbsxwuqinamekuang = ag.getFrame(4).getCollisionArea(1);
		jbsxqiankuang = ag.getFrame(4).getCollisionArea(0);
		jbsxjinengkuang = ag.getFrame(4).getCollisionArea(12);
		guniconImage = Tool.getImage("/rpg/add/TU-BAO.png");
		ren = new Playerr("/rpg/sprite/N_00-" + HeroShuXing.getAGIndex());
		// 武器升阶
		wqsjjingyuankuang = ag.getFrame(5).getCollisionArea(5); // 经元
		wqsjwuqinamekuang = ag.getFrame(5).getCollisionArea(1); // 武器名称
		wqsjwuqijingyuankuang = ag.getFrame(5).getCollisionArea(2);
		wqsjtishi0kuang = ag.getFrame(5).getCollisionArea(3);
		wqsjtishi1kuang = ag.getFrame(5).getCollisionArea(4);
		wqsjshuomingkuang = ag.getFrame(5).getCollisionArea(6);
		wqsjqiankuang = ag.getFrame(5).getCollisionArea(0);
		wqsjdonghuakuang = ag.getFrame(5).getCollisionArea(7);
		// Each block overwrites the shared marquee offset. Only the last assignment survives init.
		jieshaox = wqsjshuomingkuang.width / 2;
		wqsjdbshuxingkuang0 = ag.getFrame(43).getCollisionAreas(1, 5);
		wqsjdbshuxingkuang1 = ag.getFrame(43).getCollisionAreas(6, 10);
		wqsjdbqiankuang = ag.getFrame(43).getCollisionArea(0);
		wqsjdbtishikuang = ag.getFrame(43).getCollisionArea(11);
		wqsjdbshuomingkuang = ag.getFrame(43).getCollisionArea(12);
		// 技能升级
		jnsjjingyuankuang = ag.getFrame(6).getCollisionArea(6);
		jnsjnamekuang = ag.getFrame(6).getCollisionAreas(3, 5);
		jnsjtishi0kuang = ag.getFrame(6).getCollisionArea(1);
		jnsjtishi1kuang = ag.getFrame(6).getCollisionArea(2);
		jnsjshuomingkuang = ag.getFrame(6).getCollisionArea(7);
		jnsjqiankuang = ag.getFrame(6).getCollisionArea(0);
		jnsjdikuang = ag.getFrame(6).getCollisionAreas(8, 10);
		jieshaox = jnsjshuomingkuang.width / 2;
		// 药
		yaolistkuang = ag.getFrame(7).getCollisionAreas(2, 8);
		yaogundongkuang = ag.getFrame(7).getCollisionArea(9);
		yaoshuomingkuang = ag.getFrame(7).getCollisionArea(1);
		yaoqiankuang = ag.getFrame(7).getCollisionArea(0);
		jieshaox = yaogundongkuang.width / 2;
		daojuIndex = 0;
		// daojuShuoMing and jieshaoy are also overwritten by later blocks and set again by setSta
		// when a pocket opens.
		daojuShuoMing = new ColorString(Global.herobox.yaoArray[daojuIndex].wp.shuomingString, yaoshuomingkuang.width, -1);
		jieshaoy = yaoshuomingkuang.height / 2;
		lianlistkuang = ag.getFrame(8).getCollisionAreas(1, 6);
		liangundongkuang = ag.getFrame(8).getCollisionArea(8);
		lianshuomingkuang = ag.getFrame(8).getCollisionArea(7);
		lianqiankuang = ag.getFrame(8).getCollisionArea(0);
		jieshaox = liangundongkuang.width / 2;
		daojuIndex = 0;
		daojuShuoMing = new ColorString(Global.herobox.bianshenyongArray[daojuIndex].wp.shuomingString, lianshuomingkuang.width, -1);
		jieshaoy = lianshuomingkuang.height / 2;
		// 武器使用
		wulistkuang = ag.getFrame(9).getCollisionAreas(1, 6);
		wugundongkuang = ag.getFrame(9).getCollisionArea(8);
		wushuomingkuang = ag.getFrame(9).getCollisionArea(7);
		wuqiankuang = ag.getFrame(9).getCollisionArea(0);
		jieshaox = wugundongkuang.width / 2;
		daojuIndex = 0;
		daojuShuoMing = new ColorString(Global.herobox.wuqiyongArray[daojuIndex].wp.shuomingString, wushuomingkuang.width, -1);
		jieshaoy = wushuomingkuang.height / 2;
		// 装怪
		zhuangguainamelistkuang = ag.getFrame(10).getCollisionAreas(8, 10);
		zhuangguaiiconkuang = ag.getFrame(10).getCollisionArea(7);
		zhuangguaitishi0kuang = ag.getFrame(10).getCollisionArea(5);
		zhuangguaitianfukuang = ag.getFrame(10).getCollisionArea(3);
		zhuangguaitianfujieshaokuang = ag.getFrame(10).getCollisionArea(4);
		zhuangguaiexpkuang = ag.getFrame(10).getCollisionArea(6);
		zhuangguaitishi1kuang = ag.getFrame(10).getCollisionArea(1);
		zhuangguaishuomingkuang = ag.getFrame(10).getCollisionArea(2);
		zhuangguaiqiankuang = ag.getFrame(10).getCollisionArea(0);
		// guaiIndex is reset by each monster-screen block and again by setSta for those screens.
		guaiIndex = 0;
		// 炼
		lianguainamelistkuang = ag.getFrame(11).getCollisionAreas(7, 9);
		lianguaiiconkuang = ag.getFrame(11).getCollisionArea(6);
		lianguaitianfukuang = ag.getFrame(11).getCollisionArea(4);
		lianguaitianfujieshaokuang = ag.getFrame(11).getCollisionArea(5);
		lianguaiqiangdukuang = ag.getFrame(11).getCollisionArea(2);
		lianguaiqiangdutiaokuang = ag.getFrame(11).getCollisionArea(3);
		lianguaishuomingkuang = ag.getFrame(11).getCollisionArea(1);
		lianguaiqiankuang = ag.getFrame(11).getCollisionArea(0);
		guaiIndex = 0;
		// 转怪
		zhuanguainamelistkuang = ag.getFrame(12).getCollisionAreas(8,
				10);
		zhuanguaiiconkuang = ag.getFrame(12).getCollisionArea(7);
		zhuanguaitishi0kuang = ag.getFrame(12).getCollisionArea(4);
		zhuanguaitianfukuang = ag.getFrame(12).getCollisionArea(2);
		zhuanguaitianfujieshaokuang = ag.getFrame(12).getCollisionArea(
				3);
		zhuanguaiexpkuang = ag.getFrame(12).getCollisionArea(5);
		zhuanguaixuqiankuang=  ag.getFrame(12).getCollisionArea(11);
		zhuanguaitishi1kuang = ag.getFrame(12).getCollisionArea(6);
		zhuanguaishuomingkuang = ag.getFrame(12).getCollisionArea(1);
		zhuanguaiqiankuang = ag.getFrame(12).getCollisionArea(0);
		guaiIndex = 0;
		//武器升级模块 
		wuqishengjijieshaokuang = ag.getFrame(13).getCollisionArea(4);
		wuqishengjiicon0kuang = ag.getFrame(13).getCollisionArea(5);
		wuqishengjiicon1kuang = ag.getFrame(13).getCollisionArea(6);
		wuqishengjishuxing0listkuang = ag.getFrame(13).getCollisionAreas(1,3);
		wuqishengjishuxing1listkuang = ag.getFrame(13).getCollisionAreas(8,10);
		wuqishengjishuomingkuang = ag.getFrame(13).getCollisionArea(7);
		wuqishengjiqiankuang = ag.getFrame(13).getCollisionArea(0);
		//武器进化
		wuqijinhuajingyuankuang = ag.getFrame(14).getCollisionArea(5);
		wuqijinhuasuoxujingyuannamekuang = ag.getFrame(14).getCollisionArea(3);
		wuqijinhuasuoxujingyuankuang = ag.getFrame(14).getCollisionArea(8);
		wuqijinhuasuoxuqiannamekuang = ag.getFrame(14).getCollisionArea(1);
		wuqijinhuasuoxuqiankuang = ag.getFrame(14).getCollisionArea(9);
		wuqijinhuasuoxuwuiconkuang = ag.getFrame(14).getCollisionArea(6);
		wuqijinhuasuoxuwunamekuang = ag.getFrame(14).getCollisionArea(2);
		wuqijinhuasuoxuwunumkuang = ag.getFrame(14).getCollisionArea(7);
		wuqijinhuashuomingkuang = ag.getFrame(14).getCollisionArea(4);
		wuqijinhuaqiankuang = ag.getFrame(14).getCollisionArea(0);
		//商店
		shoptoukuang = ag.getFrame(35).getCollisionArea(1);
		shoplistkuang= ag.getFrame(35).getCollisionAreas(2, 4);
		shopqiankuang = ag.getFrame(35).getCollisionArea(0);
		
		//药商店
		shopyaolistkuang= ag.getFrame(37).getCollisionAreas(2, 8);
		shopyaotishikuang= ag.getFrame(37).getCollisionArea(9);
		shopyaoshuomingkuang= ag.getFrame(37).getCollisionArea(1);
		shopyaoqiankuang= ag.getFrame(37).getCollisionArea(0);		
		//炼商店
		shoplianlistkuang= ag.getFrame(38).getCollisionAreas(1, 6);
		shopliantishikuang= ag.getFrame(38).getCollisionArea(7);
		shoplianshuomingkuang= ag.getFrame(38).getCollisionArea(8);
		shoplianqiankuang=  ag.getFrame(38).getCollisionArea(0);		
	}

	/**
	 * Switches the screen and resets that screen's cursor, marquee offset and description. Screens
	 * without a case keep their previous state.
	 */
	public void setSta(int s) {
		sta = s;
		switch (sta) {
		case UI_RWZT:
			rwztIndex = 0;
			// Entering the status menu during a tutorial shows a hint to pick the furnace.
			jieshaox = yijishuomingkuang.width / 2;
			if (Global.zbbsJiaoXueFlag || Global.zzJiaoXueFlag) {
				ScFuncLib.showInfo("选择炼妖炉", true, false);
			}
			break;
		case UI_RWZT_WQSJ:
			jieshaox = wqsjshuomingkuang.width / 2;
			break;
		case UI_RWZT_JNSJ:
			jnsjIndex = 0;
			jieshaox = jnsjshuomingkuang.width / 2;
			break;
		case UI_BEIBAO:
			beibaoIndex = 0;
			jieshaox = yijishuomingkuang.width / 2;
			break;
		case UI_BEIBAO_YAO:
			jieshaox = yaogundongkuang.width / 2;
			daojuIndex = 0;
			daojuShuoMing = new ColorString(
					Global.herobox.yaoArray[daojuIndex].wp.getShuoMing1(),
					yaoshuomingkuang.width, -1);
			jieshaoy = yaoshuomingkuang.height / 2;
			break;
		case UI_BEIBAO_LIAN:
			jieshaox = liangundongkuang.width / 2;
			daojuIndex = 0;
			daojuShuoMing = new ColorString(
					Global.herobox.bianshenyongArray[daojuIndex].wp
							.getShuoMing1(), lianshuomingkuang.width, -1);
			jieshaoy = lianshuomingkuang.height / 2;
			break;
		case UI_BEIBAO_WU:
			jieshaox = wugundongkuang.width / 2;
			daojuIndex = 0;
			daojuShuoMing = new ColorString(
					Global.herobox.wuqiyongArray[daojuIndex].wp
							.getShuoMing1(), wushuomingkuang.width, -1);
			jieshaoy = wushuomingkuang.height / 2;
			break;
		case UI_LYL:
			lianyaoIndex = 0;
			jieshaox = yijishuomingkuang.width / 2;
			break;
		case UI_LYL_ZBBS:
			guaiIndex = 0;
			break;
		case UI_LYL_LZTF:
			guaiIndex = 0;
			break;
		case UI_LYL_JLZZ:
			guaiIndex = 0;
			break;
		case UI_WQJH:
			wuqijinhuaTiShiFlag=false;
			// Leaving the prompt closed and wrapping the intro text here ensures draw_ui_wqjh
			// finds text in msgStringVector on first paint.
			msgChuLi(HeroShuXing.getWuQiShengJiJieShao(),wuqishengjijieshaokuang.width);
			break;	
		case UI_XITONG:
			gomainmenuTiShiFlag=false;
			jieshaox = yijishuomingkuang.width / 2;
			break;
		default:
			break;
		}
	}

	// 描边文字：先用描边色在四周各偏一像素绘制，再用主色绘制
	public void drawString(Graphics g, String string, int colorIndex, int x, int y) {
		// Outline text at absolute coordinates. The decimal colours equal the hex ones of the box
		// overload: 7809282 is 0x772902 and 454144 is 0x06ee00.
		int color0 = 0;
		int color1 = 0;
		switch (colorIndex) {
		case 0:
			color0 = 0xFFFFFF;
			color1 = 7809282;
			break;
		case 1:
			color0 = 454144;
			color1 = 1009408;
			break;
		case 2:
		case 3:
			color0 = 16711896;
			color1 = 9371789;
			break;
		default:
			break;
		}
		g.setColor(color1);
		g.drawString(string, x - 1, y, 0);
		g.drawString(string, x + 1, y, 0);
		g.drawString(string, x, y - 1, 0);
		g.drawString(string, x, y + 1, 0);
		g.setColor(color0);
		g.drawString(string, x, y, 0);
	}

	/**
	 * Task screen: header highlight, three visible mission rows with the selection and completed
	 * marks, the wrapped description, and a scroll thumb.
	 */
	private void draw_ui_renwu(Graphics g) {
		ag.getFrame(4).paintFrame(g, ux, uy);
		if (selectTouFlag) {
			ag.getFrame(25).paintFrame(g,
					ux + renwutoukuang.x + renwutoukuang.width / 2,
					uy + renwutoukuang.y + renwutoukuang.height / 2);
			ag.getFrame(80).paintFrame(g,
					ux + renwutoukuang.x + renwutoukuang.width / 2,
					uy + renwutoukuang.y + renwutoukuang.height / 2);
		}
		// Draws three rows from renwulistBegin, so Global.missions needs at least renwulistBegin +
		// 3 entries.
		for (int i = 0; i < 3; i++) {
			if (renwulistBegin + i == renwuSelect && !selectTouFlag) {
				ag.getFrame(29).paintFrame(g, ux, uy, renwunamekuang[i]);
			}
			// Missions in state 2 get the check frame.
			if (Global.missions[renwulistBegin + i].state == 2) {
				ag.getFrame(22).paintFrame(g, ux, uy, renwugoukuang[i]);
			}
			drawString(g, Global.missions[renwulistBegin + i].name, 0, renwunamekuang[i]);
		}
		// 说明文字超出框高时向上滚动
		if (kuangHeight > renwushuomingkuang.height) {
			// Text taller than the box scrolls up 2 pixels per paint and restarts at the box
			// bottom once it has fully passed the top.
			g.setClip(ux + renwushuomingkuang.x, uy + renwushuomingkuang.y,
					renwushuomingkuang.width, renwushuomingkuang.height);
			for (int j = 0; j < shuomingStringVector.size(); j++) {
				String string = (String) shuomingStringVector.elementAt(j);
				g.setFont(Global.font);
				g.setColor(0xFFFFFF);
				g.drawString(string, ux + renwushuomingkuang.x + 10,
						uy + renwushuomingkuang.y + Global.fontHeight * j + ziy, 0);
			}
			g.setClip(0, 0, Global.sceneWidth, Global.sceneHeight);
			ziy -= 2;
			if (ziy < -kuangHeight) {
				ziy = renwushuomingkuang.height;
			}
		} else {
			// Text that fits is drawn once, without scrolling or clipping.
			for (int j = 0; j < shuomingStringVector.size(); j++) {
				String string = (String) shuomingStringVector.elementAt(j);
				g.setFont(Global.font);
				g.setColor(0xFFFFFF);
				g.drawString(string, ux + renwushuomingkuang.x + 10,
						uy + renwushuomingkuang.y + Global.fontHeight * j, 0);
			}
		}
		// Thumb position is the selection over missions.length - 1. With 11 missions at index 5 it
		// sits at half the track.
		ag.getFrame(18).paintFrame(g,
				ux + renwugundongkuang.x + renwugundongkuang.width / 2,
				uy + renwugundongkuang.y + renwugundongkuang.height * renwuSelect
						/ (Global.missions.length - 1));
	}

	/**
	 * Draws one number, or two numbers with a separator cell, from the shuzi strip. Digit d is cut
	 * at x d*15.
	 */
	public static void drawTiaoZi(Graphics g, int x, int y, int qnum, int hnum) {
		char[] qchar = String.valueOf(qnum).toCharArray();
		int i;
		for (i = 0; i < qchar.length; i++) {
			// Digits are laid out 15 pixels apart from x.
			GameSystem.myDrawImage(g, shuzi, (qchar[i] - '0') * 15, 0, 15, 14, 0, x + i * 15, y, 0);
		}
		// hnum 为 -1 时只画前一个数字，否则画成“前/后”
		if (hnum != -1) {
			// For 12 and 30: "12" at x and x+15, the separator at x+30, "30" at x+45 and x+60.
			char[] hchar = String.valueOf(hnum).toCharArray();
			for (i = 0; i < hchar.length; i++) {
				GameSystem.myDrawImage(g, shuzi, (hchar[i] - '0') * 15, 0, 15, 14, 0,
						i * 15 + (x + 15 + qchar.length * 15), y, 0);
			}
			// The cell at offset 150, just after the ten digit cells, goes between the two
			// numbers.
			GameSystem.myDrawImage(g, shuzi, 150, 0, 15, 14, 0, x + qchar.length * 15, y, 0);
		}
	}


    /**
     * Builds the help lines: splits a fixed text on '|' into paragraphs and wraps each to the help
     * box width with Tool.cutString.
     */
    private void readHelp() {
        String temp = "操作说明|人物：查看人物状态。|背包：查看使用拥有物品。|技能：查看人物技能说明。|任务：查看任务详情及说明。|系统：使用游戏相关功能。";
        String[] temp2 = Tool.split(temp, "|");
        Vector vec = new Vector();

        for (int i = 0; i < temp2.length; i++) {
            // Each paragraph may yield several lines, all appended in order.
            String[] line = Tool.cutString(Global.font, temp2[i], helpshuomingkuang.width);

            for (int j = 0; j < line.length; j++) {
                String string = line[j];
                vec.addElement(string);

                // Every wrapped line is also printed to the error stream.
                System.err.println(string);
            }
        }

        help = new String[vec.size()];
        vec.copyInto(help);
    }

    /**
     * Wraps a description into shuomingStringVector with the same rule as msgChuLi, and sets the
     * scroll height used by draw_ui_renwu.
     */
    private void shuomingChuLi(String s, int w) {
        shuomingString = s;
        shuomingx = 0;
        shuomingStringVector.removeAllElements();

        StringBuffer sb = new StringBuffer();

        for (int i = 0; i < s.length(); i++) {
            // The width is checked before a character is added, so a line can end up one character
            // wider than w - 25. A '|' always ends the line and is dropped: "ab|cd" gives "ab" and
            // "cd".
            if ((Global.font.stringWidth(sb.toString()) <= (w - 25)) && (s.charAt(i) != '|')) {
                sb.append(s.charAt(i));
            } else {
                shuomingStringVector.addElement(sb.toString());
                sb.delete(0, sb.toString().length());

                if (s.charAt(i) != '|') {
                    sb.append(s.charAt(i));
                }
            }
        }

        // The last partial line is always added, so an empty string gives one empty line.
        shuomingStringVector.addElement(sb.toString());
        ziy = 0;
        // Height is at least 64. Otherwise it is lines times font height plus 6, so 5 lines of 16
        // pixels give 86.
        kuangHeight = 64;

        if (((shuomingStringVector.size() * Global.fontHeight) + 6) > kuangHeight) {
            kuangHeight = ((shuomingStringVector.size() * Global.fontHeight) + 6);
        }
    }

    /**
     * Wraps prompt text into msgStringVector, breaking when the line is wider than w - 25 or at
     * '|'. The previous prompt's lines are discarded first.
     */
    private void msgChuLi(String s, int w) {
        msgStringVector.removeAllElements();

        StringBuffer sb = new StringBuffer();

        for (int i = 0; i < s.length(); i++) {
            if ((Global.font.stringWidth(sb.toString()) <= (w - 25)) && (s.charAt(i) != '|')) {
                sb.append(s.charAt(i));
            } else {
                msgStringVector.addElement(sb.toString());
                sb.delete(0, sb.toString().length());

                if (s.charAt(i) != '|') {
                    sb.append(s.charAt(i));
                }
            }
        }

        msgStringVector.addElement(sb.toString());
        // Prompt height is lines times font height plus 6.
        msgkuangHeight = ((msgStringVector.size() * Global.fontHeight) + 6);
    }

    @Override
    public void clear() {
        // Frees the sprite players. init must run again before the next logic or paint, since
        // those read ag and ldlPlayerr.
        xingxing = null;
        daicon = null;
        ag.clear();
        ag = null;
        ren.clear();
        ren = null;
        ldlPlayerr.clear();
        ldlPlayerr = null;
    }

    @Override
    public void save(DataBase dataBase) {
        // Only the map pointer position is saved. load must read the two ints in the same order.
        dataBase.putInt(zhix);
        dataBase.putInt(zhiy);
    }

    @Override
    public void load(DataInputStream din) throws IOException {
        zhix = din.readInt();
        zhiy = din.readInt();
    }

    @Override
    public void pointerPressed(int x, int y) {
        // Maps touches to the left and right command keys per screen and per open dialog. Dialogs
        // with their own buttons use another rectangle pair: 1 for yes/no prompts, 2 for stone and
        // charm pickers, 33 for the shop quantity and 22 for the shop menu.
        switch (sta) {
        case UI_RWZT: {
            if (!Global.zbbsJiaoXueFlag && !Global.zzJiaoXueFlag) {
                if (Tool.dianInKuang(new Point(x, y), zuoyoupointkuang[0])) {
                    Global.putKeyPressed(Global.KEY_CMDLEFT);
                }

                if (Tool.dianInKuang(new Point(x, y), zuoyoupointkuang[1])) {
                    Global.putKeyPressed(Global.KEY_CMDRIGHT);
                }
            }
        }

        break;

        case UI_RWZT_JBSX: {
            if (Tool.dianInKuang(new Point(x, y), zuoyoupointkuang[0])) {
                Global.putKeyPressed(Global.KEY_CMDLEFT);
            }

            if (Tool.dianInKuang(new Point(x, y), zuoyoupointkuang[1])) {
                Global.putKeyPressed(Global.KEY_CMDRIGHT);
            }
        }

        break;

        case UI_RWZT_WQSJ: {
            // Both branches use the same rectangles, so the weapon-upgrade prompt is touched like
            // the screen itself.
            if (wqsjtishiFlag) {
                if (Tool.dianInKuang(new Point(x, y), zuoyoupointkuang[0])) {
                    Global.putKeyPressed(Global.KEY_CMDLEFT);
                }

                if (Tool.dianInKuang(new Point(x, y), zuoyoupointkuang[1])) {
                    Global.putKeyPressed(Global.KEY_CMDRIGHT);
                }
            } else {
                if (Tool.dianInKuang(new Point(x, y), zuoyoupointkuang[0])) {
                    Global.putKeyPressed(Global.KEY_CMDLEFT);
                }

                if (Tool.dianInKuang(new Point(x, y), zuoyoupointkuang[1])) {
                    Global.putKeyPressed(Global.KEY_CMDRIGHT);
                }
            }
        }

        break;

        case UI_RWZT_JNSJ: {
            if (Tool.dianInKuang(new Point(x, y), zuoyoupointkuang[0])) {
                Global.putKeyPressed(Global.KEY_CMDLEFT);
            }

            if (Tool.dianInKuang(new Point(x, y), zuoyoupointkuang[1])) {
                Global.putKeyPressed(Global.KEY_CMDRIGHT);
            }
        }

        break;

        case UI_BEIBAO: {
            if (!Global.zzJiaoXueFlag && !Global.zbbsJiaoXueFlag) {
                if (Tool.dianInKuang(new Point(x, y), zuoyoupointkuang[0])) {
                    Global.putKeyPressed(Global.KEY_CMDLEFT);
                }

                if (Tool.dianInKuang(new Point(x, y), zuoyoupointkuang[1])) {
                    Global.putKeyPressed(Global.KEY_CMDRIGHT);
                }
            }
        }

        break;

        // Touches are ignored while selling. The use prompt takes its own button pair.
        case UI_BEIBAO_YAO: {
            if (!maiTiShiFlag) {
                if (chiyaoTiShiFlag) {
                    if (Tool.dianInKuang(new Point(x, y), zuoyoupointkuang1[0])) {
                        Global.putKeyPressed(Global.KEY_CMDLEFT);
                    }

                    if (Tool.dianInKuang(new Point(x, y), zuoyoupointkuang1[1])) {
                        Global.putKeyPressed(Global.KEY_CMDRIGHT);
                    }
                } else {
                    if (Tool.dianInKuang(new Point(x, y), zuoyoupointkuang[0])) {
                        Global.putKeyPressed(Global.KEY_CMDLEFT);
                    }

                    if (Tool.dianInKuang(new Point(x, y), zuoyoupointkuang[1])) {
                        Global.putKeyPressed(Global.KEY_CMDRIGHT);
                    }
                }
            }
        }

        break;

        case UI_BEIBAO_LIAN: {
            if (!maiTiShiFlag) {
                if (Tool.dianInKuang(new Point(x, y), zuoyoupointkuang[0])) {
                    Global.putKeyPressed(Global.KEY_CMDLEFT);
                }

                if (Tool.dianInKuang(new Point(x, y), zuoyoupointkuang[1])) {
                    Global.putKeyPressed(Global.KEY_CMDRIGHT);
                }
            }
        }

        break;

        case UI_BEIBAO_WU: {
            if (!maiTiShiFlag) {
                if (Tool.dianInKuang(new Point(x, y), zuoyoupointkuang[0])) {
                    Global.putKeyPressed(Global.KEY_CMDLEFT);
                }

                if (Tool.dianInKuang(new Point(x, y), zuoyoupointkuang[1])) {
                    Global.putKeyPressed(Global.KEY_CMDRIGHT);
                }
            }
        }

        break;

        case UI_LYL: {
            if (!Global.zzJiaoXueFlag && !Global.zbbsJiaoXueFlag) {
                if (Tool.dianInKuang(new Point(x, y), zuoyoupointkuang[0])) {
                    Global.putKeyPressed(Global.KEY_CMDLEFT);
                }

                if (Tool.dianInKuang(new Point(x, y), zuoyoupointkuang[1])) {
                    Global.putKeyPressed(Global.KEY_CMDRIGHT);
                }
            }
        }

        break;

        case UI_LYL_ZBBS: {
            if (!Global.zbbsJiaoXueFlag) {
                if (Tool.dianInKuang(new Point(x, y), zuoyoupointkuang[0])) {
                    Global.putKeyPressed(Global.KEY_CMDLEFT);
                }

                if (Tool.dianInKuang(new Point(x, y), zuoyoupointkuang[1])) {
                    Global.putKeyPressed(Global.KEY_CMDRIGHT);
                }
            }
        }

        break;

        // No touches register during the refine animation.
        case UI_LYL_LZTF: {
            if (!liandanDongHuaFlag) {
                if (lianshiTiShiFlag) {
                    if (Tool.dianInKuang(new Point(x, y), zuoyoupointkuang2[0])) {
                        Global.putKeyPressed(Global.KEY_CMDLEFT);
                    }

                    if (Tool.dianInKuang(new Point(x, y), zuoyoupointkuang2[1])) {
                        Global.putKeyPressed(Global.KEY_CMDRIGHT);
                    }
                } else {
                    if (Tool.dianInKuang(new Point(x, y), zuoyoupointkuang[0])) {
                        Global.putKeyPressed(Global.KEY_CMDLEFT);
                    }

                    if (Tool.dianInKuang(new Point(x, y), zuoyoupointkuang[1])) {
                        Global.putKeyPressed(Global.KEY_CMDRIGHT);
                    }
                }
            }
        }

        break;

        // During a class-change sequence only the charm-picking step (zhuanStep 2) accepts
        // touches, through the picker buttons.
        case UI_LYL_JLZZ: {
            if (Global.zzJiaoXueFlag) {
                if (zhuanDongHua0Flag) {
                    switch (zhuanStep) {
                    case 2:
                        if (Tool.dianInKuang(new Point(x, y), zuoyoupointkuang2[0])) {
                            Global.putKeyPressed(Global.KEY_CMDLEFT);
                        }

                        if (Tool.dianInKuang(new Point(x, y), zuoyoupointkuang2[1])) {
                            Global.putKeyPressed(Global.KEY_CMDRIGHT);
                        }

                        break;
                    }
                }
            } else {
                if (zhuanDongHua0Flag) {
                    switch (zhuanStep) {
                    case 2:
                        if (Tool.dianInKuang(new Point(x, y), zuoyoupointkuang2[0])) {
                            Global.putKeyPressed(Global.KEY_CMDLEFT);
                        }

                        if (Tool.dianInKuang(new Point(x, y), zuoyoupointkuang2[1])) {
                            Global.putKeyPressed(Global.KEY_CMDRIGHT);
                        }

                        break;
                    }
                } else {
                    // The payment prompt uses the yes/no buttons.
                    if (zhuanqianTiShiFlag) {
                        if (Tool.dianInKuang(new Point(x, y), zuoyoupointkuang1[0])) {
                            Global.putKeyPressed(Global.KEY_CMDLEFT);
                        }

                        if (Tool.dianInKuang(new Point(x, y), zuoyoupointkuang1[1])) {
                            Global.putKeyPressed(Global.KEY_CMDRIGHT);
                        }
                    } else {
                        if (Tool.dianInKuang(new Point(x, y), zuoyoupointkuang[0])) {
                            Global.putKeyPressed(Global.KEY_CMDLEFT);
                        }

                        if (Tool.dianInKuang(new Point(x, y), zuoyoupointkuang[1])) {
                            Global.putKeyPressed(Global.KEY_CMDRIGHT);
                        }
                    }
                }
            }
        }

        break;

        case UI_WQJH: {
            if (wuqijinhuaTiShiFlag) {
                if (Tool.dianInKuang(new Point(x, y), zuoyoupointkuang[0])) {
                    Global.putKeyPressed(Global.KEY_CMDLEFT);
                }

                if (Tool.dianInKuang(new Point(x, y), zuoyoupointkuang[1])) {
                    Global.putKeyPressed(Global.KEY_CMDRIGHT);
                }
            } else {
                if (Tool.dianInKuang(new Point(x, y), zuoyoupointkuang[0])) {
                    Global.putKeyPressed(Global.KEY_CMDLEFT);
                }

                if (Tool.dianInKuang(new Point(x, y), zuoyoupointkuang[1])) {
                    Global.putKeyPressed(Global.KEY_CMDRIGHT);
                }
            }
        }

        break;

        // The music and main-menu prompts both use the yes/no button pair.
        case UI_XITONG: {
        System.out.println("56789");
            if (musicTiShiFlag) {
                if (Tool.dianInKuang(new Point(x, y), zuoyoupointkuang1[0])) {
                    Global.putKeyPressed(Global.KEY_CMDLEFT);
                }

                if (Tool.dianInKuang(new Point(x, y), zuoyoupointkuang1[1])) {
                    Global.putKeyPressed(Global.KEY_CMDRIGHT);
                }
            } else {
            System.out.println("56789");
                if (gomainmenuTiShiFlag) {
                System.out.println("56789");
                    if (Tool.dianInKuang(new Point(x, y), zuoyoupointkuang1[0])) {
                        Global.putKeyPressed(Global.KEY_CMDLEFT);
                    }

                    if (Tool.dianInKuang(new Point(x, y), zuoyoupointkuang1[1])) {
                        Global.putKeyPressed(Global.KEY_CMDRIGHT);
                    }
                } else {
                    if (Tool.dianInKuang(new Point(x, y), zuoyoupointkuang[0])) {
                        Global.putKeyPressed(Global.KEY_CMDLEFT);
                    }

                    if (Tool.dianInKuang(new Point(x, y), zuoyoupointkuang[1])) {
                        Global.putKeyPressed(Global.KEY_CMDRIGHT);
                    }
                }
            }
        }

        break;

        // Inside a category the quantity prompt has its own buttons. Otherwise the standard pair
        // is used.
        case UI_SHOP: {
            if (maiyaoFlag) {
                if (maiTiShiFlag) {
                    if (Tool.dianInKuang(new Point(x, y), zuoyoupointkuang33[0])) {
                        Global.putKeyPressed(Global.KEY_CMDLEFT);
                    }

                    if (Tool.dianInKuang(new Point(x, y), zuoyoupointkuang33[1])) {
                        Global.putKeyPressed(Global.KEY_CMDRIGHT);
                    }
                } else {
                    if (Tool.dianInKuang(new Point(x, y), zuoyoupointkuang[0])) {
                        Global.putKeyPressed(Global.KEY_CMDLEFT);
                    }

                    if (Tool.dianInKuang(new Point(x, y), zuoyoupointkuang[1])) {
                        Global.putKeyPressed(Global.KEY_CMDRIGHT);
                    }
                }
            } else if (mailianFlag) {
                if (maiTiShiFlag) {
                    if (Tool.dianInKuang(new Point(x, y), zuoyoupointkuang33[0])) {
                        Global.putKeyPressed(Global.KEY_CMDLEFT);
                    }

                    if (Tool.dianInKuang(new Point(x, y), zuoyoupointkuang33[1])) {
                        Global.putKeyPressed(Global.KEY_CMDRIGHT);
                    }
                } else {
                    if (Tool.dianInKuang(new Point(x, y), zuoyoupointkuang[0])) {
                        Global.putKeyPressed(Global.KEY_CMDLEFT);
                    }

                    if (Tool.dianInKuang(new Point(x, y), zuoyoupointkuang[1])) {
                        Global.putKeyPressed(Global.KEY_CMDRIGHT);
                    }
                }
            } else if (maiqitaFlag) {
                if (maiTiShiFlag) {
                    if (Tool.dianInKuang(new Point(x, y), zuoyoupointkuang33[0])) {
                        Global.putKeyPressed(Global.KEY_CMDLEFT);
                    }

                    if (Tool.dianInKuang(new Point(x, y), zuoyoupointkuang33[1])) {
                        Global.putKeyPressed(Global.KEY_CMDRIGHT);
                    }
                } else {
                    if (Tool.dianInKuang(new Point(x, y), zuoyoupointkuang[0])) {
                        Global.putKeyPressed(Global.KEY_CMDLEFT);
                    }

                    if (Tool.dianInKuang(new Point(x, y), zuoyoupointkuang[1])) {
                        Global.putKeyPressed(Global.KEY_CMDRIGHT);
                    }
                }
            } else {
                // The top shop menu uses its own button pair.
                if (Tool.dianInKuang(new Point(x, y), zuoyoupointkuang22[0])) {
                    Global.putKeyPressed(Global.KEY_CMDLEFT);
                }

                if (Tool.dianInKuang(new Point(x, y), zuoyoupointkuang22[1])) {
                    Global.putKeyPressed(Global.KEY_CMDRIGHT);
                }
            }
        }

        break;

        default:
            break;
        }
    }

    /**
     * Points the world map at the point whose map file equals mapName and centres the view on it.
     * When no row matches, only saveGameInWhere changes.
     */
    public void setnowzhimapid(String mapName) //设置当前的峙点
    {
        // Marks the session as on the world map, which logic_readgame and logic_damap read.
        Global.saveGameInWhere = 1;

        for (int i = 0; i < mapnameArray.length; i++) {
            // Rows without a file name are skipped, so only enterable points can match.
            if (mapnameArray[i].length > 1 && mapName.equals(mapnameArray[i][1])) {
                nowzhimapid = i;
                zhix = mapdianArray[i][1];
                zhiy = mapdianArray[i][2];
                zhiInDian = true;

                // Centres the point on screen. With sceneWidth 240 and point x 121, mapx becomes
                // -1.
                mapx = ((Global.sceneWidth / 2) - zhix);
                mapy = ((Global.sceneHeight / 2) - zhiy);

                // The upper limits are applied first, 0 horizontally and 30 vertically.
                if (mapx > 0) {
                    mapx = 0;
                }

                if (mapy > 30) {
                    mapy = 30;
                }

                // Lower limits keep the 360-pixel map filling the screen. They are checked last,
                // so they win when the screen is wider than the map.
                if (mapx < (Global.sceneWidth - 360)) {
                    mapx = (Global.sceneWidth - 360);
                }

                if (mapy < (Global.sceneHeight - 360)) {
                    mapy = (Global.sceneHeight - 360);
                }

                break;
            }
        }
    }

    /**
     * Reads mission rows from a resource file into missionList.
     */
    private static void loadList() {
        try {
            DataInputStream din = Tool.getDataInputStream("/rpg/def/MissionGuild.bin");
            // Like the world map file, it starts with a byte count and that many bytes to skip.
            int len = din.readInt();
            // skip the leading block of len bytes
            for (int i = 0; i < len; i++) {
                din.readByte();
            }
            len = din.readInt();
            
            // Each record is a byte id, three UTF strings and two bytes, all stored as strings.
            missionList = new String[len][6];

            for (int i = 0; i < missionList.length; i++) {
                missionList[i][0] = String.valueOf(din.readByte());
                missionList[i][1] = din.readUTF();
                missionList[i][2] = din.readUTF();
                missionList[i][3] = din.readUTF();
                missionList[i][4] = String.valueOf(din.readByte());
                missionList[i][5] = String.valueOf(din.readByte());
            }
            
            din.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns column 4 of the row for the current mission. When no row has that id, it uses the
     * row before the first larger id. The ids must be in ascending order.
     */
    public static int getZuiGaoDian() {
        int i = 0;
        int now = Global.getNowMission();

        for (int i1 = 0; i1 < missionList.length; i1++) {
            int id = Integer.valueOf(missionList[i1][0]).intValue();

            // An exact id match wins at once.
            if (id == now) {
                i = Integer.valueOf(missionList[i1][4]).intValue();
                break;
            }
            
            // With ids 0, 2, 5 and the current mission 3, id 5 is the first larger one, so row id
            // 2 is used. The i1 > 0 test keeps a larger first id from reading row -1.
            if (i1 > 0 && id > now) {
                i = Integer.valueOf(missionList[i1-1][4]).intValue();
                break;
            }
        }

        // Returns 0 when the current id is beyond every row.
        return i;
    }

    /**
     * Same row lookup as getZuiGaoDian, returning column 5 as an int.
     */
    public static int getNextRenWuMapId() {
        int i = 0;
        int now = Global.getNowMission();

        for (int i1 = 0; i1 < missionList.length; i1++) {
            int id = Integer.valueOf(missionList[i1][0]).intValue();

            if (id == now) {
                i = Integer.valueOf(missionList[i1][5]).intValue();
                break;
            }
            
            if (i1 > 0 && id > now) {
                i = Integer.valueOf(missionList[i1-1][5]).intValue();
                break;
            }
        }

        return i;
    }

    /**
     * Same row lookup, returning the name in column 1.
     */
    public static String getRenWuName() {
        int now = Global.getNowMission();

        for (int i = 0; i < missionList.length; i++) {
            int id = Integer.valueOf(missionList[i][0]).intValue();

            if (id == now) {
                return missionList[i][1];
            }
            
            if (i > 0 && id > now) {
                return missionList[i-1][1];
            }
        }
        
        // Falls back to the first row's name when the current id is past every row.
        return missionList[0][1];
    }

    /**
     * Unlike the other lookups, this indexes Global.missions directly by the current mission
     * number.
     */
    public static String getRenWuJianjie() {
        int now = Global.getNowMission();
        // -1 means every mission is done, and a fixed sentence is returned.
        if (now == -1) {
            return "所有任务已完成。";
        }
        // Any other value must be a valid index into Global.missions.
        return Global.missions[now].descript;
    }

    /**
     * Same row lookup as getRenWuName, returning the detail text in column 3. It falls back to the
     * first row when nothing matches.
     */
    public static String getRenWuXiangjie() {
        int now = Global.getNowMission();

        for (int i = 0; i < missionList.length; i++) {
            int id = Integer.valueOf(missionList[i][0]).intValue();

            if (id == now) {
                return missionList[i][3];
            }
            
    		if (i > 0 && id > now) {
                return missionList[i-1][3];
    		}
        }
        
        return missionList[0][3];
    }

    @Override
    public void pointerReleased(int x, int y) {}
}
