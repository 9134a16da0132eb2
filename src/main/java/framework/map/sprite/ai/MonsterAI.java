/*
 * Wanders a role by one random step per call, staying within moveArea pixels of where it was
 * created. A step that would start outside that box is skipped, and move always reports true.
 */
package framework.map.sprite.ai;

import framework.map.perspective.PMap;
import framework.map.sprite.Direction;
import framework.map.sprite.Role;
import framework.util.Tool;

//Monsters' random walk within a certain range,based the born point
public class MonsterAI implements AI, Direction {
	protected int moveArea=32;
	Role role;
	int oneMove;
	protected int baseX;
	protected int baseY;

	public MonsterAI(Role role) {
		this.role = role;
		this.oneMove = PMap.tileWH;
		this.baseX = role.x;
		this.baseY = role.y;

	}

	@Override
	public boolean move(PMap map) {
		int direct = Tool.getRandom() % 4;// Random choose a direction;
		switch (direct) {
		case SOUTH:
			// The limit is checked before stepping. With moveArea 32, a role at offset 31 may
			// still step south past 32.
			if (role.y - baseY < moveArea) {
				role.moveDown(map, true);
			}
			break;
		case NORTH:
			if (baseY - role.y < moveArea) {
				role.moveUp(map, true);
			}
			break;
		case WEST:
			if (baseX - role.x < moveArea) {
				role.moveLeft(map, true);
			}
			break;
		case EAST:
			if (role.x - baseX < moveArea) {
				role.moveRight(map, true);
			}
			break;
		}
		return true;
	}

}
