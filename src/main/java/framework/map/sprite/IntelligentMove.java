/*
 * Movement-mode codes 0 to 5 and one method, autoMove, through which an implementer moves itself
 * on a given PMap.
 */
package framework.map.sprite;

import framework.map.perspective.PMap;

public interface IntelligentMove {

	public static final int STANDSTILL = 0;
	public static final int CLOSEUP = 1;
	public static final int GOTAWAY = 2;
	public static final int RANDOM = 3;
	public static final int FOLLOW = 4;
	public static final int MONSTER = 5;
	
	public boolean autoMove(PMap map);
	
}
