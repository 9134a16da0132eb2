/*
 * Steps a role along its packed path, one entry per call. Each entry holds tile x in the low 16
 * bits and tile y in the high 16 bits. The role receives a pixel offset toward that cell's centre.
 * A blocked cell drops the path.
 */
package framework.map.sprite.ai;

import framework.map.perspective.PMap;
import framework.map.sprite.Direction;
import framework.map.sprite.Role;

//A* Search for road
public class AstarAI implements AI, Direction {
	public Role role;
	public int oneMove;
	public AstarAI(Role role){
		this.role=role;
		this.oneMove=role.getSpeed();
	}
	@Override
	public boolean move(PMap map){
		boolean moved=false;
		if (null != role.path) {
			if (role.pIndex < role.path.length) {
				// With tileWH 32, entry 0x00030005 gives cell (5,3), so the centre is x
				// 5*32+16=176 and y 3*32+16=112.
				int nextx = (role.path[role.pIndex] & 0xffff)* PMap.tileWH + (PMap.tileWH >> 1);
				int nexty = (role.path[role.pIndex] >>> 16)* PMap.tileWH + (PMap.tileWH >> 1);
				int nextcellx = role.path[role.pIndex] & 0xffff;
				int nextcelly = role.path[role.pIndex]>>> 16;
				if (nextcellx > role.xTile) {
					role.setDirect(EAST);
				} else if (nextcellx < role.xTile) {
					role.setDirect(WEST);
				}
				// On a blocked cell, pIndex is not advanced and false is returned.
				if (!map.canPass(role, nextcellx, nextcelly)) {
					role.clearWayPoint();
				} else {
					role.moveX = nextx - role.x;
					role.moveY = nexty - role.y;
					
					// A step in the same row or column zeroes that axis, so any pixel offset from
					// the centre line on that axis is left as is.
					if (nextcelly == role.yTile) {
						role.moveY = 0;
					}
					if (nextcellx == role.xTile) {
						role.moveX = 0;
					}
					role.pIndex++;
					moved=true;
				}
			}
		}
		return moved;
	}

}
