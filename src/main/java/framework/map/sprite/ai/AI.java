/*
 * One movement step of a sprite on a map; returns whether it moved.
 */
package framework.map.sprite.ai;

import framework.map.perspective.PMap;

public interface AI {
	boolean move(PMap map);
}
