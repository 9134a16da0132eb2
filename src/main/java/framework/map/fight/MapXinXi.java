/*
 * Keeps the static state of the current scene: a four-wide grid of cells parsed from one
 * changjingArray row, the current and previous cell positions, and the current cell's enemy row.
 * resetChangJingXinXi builds the grid and starts at a cell of kind 0. nextMap steps one cell in a
 * direction, and setMap jumps to a cell number; both end in reload, which refreshes nowMapXinXi
 * and nowEnemyIdAndNum. nextNextMap only peeks at a neighbour, so getBossTiShi can name it without
 * moving.
 */
package framework.map.fight;

public class MapXinXi {// 场景里各张战斗地图的排布
	public static int nowChangJingId;// 当前场景 0幻境教学 19-21主城
	/**
	 * Column and row indices into nowChangJingXinXi, changed only by resetChangJingXinXi, nextMap
	 * and setMap.
	 */
	public static int nowMapXXX, nowMapXXY;// 当前所在格
	/**
	 * nextMap copies the current cell here before stepping; a reset or setMap makes it equal to
	 * the current cell.
	 */
	public static int lastMapXXX, lastMapXXY;// 上一次所在格
	/**
	 * Grid slots with no map entry stay null.
	 */
	public static OneMapXinXi[][] nowChangJingXinXi;// 当前场景 [行][列]
	public static OneMapXinXi nowMapXinXi;
	public static OneMapXinXi nextMapXinXi;
	public static int[] nowEnemyIdAndNum;// 怪id*100+数量, -1 无

	/**
	 * One name per scene id, in the same order as the 22 rows of changjingArray.
	 */
	public static String[] changjingNameArray = { "方寸山", "双叉岭", "黑风山", "黄风洞", "鹰愁涧", "琵琶洞", "火云洞",
			"积雷山", "摩云洞", "柳林坡", "紫云山", "狮驼岭", "盘丝洞", "火焰山", "天庭", "五行山", "凌云度", "麒麟山", "玄英洞",
			"长寿村", "江州城", "金平府" };

	// 方向 0南 1北 2西 3东
	static int[] dx = { 0, 0, -1, 1 };
	/**
	 * Row deltas indexed by the same direction d as dx: south (0) goes one row down the grid,
	 * north (1) one row up.
	 */
	static int[] dy = { 1, -1, 0, 0 };

	// 每个场景按行排 4 格一行, 第 n 个即第 n 张图; 格子: 北,南,西,东,种类,兵,文件,名称
	static String[][] changjingArray = {
		{"0,1,0,1,m,3,fangcun,方寸山", "0,0,1,1,m,2,fangcun,方寸山", "0,0,1,1,b,1,fangcun,方寸山", "bigmap",
			"1,1,0,0,m,4,fangcun,方寸山", null, null, null,
			"1,1,0,0,m,5,fangcun,方寸山", null, null, null,
			"1,0,0,0,e,6,fangcun,方寸山"},// 0
		{"bigmap", "0,1,1,1,b,7,senlin,双叉岭", "0,1,1,0,m,7,senlin,双叉岭", null,
			null, "1,1,0,1,m,7,senlin,双叉岭", "1,0,1,0,m,7,senlin,双叉岭", null,
			"0,0,0,1,e,8,senlin,灰熊精", "1,0,1,0,m,7,senlin,双叉岭"},// 1
		{"bigmap", "0,1,1,1,b,9,shanding,黑风山", "0,1,1,0,m,9,shanding,黑风山", null,
			null, "1,1,0,1,m,9,shanding,黑风山", "1,0,1,0,m,9,shanding,黑风山", null,
			"0,0,0,1,m,10,shanding,黑风山", "1,0,1,0,m,9,shanding,黑风山"},// 2
		{"bigmap", "0,1,1,1,b,11,shandong,黄风洞", "0,1,1,0,m,11,shandong,黄风洞", null,
			null, "1,1,0,1,m,11,shandong,黄风洞", "1,0,1,0,m,11,shandong,黄风洞", null,
			"0,0,0,1,e,12,shandong,蜘蛛精", "1,0,1,0,m,11,shandong,黄风洞"},// 3
		{"bigmap", "0,1,1,1,b,13,senlin,鹰愁涧", "0,1,1,0,m,13,senlin,鹰愁涧", null,
			null, "1,1,0,1,m,13,senlin,鹰愁涧", "1,0,1,0,m,13,senlin,鹰愁涧", null,
			"0,0,0,1,m,14,senlin,鹰愁涧", "1,0,1,0,m,13,senlin,鹰愁涧"},// 4
		{"bigmap", "0,1,1,1,b,15,shandong,琵琶洞", "0,1,1,0,m,15,shandong,琵琶洞", null,
			null, "1,1,0,1,m,15,shandong,琵琶洞", "1,0,1,0,m,15,shandong,琵琶洞", null,
			"0,0,0,1,e,16,shandong,蜘蛛精", "1,0,1,0,m,15,shandong,琵琶洞"},// 5
		{"bigmap", "0,1,1,1,b,17,huoshan,火云洞", "0,1,1,0,m,17,huoshan,火云洞", null,
			null, "1,1,0,1,m,17,huoshan,火云洞", "1,0,1,0,m,17,huoshan,火云洞", null,
			"0,0,0,1,m,18,huoshan,火云洞", "1,0,1,0,m,17,huoshan,火云洞"},// 6
		{"bigmap", "0,1,1,1,b,19,shanding,积雷山", "0,1,1,0,m,19,shanding,积雷山", null,
			null, "1,1,0,1,m,19,shanding,积雷山", "1,0,1,0,m,19,shanding,积雷山", null,
			"0,0,0,1,e,20,shanding,大鹏", "1,0,1,0,m,19,shanding,积雷山"},// 7
		{"bigmap", "0,1,1,1,b,21,shandong,摩云洞", "0,1,1,0,m,21,shandong,摩云洞", null,
			null, "1,1,0,1,m,21,shandong,摩云洞", "1,0,1,0,m,21,shandong,摩云洞", null,
			"0,0,0,1,m,22,shandong,摩云洞", "1,0,1,0,m,21,shandong,摩云洞"},// 8
		{"bigmap", "0,1,1,1,b,23,senlin,柳林坡", "0,1,1,0,m,23,senlin,柳林坡", null,
			null, "1,1,0,1,m,23,senlin,柳林坡", "1,0,1,0,m,23,senlin,柳林坡", null,
			"0,0,0,1,m,24,senlin,柳林坡", "1,0,1,0,m,23,senlin,柳林坡"},// 9
		{"bigmap", "0,1,1,1,b,25,huoshan,紫云山", "0,1,1,0,m,25,huoshan,紫云山", null,
			null, "1,1,0,1,m,25,huoshan,紫云山", "1,0,1,0,m,25,huoshan,紫云山", null,
			"0,0,0,1,e,26,huoshan,二郎神", "1,0,1,0,m,25,huoshan,紫云山"},// 10
		{"bigmap", "0,1,1,1,b,27,shanding,狮驼岭", "0,1,1,0,m,27,shanding,狮驼岭", null,
			null, "1,1,0,1,m,27,shanding,狮驼岭", "1,0,1,0,m,27,shanding,狮驼岭", null,
			"0,0,0,1,e,28,shanding,大鹏", "1,0,1,0,m,27,shanding,狮驼岭"},// 11
		{"bigmap", "0,1,1,1,b,29,shandong,盘丝洞", "0,1,1,0,m,29,shandong,盘丝洞", null,
			null, "1,1,0,1,m,29,shandong,盘丝洞", "1,0,1,0,m,29,shandong,盘丝洞", null,
			"0,0,0,1,e,30,shandong,蜘蛛精", "1,0,1,0,m,29,shandong,盘丝洞"},// 12
		{"bigmap", "0,1,1,1,b,31,huoshan,火焰山", "0,1,1,0,m,31,huoshan,火焰山", null,
			null, "1,1,0,1,m,31,huoshan,火焰山", "1,0,1,0,m,31,huoshan,火焰山", null,
			"0,0,0,1,e,32,huoshan,二郎神", "1,0,1,0,m,31,huoshan,火焰山"},// 13
		{"bigmap", "0,1,1,1,b,33,tianting,天庭", "0,1,1,0,m,33,tianting,天庭", null,
			null, "1,1,0,1,m,33,tianting,天庭", "1,0,1,0,m,33,tianting,天庭", null,
			"0,0,0,1,e,34,tianting,玉帝", "1,0,1,0,m,33,tianting,天庭"},// 14
		{"bigmap", "0,1,1,1,b,35,shanding,五行山", "0,1,1,0,m,35,shanding,五行山", null,
			null, "1,1,0,1,m,35,shanding,五行山", "1,0,1,0,m,35,shanding,五行山", null,
			"0,0,0,1,e,36,shanding,二郎神", "1,0,1,0,m,35,shanding,五行山"},// 15
		{"bigmap", "0,1,1,1,b,37,senlin,凌云度", "0,1,1,0,m,37,senlin,凌云度", null,
			null, "1,1,0,1,m,37,senlin,凌云度", "1,0,1,0,m,37,senlin,凌云度", null,
			"0,0,0,1,e,38,senlin,大鹏", "1,0,1,0,m,37,senlin,凌云度"},// 16
		{"bigmap", "0,1,1,1,b,39,huoshan,麒麟山", "0,1,1,0,m,39,huoshan,麒麟山", null,
			null, "1,1,0,1,m,39,huoshan,麒麟山", "1,0,1,0,m,39,huoshan,麒麟山", null,
			"0,0,0,1,e,40,huoshan,蜘蛛精", "1,0,1,0,m,39,huoshan,麒麟山"},// 17
		{"bigmap", "0,1,1,1,b,41,shandong,玄英洞", "0,1,1,0,m,41,shandong,玄英洞", null,
			null, "1,1,0,1,m,41,shandong,玄英洞", "1,0,1,0,m,41,shandong,玄英洞", null,
			"0,0,0,1,e,42,shandong,玉帝", "1,0,1,0,m,41,shandong,玄英洞"},// 18
		{"bigmap", "0,0,1,0,b,0,changshou,长寿村"},// 19
		{"bigmap", "0,0,1,0,b,0,jiangzhou,江州城"},// 20
		{"bigmap", "0,0,1,0,b,0,jinping,金平府"},// 21
	};

	// 兵: 0无 1-6教学 场景s: 5+2s普通 6+2s头目(无头目的场景为精英)
	static int[][] bingArray = {
		{-1},
		{2}, {3}, {102, 2}, {103, 2}, {103, 3}, {4701, 102},
		{203, 302}, {4601, 202},// 1
		{403, 502}, {404, 503},// 2
		{603, 702}, {4801, 602},// 3
		{803, 902}, {804, 903},// 4
		{1003, 1102}, {5001, 1002},// 5
		{1203, 1302}, {1204, 1303},// 6
		{1403, 1502}, {5201, 1402},// 7
		{1603, 1702}, {5401, 1602},// 8
		{1803, 1902}, {1804, 1903},// 9
		{2003, 2102}, {5601, 2002},// 10
		{2203, 2302}, {5801, 2202},// 11
		{2403, 2502}, {5901, 2402},// 12
		{2603, 2702}, {6001, 2602},// 13
		{2803, 2902}, {6501, 2802},// 14
		{3003, 3102}, {6201, 3002},// 15
		{3203, 3302}, {6301, 3202},// 16
		{3403, 3502}, {6401, 3402},// 17
		{3603, 3702}, {6601, 3602},// 18
	};

	/**
	 * The grid gets ceil(entries/4) rows; scene 0 has 13 entries, so (13+3)/4 = 4 rows. Each
	 * non-null string becomes a cell.
	 */
	public static void resetChangJingXinXi(int id) {
		nowChangJingId = id;
		String[] s = changjingArray[id];
		nowChangJingXinXi = new OneMapXinXi[(s.length + 3) / 4][4];
		for (int i = 0; i < s.length; i++) {
			if (s[i] != null) {
				nowChangJingXinXi[i / 4][i % 4] = new OneMapXinXi(s[i]);
				// If several cells have kind 0, the last one wins. If none has, the position from
				// before the reset is kept.
				if (nowChangJingXinXi[i / 4][i % 4].kind == 0) {// 入口
					nowMapXXX = lastMapXXX = i % 4;
					nowMapXXY = lastMapXXY = i / 4;
				}
			}
		}
		// reload needs a non-null cell at the chosen position, because it reads that cell's
		// bingid.
		reload();
	}

	/**
	 * Reads the neighbour without moving, so the result may be null where the grid has no map. For
	 * d=3 (east) from row 0, column 1, it reads [0][2].
	 */
	public static void nextNextMap(int d) {
		nextMapXinXi = nowChangJingXinXi[nowMapXXY + dy[d]][nowMapXXX + dx[d]];
	}

	/**
	 * The old position is saved as last before stepping. With d=0 from row 1, column 1, the new
	 * cell is row 2, column 1.
	 */
	public static void nextMap(int d) {
		lastMapXXX = nowMapXXX;
		lastMapXXY = nowMapXXY;
		nowMapXXX += dx[d];
		nowMapXXY += dy[d];
		reload();
	}

	/**
	 * n counts cells in reading order, four per row, so n=9 gives column 1, row 2. Last is set
	 * equal to current, so no earlier cell is remembered.
	 */
	public static void setMap(int n) {
		nowMapXXX = lastMapXXX = n % 4;
		nowMapXXY = lastMapXXY = n / 4;
		reload();
	}

	/**
	 * The cell's bingid indexes bingArray directly, so it must lie in 0..42, the range of rows
	 * that table has.
	 */
	public static void reload() {
		nowMapXinXi = nowChangJingXinXi[nowMapXXY][nowMapXXX];
		nowEnemyIdAndNum = bingArray[nowMapXinXi.bingid];
	}

	/**
	 * Reads nextMapXinXi, so nextNextMap must have been called first for the intended direction.
	 */
	public static String getBossTiShi() {
		return "前方是头目" + nextMapXinXi.mapname + "的地盘";
	}

	/**
	 * The text must contain "G建议", since substring fails on indexOf's -1. From that marker on,
	 * every G and D is removed and the result is trimmed: "xG建议10D" becomes "建议10".
	 */
	public static String getXuQiu() {
		String s = DaMap.damapArray[DaMap.getchangjingIndex(nowChangJingId)][4];
		return s.substring(s.indexOf("G建议")).replace("G", "").replace("D", "").trim();
	}
}
