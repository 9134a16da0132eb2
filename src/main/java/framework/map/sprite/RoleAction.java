/*
 * Action codes for a role: standing is 0 and moving is 1.
 */
package framework.map.sprite;

public interface RoleAction {

	public static final int STAND = 0;
	public static final int MOVE = 1;

}
