/*
 * Indices of system variables with their script names in vars. labels covers only the first four
 * indices, CURR_MAP through EXP, so it is shorter than vars.
 */
package framework.script;

/**
* script global variant define
*/
public interface SysVars {
	public final static int CURR_MAP=0;
	public final static int MONEY=1;
	public final static int LV=2;
	public final static int EXP=3;
	public final static int WUQI=4;
	public final static int JIA=5;
	public final static int XIE=6;
	public final static int BOSSMENSILE=7;
	public final static int BANGMANJI=8;
	public final static int BANGTOP=9;
	public static String[] labels={"当前地图编号","金钱","等级","经验"};
	public static String[] vars={"curMapNo","money","lv","exp","Weapon","Armor","Boots","allBossDead","bangmax","bangtop"};
}
