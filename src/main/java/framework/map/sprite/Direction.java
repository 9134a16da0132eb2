/*
 * Direction codes under two naming sets, where screen directions and compass points share the
 * values 0 to 3.
 */
package framework.map.sprite;

public interface Direction {

	public static final int DOWN = 0;
	public static final int UP = 1;
	public static final int LEFT = 2;
	public static final int RIGHT = 3;

	public static final int SOUTH = 0;
	public static final int NORTH = 1;
	public static final int WEST = 2;
	public static final int EAST = 3;

}
