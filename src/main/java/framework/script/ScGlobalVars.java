/*
 * Indices of the script-wide variables and their parallel label and name arrays, plus the result
 * codes for the fight result variable.
 */
package framework.script;

/**
* script global variant define
*/
public interface ScGlobalVars {
	public final static int INPUT=0;
	public final static int FIGHT_RESULT=1;
	public final static int CHOICE=2;
	public final static int FIGHT_RESET=0;
	public final static int FIGHT_ENEMYDEAD=1;
	public final static int FIGHT_HERODEAD=2;
	
	public static String[] labels={"输入","战斗结果","选项"};
	public static String[] vars={"input","fightResult","choice"};
}
