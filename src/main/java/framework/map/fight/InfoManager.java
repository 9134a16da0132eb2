package framework.map.fight;
import framework.SubSys;
import framework.animation.CollisionArea;
import framework.animation.Playerr;
import java.util.Vector;
import javax.microedition.lcdui.Image;

public class InfoManager  implements SubSys{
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


	public static String[][] missionList;
	private int shenFuChengGongLv;
	static Image shuzi;
	Image updown, zuoyou, huabian, xingxing;
	Vector listVector;
	int listSelect;

	static int[][] mapdianArray;
	static String[][] mapnameArray;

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
	public int sta;
	int totalpage;
	private String[] help;
	
	Playerr icon, damapdian;

	int framwdelay = 0;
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
	int renwuSelect;
	CollisionArea[] yijilistkuang, yijirenwukuang;
	CollisionArea yijiqiankuang, yijishuomingkuang;
	boolean liandanDongHuaFlag;
	// 任务名
	String renwuname;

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
	int[] wuiconmodel = {131, 132, 135, 136, 134, 133};
	String[][] tianfujieshao = {{"\u96c6\u4e2d", "\u653b\u51fb\u00d7", "\u9632\u5fa1\u00d70.8"},
			{"\u575a\u5b88", "\u9632\u5fa1\u00d7", "\u66b4\u51fb\u00d70.8"},
			{"\u654f\u6377", "\u66b4\u51fb\u00d7", "\u653b\u51fb\u00d70.8"}};
	int[] guaiiconmodel = {112, 118, 124};
	int guaiIndex = 0;
	String[] guainame = {"\u5a9a\u5996", "\u7070\u718a\u602a", "\u7cbe\u7ec6\u9b3c"};
	String[] keshuoming = {"\u5927\u4f53\u5f62", "\u5730\u4e0b", "\u7a7a\u4e2d"};
	private int[] gunColor = {16711579, 65280, 255, 6684927, 16737792, 16711680, 16711680};

	// 商店
	CollisionArea shoptoukuang, shoplistkuang[], shoptishinamekuang, shoptishinumkuang, shoptishiqiankuang;
	CollisionArea shopqiankuang, shopyaolistkuang[], shopyaoqiankuang;
	CollisionArea shoplianlistkuang[], shoplianqiankuang;
	CollisionArea shoptishiqianshuomingkuang;
	CollisionArea shopyaoshuomingkuang, shopyaotishikuang, shoplianshuomingkuang, shopliantishikuang;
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
	
	boolean lianshiTiShiFlag;
	int qiuSelect;
	int shanDelay = 0;

	boolean maiyaoFlag = false;
	boolean mailianFlag = false;
	boolean maiqitaFlag = false;
	boolean gomainmenuTiShiFlag = false;
	boolean musicTiShiFlag = false;
	boolean wuqijinhuaTiShiFlag = false;
	boolean zhuanqianTiShiFlag = false;
	boolean zhuanshiTiShiFlag = false;
	boolean zhuanDongHua0Flag = false;
	boolean zhuanMsgFlag = false;
	int zhuanStep = 0;
	// -1 表示未选中
	int useshiIndex = -1;
	int lianshiIndex = 0;
	boolean chiyaoTiShiFlag = false;
	boolean maiTiShiFlag = false;
	boolean wqsjtishiFlag = false;
	boolean clearFlag = true;
	boolean saveTiShiFlag = false;
	boolean readTiShiFlag = false;
	public int saveBackSta = 0;
	public int backSta = 0;
	int leftorright = 0;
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
	int jieshaoy = 0;
	int daojuIndex = 0;
	int beibaoIndex = 0;
	String[] beibaoxxString = {"\u4f7f\u7528\u548c\u51fa\u552e\u5404\u79cd\u836f\u54c1\u3002\u70b9\u51fb\u786e\u5b9a\u56fe\u6807\u8fdb\u5165\u3002",
			"\u70bc\u5236\u65f6\u5019\u624d\u80fd\u7528\u7684\u7269\u54c1\u3002\u70b9\u51fb\u786e\u5b9a\u56fe\u6807\u8fdb\u5165\u3002",
			"\u5934\u76ee\u6389\u843d\u7684\u7269\u54c1\uff0c\u57ce\u91cc\u94c1\u5320\u5904\u5347\u7ea7\u6b66\u5668\u65f6\u7528\u5230\u3002\u70b9\u51fb\u786e\u5b9a\u56fe\u6807\u8fdb\u5165\u3002"};
	int jnsjIndex = 0;
	int rwztIndex = 0;
	int jieshaox = 0;
	int jieshaox1 = 0;
	String[] rwztxxString = {"\u70b9\u51fb\u786e\u5b9a\u56fe\u6807\u67e5\u770b\u4eba\u7269\u7684\u57fa\u672c\u5c5e\u6027\uff0c\u8fd8\u5305\u62ec\u6b66\u5668\u548c\u5438\u9b42\u5fc3\u6cd5\u7684\u7b49\u7ea7\u4ee5\u53ca\u5f53\u524d\u7684\u7ecf\u9a8c\u7b49\u7b49\u3002",
			"\u4f7f\u7528\u7cbe\u5143\u548c\u91d1\u94b1\u53ef\u4ee5\u5c06\u6b66\u5668\u5347\u52303\u7ea7\uff0c\u4e4b\u540e\u5728\u4e3b\u57ce\u94c1\u5320\u5904\u53ef\u4ee5\u8fdb\u5316\u3002\u70b9\u51fb\u786e\u5b9a\u56fe\u6807\u8fdb\u5165\u3002",
			"\u4f7f\u7528\u7cbe\u5143\u548c\u91d1\u94b1\u53ef\u4ee5\u5347\u7ea7\u6280\u80fd\u3002\u70b9\u51fb\u786e\u5b9a\u56fe\u6807\u8fdb\u5165\u3002"};
	// 大地图指针位置
	int zhix = 100;
	int zhiy = 100;
	boolean zhiInDian = false;
	int nowzhimapid = -1;
	boolean qianghuamainFlag = true;
	boolean qianghuadonghuaFlag = false;
	String[] qianghuamainString = {"\u5f3a\u5316\u6b66\u5668", "\u5f3a\u5316\u9632\u5177", "\u5f3a\u5316\u9774\u5b50"};
	int readSelect = 0;
	int savegameSelect = 0;
	String[] sysString = {"\u7ee7\u7eed\u6e38\u620f", "\u6e38\u620f\u5b58\u6863", "\u97f3\u4e50\u8bbe\u7f6e",
			"\u6e38\u620f\u5e2e\u52a9", "\u8fd4\u56de\u4e3b\u83dc\u5355"};
	int sysSelect = 0;
	boolean syserjiFlag = false;
	String[] syscundangString = {"\u5b58\u6863\u4e00", "\u5b58\u6863\u4e8c", "\u81ea\u52a8\u5b58\u6863"};
	int syserjiSelect = 0;
	int jinenglistBegin = 0;
}
