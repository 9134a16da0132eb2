/*
 * Moves a role toward its target. When the path is missing, used up or stale, it asks the entity
 * for paths to the tiles left and right of the target and to the target's own tile, then keeps the
 * shortest; that call only plans. Later calls step along the packed path one cell at a time. A
 * wandering branch sends the role to random map tiles through walkTo1 when the eyesight check
 * fails. Target and entity are captured from the role at construction.
 */
package framework.map.sprite.ai;

import framework.entity.Entity;
import framework.map.perspective.PMap;
import framework.map.sprite.Direction;
import framework.map.sprite.Role;
import framework.util.Tool;

public class CloseupAI implements AI, Direction {
	int x=0, y=0;
	int moveArea=32;
	Role role, target;
	Entity entity;
	int oneMove,closeupEyeSight;
	protected int baseX;
	protected int baseY;
	
	public CloseupAI(Role role){
		this.role=role;
		this.target=role.target;
		this.entity=role.entity;
		this.oneMove=PMap.tileWH;
		this.closeupEyeSight=PMap.tileWH*8;
		this.baseX=role.x;
		this.baseY=role.y;
	}
	@Override
	public boolean move(PMap map){
		boolean moved=false;
		if(inEyesight()){
			// A replan happens when the path is missing, used up, or the target's
			// notifyChangedTile flag is set. This branch leaves moved false.
			if (role.path == null||role.pIndex>=role.path.length|| target.notifyChangedTile) {
				int x= target.x/ PMap.tileWH;
				int y= target.y/ PMap.tileWH;
				// At most three candidates are stored, counted by index, so slots past index stay
				// null.
				int[][] paths=new int[4][];
				int index=0;
				if(map.canPass(role, x-1, y)){
					int[] tempPath=entity.request(role, target.x-PMap.tileWH, target.y);
					if(tempPath!=null){
						paths[index++]=tempPath;
					}
				}
				if(map.canPass(role, x+1, y)){
					int[] tempPath=entity.request(role, target.x+PMap.tileWH, target.y);
					if(tempPath!=null){
						paths[index++]=tempPath;
					}
				}
				if(map.canPass(role, x, y)){
					int[] tempPath=entity.request(role, target.x, target.y);
					if(tempPath!=null){
						paths[index++]=tempPath;
					}
				}
				// If no request succeeded, paths[0] is null and the role's path becomes null, so
				// the next call replans. With candidates of length 6, 4 and 5, the loop keeps the
				// one of length 4.
				int[] pMin=paths[0];
				for(int i=1;i<index;i++){
					if(paths[i].length<pMin.length){
						pMin=paths[i];
					}
				}
				role.path=pMin;
				role.pIndex=0;
			} else {
				moved=moveByPath(map);
			}
		}else{
			moved=moveRandom(map);
		}
		return moved;
	}
	private boolean moveRandom(PMap map){
		boolean moved=false;
		// A missing or used-up path triggers walkTo1 toward a random tile-aligned pixel point, and
		// this call returns false.
		if (null == role.path||role.pIndex>=role.path.length) {
			x = Tool.getRandomIn(0, map.tileXSum) * PMap.tileWH;
			y = Tool.getRandomIn(0, map.tileYSum) * PMap.tileWH;
			role.walkTo1(x, y);
			
		}
		else if (null != role.path) {
			if (role.pIndex < role.path.length) {
				// nextx,nexty为寻路路径点的绝对坐标位置值
				int nextx = (role.path[role.pIndex] & 0xffff)* PMap.tileWH + (PMap.tileWH >> 1);
				int nexty = (role.path[role.pIndex] >>> 16)* PMap.tileWH + (PMap.tileWH >> 1);
				// Offsets are measured from the role's tile centre, not its raw pixel position.
				// moveX and moveY are therefore whole multiples of tileWH.
				int rx=role.xTile * PMap.tileWH + (PMap.tileWH >> 1);
				int ry= role.yTile * PMap.tileWH + (PMap.tileWH >> 1);
				// The value stays -1 for a diagonal or same-cell step. It is still passed to
				// canPass3, but setDirect is skipped.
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
	/**
	 * Direction is set before the passability check, so the role turns even when the next cell is
	 * blocked. Passability is checked on the target cell via canPass.
	 */
	public boolean moveByPath(PMap map) {
		boolean moved=false;
		if (null != role.path) {
			if (role.pIndex < role.path.length) {
				// nextx,nexty为寻路路径点的绝对坐标位置值
				int nextx = (role.path[role.pIndex] & 0xffff)* PMap.tileWH + (PMap.tileWH >> 1);
				int nexty = (role.path[role.pIndex] >>> 16)* PMap.tileWH + (PMap.tileWH >> 1);
				int rx=role.xTile * PMap.tileWH + (PMap.tileWH >> 1);
				int ry= role.yTile * PMap.tileWH + (PMap.tileWH >> 1);
				int nextcellx = role.path[role.pIndex] & 0xffff;
				int nextcelly = role.path[role.pIndex]>>> 16;
				if (nexty == ry&& nextx > rx) {
					role.setDirect(EAST);
				} else if (nexty  == ry&& nextx < rx) {
					role.setDirect(WEST);
				}else if (nextx == rx && nexty>ry) {
					role.setDirect(SOUTH);
				} else if (nextx == rx && nexty<ry) {
					role.setDirect(NORTH);
				}
				if (!map.canPass(role, nextcellx, nextcelly)) {
					role.clearWayPoint();
				} else {
					role.moveX = nextx - rx;
					role.moveY = nexty -ry;
					role.pIndex++;
					moved=true;
				}
			}
		}
		return moved;
	}
	public boolean inEyesight() {
		// the target is always treated as visible
		return true;
	}
	
	public void setCloseupEyeSight(int eyeSight){
		this.closeupEyeSight=eyeSight;
	}
}
