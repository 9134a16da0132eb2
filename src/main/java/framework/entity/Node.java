/*
 * Search node for the grid path finder, scored as steps from the start plus Manhattan distance to
 * the goal.
 */
package framework.entity;

public class Node {
	public int x, y;
	public int c;
	public int s;
	public int h;
	public Node nextNode;
	public Node fatherNode;

	public Node(int _x, int _y, Node father) {
		x = _x;
		y = _y;
		fatherNode = father;
		h = Math.abs(Entity.endy - _y) + Math.abs(Entity.endx - _x);
		if (father != null) {
			s = father.s + 1;
		} else {
			s = 0;
		}
		c = s + h;
	}
	
	public Node(){
		
	}
}
