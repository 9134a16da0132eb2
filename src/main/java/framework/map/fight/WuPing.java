/*
 * Builds an item from a fixed table, either by table row or by name, and turns that row's
 * tab-padded text cells into numeric fields. Names containing "两" become money with only an
 * amount. The HP and MP effects are stored as percentages, and getNum turns them into absolute
 * amounts using the hero's attributes in the usage message. The price can be raised by 20% when
 * isShiZhan is set.
 */
package framework.map.fight;

import framework.Global;
import framework.animation.Playerr;

public class WuPing {// 物品 或 道具

	public Playerr ag;
	/**
	 * Columns: 0 name, 1 type code (the tens digit is type and the units digit is smallType), 2
	 * icon id, 3 price, 4 affected attribute, 5 amount, 6 description. Every cell is wrapped in
	 * tabs, which qukongge strips.
	 */
	public static String wuPingArray[][] = {
			{ "\t蟠桃\t", "\t0\t", "\t2\t", "\t80\t", "\t生命值\t", "\t-20\t",
					"\tG生命恢复20%D。美味的仙桃，吃了之后让人精神百倍。\t" },
			{ "\t人参果\t", "\t0\t", "\t3\t", "\t200\t", "\t生命值\t", "\t-50\t",
					"\tG生命恢复50%D。受仙气熏陶而变成人形的果子，相传每千年才能开花结果一次。\t" },
			{ "\t琼浆\t", "\t0\t", "\t4\t", "\t100\t", "\t灵力值\t", "\t-20\t",
					"\tG灵力值恢复20%D。凡人只要闻到就会醉的仙酒，喝了会让人很兴奋。\t" },
			{ "\t羊脂玉液\t", "\t0\t", "\t5\t", "\t200\t", "\t灵力值\t", "\t-50\t",
					"\tG灵力值恢复50%D。只要一滴，就能持续作战数日而不会感到疲劳的玉液。\t" },
			{ "\t延寿丹\t", "\t0\t", "\t6\t", "\t350\t", "\t肉体强度\t", "\t20\t",
					"\tG肉体强度增加20D。肉体强度过低时服下，绝对容光焕发！\t" },
			{ "\t混元金丹\t", "\t0\t", "\t0\t", "\t200\t", "\t元神\t", "\t20\t",
					"\tG增加20元神值D。天地混沌之时生成的金丹，世间所剩无几。\t" },
			{ "\t菩提灵丹\t", "\t0\t", "\t1\t", "\t360\t", "\t元神\t", "\t40\t",
					"\tG增加40元神值D。方寸山稀有的仙草炼成，自盘古开天辟地，此仙草仅开花一次，稀有程度无可比拟。\t" },
			{ "\t神符\t", "\t10\t", "\t7\t", "\t400\t", "\t转职成功率\t", "\t10\t",
					"\tG增加转职成功率10%D。帖在在炼丹炉上可以防止炼制目标逃逸，法力一般的神符。\t" },
			{ "\t青光神符\t", "\t10\t", "\t8\t", "\t1000\t", "\t转职成功率\t", "\t20\t",
					"\tG增加转职成功率20%D。强度很好的神符，帖在在炼丹炉上可以防止炼制目标逃逸，法力很好的神符。\t" },
			{ "\t辉龙神符\t", "\t10\t", "\t9\t", "\t3500\t", "\t转职成功率\t", "\t50\t",
					"\tG增加转职成功率50%D。最强的神符，帖在在炼丹炉上可以防止炼制目标逃逸，法力最大的神符。\t" },
					{ "\t天赋石\t", "\t11\t", "\t10\t", "\t100\t", "\t天赋\t", "\t1\t",
					"\t通过炼制可以小幅强化变身后的天赋。\t" }, { "\t青光石\t", "\t11\t", "\t11\t", "\t200\t", "\t天赋\t", "\t2\t",
							"\t通过炼制可以强化变身后的天赋。\t" },
					{ "\t辉龙石\t", "\t11\t", "\t12\t", "\t500\t", "\t天赋\t", "\t3\t",
							"\t通过炼制可以大幅强化变身后的天赋。\t" }, { "\t蜘蛛丝\t", "\t20\t", "\t13\t", "\t1000\t", "\t无\t", "\t0\t",
							"\t武器升级用，来自G黄风洞D的蜘蛛精。\t" },
					{ "\t琉璃蛛丝\t", "\t20\t", "\t14\t", "\t1000\t", "\t无\t", "\t0\t", "\t武器升级用，来自G琵琶洞D的蜘蛛精\t" },
					{ "\t大鹏羽\t", "\t20\t", "\t15\t", "\t1000\t", "\t无\t", "\t0\t", "\t武器升级用，来自G积雷山D的大鹏金翅雕。\t" },
					{ "\t神君元灵\t", "\t20\t", "\t16\t", "\t1000\t", "\t无\t", "\t0\t",
							"\t武器升级用，来自G紫云山D的二郎神君。\t" },
					{ "\t真神君元灵\t", "\t20\t", "\t17\t", "\t1000\t", "\t无\t", "\t0\t",
							"\t武器升级用，来自G火焰山D的二郎神君。\t" }, { "\t创世舍利\t", "\t20\t", "\t18\t", "\t1000\t", "\t无\t", "\t0\t",
							"\t武器升级用，来自G天庭D的玉皇大帝。\t" } };
	public int baojijia, expjia, gongjijia, gongjijia1,tianfujia;
	public int color;
	public int fangyujia;
	public int hpjia;
	public int mpjia;
	public int hpbaifenjia, mpbaifenjia;
	public int iconid;
	public int jiagemai3, jiagemai4;
	public int jingyanjia;
	public int type, smallType;
	int uselevel;
	public int weizhi;
	public String shuomingString;
	public String name;
	public int id;
	public int qianjia;
	public int xinfajia;
	public int yuanshenjia;
	public int zhuanzhichenggonglv;
	public int routijia;

	public String getShuoMing() {
		return name + "使用成功," + qukongge(wuPingArray[id][4]) + "回复" + getNum();
	}

	public String getShuoMing1() {
		return name + "|" + shuomingString;
	}

	public String getGouMaiShuoMing(boolean isShiZhan) {
		return name + "|L价格: D" + getJiaGeMai3(isShiZhan) + "|" + shuomingString;
	}

	/**
	 * Returns the first non-zero effect in this order: yuanshen, HP percent, MP percent, body
	 * strength. Percentages are scaled by hero attribute 7 or 8. For example, 蟠桃 has hpbaifenjia
	 * 20, so with attribute 7 at 500 it gives 500*20/100 = 100.
	 */
	private int getNum() {
		if (yuanshenjia != 0) {
			return yuanshenjia;
		} else if (hpbaifenjia != 0) {
			return (Global.heroShuXing.getShuXing(7) * hpbaifenjia / 100);
		} else if (mpbaifenjia != 0) {
			return (Global.heroShuXing.getShuXing(8) * mpbaifenjia / 100);
		} else if (routijia != 0) {
			return routijia;
		} else
			return 0;
	}

	public String getJiaWhat() {
		return qukongge(wuPingArray[id][4]);
	}

	public String toString() {
		return name + ":" + shuomingString + hpjia + " icon=" + iconid + " "
				+ mpjia + " " + gongjijia + " " + fangyujia + " " + tianfujia;
	}

	public WuPing(String name_a) {
		// A name containing "两" is taken as money: its digits, for example "50两" → 50, go into
		// qianjia and id is set to 19. A name that matches no table row leaves every field at its
		// default, with name null and id 0.
		if (name_a.indexOf("两") == -1) {
			for (int i = 0; i < wuPingArray.length; i++) {
				if (qukongge(wuPingArray[i][0]).equals(name_a)) {
					init(i);
					break;
				}
			}
		} else {
			this.qianjia = getShu(name_a);
			name = "金钱";
			id = 19;
		}
	}

	public WuPing(int id_a) {
		init(id_a);
	}

	private void init(int id) {
		this.id = id;
		name = qukongge(wuPingArray[id][0]);// [0]
		// Example: code "11" gives type 1 and smallType 1, and "20" gives type 2 and smallType 0.
		type = getShu(qukongge(wuPingArray[id][1])) / 10;// [1]
		smallType = getShu(qukongge(wuPingArray[id][1])) % 10;
		iconid = getShu(qukongge(wuPingArray[id][2]));// [2]
		jiagemai3 = getShu(qukongge(wuPingArray[id][3]));// [3]
		// This is a tenth of the price with integer division, so 350 → 35 and 80 → 8.
		jiagemai4 = jiagemai3 / 10;
		if (qukongge(wuPingArray[id][4]).equals("元神")) {
			yuanshenjia = getShu(qukongge(wuPingArray[id][5]));
		}else if (qukongge(wuPingArray[id][4]).equals("生命值")) {
			int temp = getShu(qukongge(wuPingArray[id][5]));
			// For HP and MP, a negative amount means percentage recovery. -20 gives 20, and a
			// non-negative amount sets nothing.
			if (temp < 0) {
				hpbaifenjia = Math.abs(temp);// 补生命的百分比
			}
		}else if (qukongge(wuPingArray[id][4]).equals("灵力值")) {
			int temp = getShu(qukongge(wuPingArray[id][5]));
			if (temp < 0) {
				mpbaifenjia = Math.abs(temp);// 补灵力的百分比
			}
		}else if (qukongge(wuPingArray[id][4]).equals("肉体强度")) {
			routijia = getShu(qukongge(wuPingArray[id][5]));
		}else if (qukongge(wuPingArray[id][4]).equals("转职成功率")) {
			zhuanzhichenggonglv = getShu(qukongge(wuPingArray[id][5]));
		}else if(qukongge(wuPingArray[id][4]).equals("天赋")){
			tianfujia = getShu(qukongge(wuPingArray[id][5]));
		}
		shuomingString = qukongge(wuPingArray[id][6]);//[6]
	}

	/**
	 * Removes every tab anywhere in the string, not only the leading and trailing ones.
	 */
	public static String qukongge(String s) {
		char[] c = s.toCharArray();
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < c.length; i++) {
			if (c[i] != '\t') {
				sb.append(c[i]);
			}
		}
		return sb.toString();
	}

	/**
	 * 获取字符串的数字
	 * 
	 * @param string
	 * @return 获取字符串的数字 eg.(100爵位)->100
	 */
	private int getShu(String string) {
		// Unlike the map parser's version, this keeps '-', so "-20" → -20. A string with no digit
		// throws NumberFormatException.
		char[] c = string.toCharArray();
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < c.length; i++) {
			if (c[i] == '-' || (c[i] >= '0' && c[i] <= '9')) {
				sb.append(c[i]);
			}
		}
		return Integer.valueOf(sb.toString()).intValue();
	}

	public String getShiShuoMing() {
		return name + " " + shuomingString;
	}

	public int getJiaGeMai3(boolean isShiZhan) {
		if (isShiZhan) {
			// Integer arithmetic at 120%: 80 → 96 and 1000 → 1200.
			return (jiagemai3 * 120 / 100);
		} else {
			return jiagemai3;
		}
	}

}
