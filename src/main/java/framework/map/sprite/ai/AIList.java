/*
 * Builds a new movement strategy for the given role from an integer type code. Each call creates a
 * fresh instance that is bound to that role.
 */
package framework.map.sprite.ai;

import framework.map.sprite.Role;

public class AIList {

	public static final int ASTAR=0;//A*寻路
	public final static int CLOSEUP=1;//跟随
	public final static int MOVEAWAY=2;//逃跑
	public final static int RANDOM=3;//游荡
	public final static int FOLLOW=4;//完全跟随
	public final static int MONSTER=5;//怪物
	/**
	 * Any code without a case falls back to path following. For example, type 7 matches nothing
	 * and yields an AstarAI.
	 */
	public static AI getAI(int type,Role role) {
		AI ai = null;
		switch(type){
		case ASTAR:
			ai=new AstarAI(role);
			break;
		case RANDOM:
			ai=new RandomAI(role);
			break;
		case CLOSEUP:
			ai=new CloseupAI(role);
			break;
		case MOVEAWAY:
			ai=new MoveawayAI(role);
			break;
		case FOLLOW:
			ai=new FollowAI(role);
			break;
		case MONSTER:
			ai=new MonsterAI(role);
			break;
		default:
			ai=new AstarAI(role);
			break;
		}
		return ai;
	}
}
