/*
 * Numeric codes for the kinds of role, from the hero at 1 up to 6.
 */
package framework.map.sprite;

public interface RoleType {

	public static final int HERO = 1;
	public static final int NPC = 2;
	public static final int ENEMY = 3;
	public static final int DAN = 4;
	public static final int XIAOGUO = 5;
	public static final int JINGTOU = 6;
}
