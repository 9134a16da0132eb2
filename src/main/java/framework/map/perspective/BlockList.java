/*
 * Doubly linked list node holding a Block; get walks next pointers from head i times, so index 0
 * returns head.
 */
package framework.map.perspective;

import framework.map.sprite.Block;

public class BlockList {
	public Block obj;
	public BlockList pre;
	public BlockList next;
	public BlockList head;

	public BlockList get(int i) {
		BlockList temp = head;
		for (int j = 0; j < i; j++)
			temp = temp.next;
		return temp;
	}
}
