/*
 * Places the role four tiles to the target's left when target.rot is 0, otherwise to its right.
 * Speed scales with the gap, and the role faces the way it must move.
 */
package framework.map.sprite.ai;

import framework.map.perspective.PMap;
import framework.map.sprite.Direction;
import framework.map.sprite.Role;

public class FollowAI implements AI, Direction {
	public Role role, target;
	public FollowAI(Role role){
		this.role=role;
		this.target=role.target;
	}
	@Override
	public boolean move(PMap map) {
		boolean moved=true;
		if(target.rot==0){
			role.moveX = target.xTile - 4 - role.xTile;
		}else{
			role.moveX = target.xTile + 4 - role.xTile;
		}
		// A gap of 3 tiles gives 24 for both speed arguments. A gap of 0 gives 8 and 6.
		int speed=Math.abs(role.moveX)*16/2;
		role.setSpeed(speed>8?speed:8,speed<=6?6:speed);
		if(role.moveX>0){
			role.setDirect(EAST);
		}else if(role.moveX<0){
			role.setDirect(WEST);
		}else{
			if(role.moveY>0){
				role.setDirect(SOUTH);
			}else if(role.moveY<0){
				role.setDirect(NORTH);
			}else{
				moved=false;
			}
		}
		return moved;
	}
}
