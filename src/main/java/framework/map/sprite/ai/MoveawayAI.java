/*
 * Makes a role flee its target. When its path is missing or used up, it picks an away direction,
 * tries up to four destinations in order of preference, and adopts the first path the entity
 * returns. Later calls step along that path one cell at a time. A wandering branch through walkTo1
 * applies when the eyesight check fails.
 */
package framework.map.sprite.ai;

import framework.entity.Entity;
import framework.map.perspective.PMap;
import framework.map.sprite.Direction;
import framework.map.sprite.Role;
import framework.util.Tool;

public class MoveawayAI implements AI, Direction {
	int x=0, y=0;
	int randomProb = 10;
	Role role, target;
	Entity entity;
	int oneMove,goawayEyeSight;

	public MoveawayAI(Role role) {
		this.role = role;
		this.target = role.target;
		this.entity = role.entity;
		this.oneMove = PMap.tileWH;
		this.goawayEyeSight=PMap.tileWH*8;
	}

	@Override
	public boolean move(PMap map) {
		boolean moved = false;
		if (inEyesight()) {
			if (role.path == null||role.pIndex>=role.path.length) {
				// The target's tile-change flag is not consulted here, so a plan is kept until it
				// is used up or cleared.
				int direct=getDirect(role,target);
				int[] pMin=null;
				for(int i=0;i<4;i++){
					// Candidates are tried in this order: the preferred direction, then the two
					// sideways ones, then straight back toward the target.
					int dir=getFleeDirect(direct,i);
					// Each candidate starts from the role's current tile. With the default
					// eyesight of 8 tiles, north and south destinations are 4 tiles away and east
					// and west ones are 8.
					int baseX = role.x/ PMap.tileWH;
					int baseY = role.y/ PMap.tileWH;
					switch(dir){
					case SOUTH:
						baseY+=goawayEyeSight/2/PMap.tileWH;
						break;
					case NORTH:
						baseY-=goawayEyeSight/2/PMap.tileWH;
						break;
					case WEST:
						baseX-=goawayEyeSight/PMap.tileWH;
						break;
					case EAST:
						baseX+=goawayEyeSight/PMap.tileWH;
						break;
					}
					// The corner pixel of the candidate tile is passed. A null result moves on to
					// the next direction.
					pMin=entity.request(role, baseX*PMap.tileWH, baseY*PMap.tileWH);
					if(pMin!=null){
						break;
					}
				}
				// If all four candidates fail, the path becomes null and the next call replans.
				// This planning call still reports true.
				role.path = pMin;
				role.pIndex = 0;
				moved = true;
			} else {
				moved = moveByPath(map);
			}
		} else {
			moved = moveRandom(map);
		}
		return moved;
	}

	private boolean moveRandom(PMap map) {
		boolean moved = false;
		if (null == role.path||role.pIndex>=role.path.length) {
			// With no path left, a random tile-aligned point is chosen and walkTo1 plans the
			// route. This call then returns false.
			x = Tool.getRandomIn(0, map.tileXSum) * PMap.tileWH;
			y = Tool.getRandomIn(0, map.tileYSum) * PMap.tileWH;
			role.walkTo1(x, y);

		} else if (null != role.path) {
			if (role.pIndex < role.path.length) {
				// nextx,nexty为寻路路径点的绝对坐标位置值
				int nextx = (role.path[role.pIndex] & 0xffff) * PMap.tileWH
						+ (PMap.tileWH >> 1);
				int nexty = (role.path[role.pIndex] >>> 16) * PMap.tileWH
						+ (PMap.tileWH >> 1);
				int rx = role.xTile * PMap.tileWH + (PMap.tileWH >> 1);
				int ry = role.yTile * PMap.tileWH + (PMap.tileWH >> 1);
				int direct = -1;
				if (nexty == ry && nextx > rx) {
					direct = EAST;
				} else if (nexty == ry && nextx < rx) {
					direct = WEST;
				} else if (nextx == rx && nexty > ry) {
					direct = SOUTH;
				} else if (nextx == rx && nexty < ry) {
					direct = NORTH;
				}
				// passability is tested from the role's current tile in the chosen direction, not
				// on the next cell itself.
				if (!map.canPass3(role, role.x / PMap.tileWH, role.y
						/ PMap.tileWH, direct)) {
					role.clearWayPoint();
				} else {
					if (direct != -1) {
						role.setDirect(direct);
					}
					role.moveX = nextx - rx;
					role.moveY = nexty - ry;
					role.pIndex++;
					moved = true;
				}
			}
		}
		return moved;
	}

	public boolean inEyesight() {
		// the target is always treated as visible
		return true;
	}

	/**
	 * Maps an away direction and an attempt index from 0 to 3 to a direction. Any other input
	 * gives -1, which matches no case in move's switch, so the destination stays at the role's own
	 * tile.
	 */
	private int getFleeDirect(int direct,int index) {
		switch (direct) {
		case SOUTH:
			switch (index) {
			case 0:
				return SOUTH;
			case 1:
				return EAST;
			case 2:
				return WEST;
			case 3:
				return NORTH;
			}
			break;
		case NORTH:
			switch (index) {
			case 0:
				return NORTH;
			case 1:
				return WEST;
			case 2:
				return EAST;
			case 3:
				return SOUTH;
			}
			break;
		case WEST:
			switch (index) {
			case 0:
				return WEST;
			case 1:
				return NORTH;
			case 2:
				return SOUTH;
			case 3:
				return EAST;
			}
			break;
		case EAST:
			switch (index) {
			case 0:
				return EAST;
			case 1:
				return SOUTH;
			case 2:
				return NORTH;
			case 3:
				return WEST;
			}
			break;
		}
		return -1;
	}

	/**
	 * Flees along x when Tool.getRandom(100) is below 60, otherwise along y. A role level with the
	 * target flees EAST or SOUTH. For example, role x 100 and target x 140 give xd -40, so WEST.
	 */
	private int getDirect(Role r,Role t) {
		int xd=r.x-t.x;
		int yd=r.y-t.y;
		if(Tool.getRandom(100)<60){
			return xd>=0?EAST:WEST;
		}
		return yd>=0?SOUTH:NORTH;
	}
	/**
	 * Direction comes from tile centres and is set before the check. A blocked next cell clears
	 * the whole path and returns false.
	 */
	public boolean moveByPath(PMap map) {
		boolean moved = false;
		if (null != role.path) {
			if (role.pIndex < role.path.length) {
				// nextx,nexty为寻路路径点的绝对坐标位置值
				int nextx = (role.path[role.pIndex] & 0xffff) * PMap.tileWH
						+ (PMap.tileWH >> 1);
				int nexty = (role.path[role.pIndex] >>> 16) * PMap.tileWH
						+ (PMap.tileWH >> 1);
				int rx = role.xTile * PMap.tileWH + (PMap.tileWH >> 1);
				int ry = role.yTile * PMap.tileWH + (PMap.tileWH >> 1);
				int nextcellx = role.path[role.pIndex] & 0xffff;
				int nextcelly = role.path[role.pIndex] >>> 16;
				if (nexty == ry && nextx > rx) {
					role.setDirect(EAST);
				} else if (nexty == ry && nextx < rx) {
					role.setDirect(WEST);
				} else if (nextx == rx && nexty > ry) {
					role.setDirect(SOUTH);
				} else if (nextx == rx && nexty < ry) {
					role.setDirect(NORTH);
				}
				if (!map.canPass(role, nextcellx, nextcelly)) {
					role.clearWayPoint();
				} else {
					role.moveX = nextx - rx;
					role.moveY = nexty - ry;
					role.pIndex++;
					moved = true;
				}
			}
		}
		return moved;
	}

	public void setGoawayEyeSight(int goawayEyeSight) {
		this.goawayEyeSight = goawayEyeSight;
	}
}
