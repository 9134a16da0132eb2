/*
 * Parses one comma-separated record into a battle-map cell: four door flags, a kind code, a unit
 * id, a file name and a display name. The literal "bigmap" instead gives a cell of kind 500 that
 * has only a file name set.
 */
package framework.map.fight;

import framework.util.Tool;

public class OneMapXinXi {// 战斗地图数据
	public String filename;// 文件名
	public int[] men = new int[4];
	public int kind;// 类型
	public int bingid;// 用哪个兵

	public String mapname;// 地图选择时候的名称
	
	public OneMapXinXi(String s) {
		if (s.equals("bigmap")) {
			filename = "bigmap";
			kind = 500;
		} else {
			String curr[] = Tool.split(s, ",");
			// Fields 0 and 1 are stored swapped: field 1 goes to men[0] and field 0 goes to
			// men[1].
			men[0] = getShu(curr[1]);
			men[1] = getShu(curr[0]);
			men[2] = getShu(curr[2]);
			men[3] = getShu(curr[3]);

			// Any letter other than b, m, r or e leaves kind at 0, which is the same as "b".
			if (curr[4].equals("b")) {
				kind = 0;
			} else if (curr[4].equals("m")) {
				kind = 1;
			} else if (curr[4].equals("r")) {
				kind = 2;
			} else if (curr[4].equals("e")) {
				kind = 3;
			}
			bingid = getShu(curr[5]);
			filename = curr[6];
			mapname = curr[7];
		}
	}

	/**
	 * 获取字符串的数字
	 * 
	 * @param string
	 * @return 获取字符串的数字 eg.(100爵位)->100
	 */
	private int getShu(String string) {
		// Minus signs are dropped, so "-3" gives 3. A field with no digit makes Integer.valueOf
		// throw NumberFormatException.
		char[] c = string.toCharArray();
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < c.length; i++) {
			if ((c[i] >= '0' && c[i] <= '9')) {
				sb.append(c[i]);
			}
		}
		return Integer.valueOf(sb.toString()).intValue();
	}
}
