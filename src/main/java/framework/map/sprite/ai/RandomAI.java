/*
 * Wanders a role across the map. With no path or a finished one, it calls walkTo1 toward a random
 * tile-aligned point and reports false. Otherwise it faces the next packed path cell, checks
 * passage from the current tile in that direction with canPass3, and sets moveX and moveY to the
 * offset between tile centres.
 */
package framework.map.sprite.ai;

import framework.map.perspective.PMap;
import framework.map.sprite.Direction;
import framework.map.sprite.Role;
import framework.util.Tool;

public class RandomAI implements AI, Direction {
	int x=0, y=0;
	int randomProb = 10;
	Role role;
	int oneMove;


	public RandomAI(Role role) {
		this.role = role;
		this.oneMove=role.getSpeed();
	}

	@Override
	public boolean move(PMap map) {
		boolean moved=false;
		if (null == role.path||role.pIndex>=role.path.length) {
			// The destination is kept in the x and y fields, so it is still readable after the
			// call.
			x = Tool.getRandomIn(0, map.tileXSum) * PMap.tileWH;
			y = Tool.getRandomIn(0, map.tileYSum) * PMap.tileWH;
			role.walkTo1(x, y);
			
		}
		else if (null != role.path) {
			if (role.pIndex < role.path.length) {
				// nextx,nexty为寻路路径点的绝对坐标位置值
				int nextx = (role.path[role.pIndex] & 0xffff)* PMap.tileWH + (PMap.tileWH >> 1);
				int nexty = (role.path[role.pIndex] >>> 16)* PMap.tileWH + (PMap.tileWH >> 1);
				int rx=role.xTile * PMap.tileWH + (PMap.tileWH >> 1);
				int ry= role.yTile * PMap.tileWH + (PMap.tileWH >> 1);
				// The value stays -1 when the next cell is diagonal or the same cell. canPass3
				// still receives it, but the facing is left unchanged.
				int direct=-1;
				if (nexty == ry&& nextx > rx) {
					direct=EAST;
				} else if (nexty  == ry&& nextx < rx) {
					direct=WEST;
				}else if (nextx == rx && nexty>ry) {
					direct=SOUTH;
				} else if (nextx == rx && nexty<ry) {
					direct=NORTH;
				}
				// A blocked step clears the path, so the next call picks a new random destination.
				if (!map.canPass3(role, role.x/PMap.tileWH,role.y/PMap.tileWH,direct)) {
					role.clearWayPoint();
				} else {
					if(direct!=-1){
						role.setDirect(direct);
					}
					role.moveX = (nextx - rx);
					role.moveY = (nexty -ry);
					role.pIndex++;
					moved=true;
				}
			}
		}
		return moved;
	}
}
