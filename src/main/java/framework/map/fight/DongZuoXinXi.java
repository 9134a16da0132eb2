/*
 * Describes one move of a combo and builds a whole combo table from hard-coded action-number rows.
 * getData picks enemyArray when roleId is -50, otherwise the hero rows for form, and makes one
 * object per number with zfanwei 40, aidatuiweiyi 10 and jiacheng 100. Hero rows from index 4 on
 * get dongzuokind 3, jiacheng 200, batiflag and no jinengdaduanflag, and rows 14-18 also get
 * tingdundelay 7. In any other row longer than one move, the last move gets kind 2, aidatuiweiyi
 * 20 and zhenpingweiyi 3.
 */
package framework.map.fight;

public class DongZuoXinXi {// 连击里的一招
	public int dongzuoid;// 动作
	public int dongzuokind;// 0打一下 1连续打 2击飞 3击飞远
	public int zfanwei;// 上下打击范围
	public int zhenpingweiyi;// 震屏位移
	public int tingdundelay;// 停顿, 7为大招
	public int suduxiandelay;// 速度线
	public int shanpingdelay;// 闪屏 1、2
	public int aidatuiweiyi;// 挨打后退
	public int jiacheng;// 伤害加成%
	public boolean batiflag;// 霸体
	public boolean jinengdaduanflag;// 可被技能打断

	// 主角各变身形态的连击串(动作号): 0-3普通连击 4-8技能2后续(变身时技能) 9-13技能1 14-18技能0 19技能2
	static int[][][] heroArray = {
		{{9, 10, 11}, {9, 10, 11, 12}, {9, 10, 11, 12, 14}, {9, 10, 11, 12, 13, 14},
			{21}, {21}, {22}, {22}, {23}, {18}, {18}, {19}, {19}, {20},
			{15}, {15}, {16}, {16}, {17}, {30}},
		{{9, 10}, {9, 10, 11}, {9, 10, 11}, {9, 10, 11}, {15}, {15}, {15}, {15}, {15}},
		{{9, 10}, {9, 10, 11}, {9, 10, 11, 12}, {9, 10, 11, 12}, {14}, {14}, {14}, {14}, {14}},
		{{9, 10}, {9, 10, 11}, {9, 10, 11, 12}, {9, 10, 11, 12}, {12}, {12}, {12}, {12}, {12}},
	};
	// 怪的连击串 0-6, 弹用 3 4 6 7 8
	static int[][] enemyArray = {{9}, {10}, {11}, {9}, {10}, {11}, {12}, {12}, {12}};

	public static DongZuoXinXi[][] getData(int roleId, int form) {
		int[][] chuan = roleId == -50 ? enemyArray : heroArray[form];
		DongZuoXinXi[][] data = new DongZuoXinXi[chuan.length][];
		for (int i = 0; i < chuan.length; i++) {
			data[i] = new DongZuoXinXi[chuan[i].length];
			for (int j = 0; j < chuan[i].length; j++) {
				DongZuoXinXi d = new DongZuoXinXi();
				d.dongzuoid = chuan[i][j];
				d.zfanwei = 40;
				d.aidatuiweiyi = 10;
				d.jiacheng = 100;
				d.jinengdaduanflag = true;
				// Enemy rows never take this branch, even past index 3. Enemy row 6, {12}, has
				// only one move, so it keeps every default.
				if (roleId != -50 && i >= 4) {// 技能
					d.dongzuokind = 3;
					d.jiacheng = 200;
					d.shanpingdelay = 1;
					d.batiflag = true;
					d.jinengdaduanflag = false;
					if (i >= 14 && i <= 18) {
						d.tingdundelay = 7;
					}
				} else if (j > 0 && j == chuan[i].length - 1) {// 最后一招击飞
					d.dongzuokind = 2;
					d.aidatuiweiyi = 20;
					d.zhenpingweiyi = 3;
				}
				data[i][j] = d;
			}
		}
		return data;
	}
}
