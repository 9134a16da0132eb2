/*
 * Finds a four-direction tile path for a Role with A*, turning pixel positions into tiles and
 * writing the result into the role's path and pIndex. The open and closed lists are static singly
 * linked lists behind sentinel head nodes. The goal sits in static fields that Node reads when
 * scoring, so searches share this state and must not overlap.
 */
package framework.entity;

import framework.Sys;
import framework.map.MapManager;
import framework.map.perspective.PMap;
import framework.map.sprite.Role;

public class Entity {
	/**
	 * Goal tile of the running search; it must be set before any Node is built, because the Node
	 * constructor reads it for its heuristic.
	 */
	protected static int endx, endy;

	public static Entity instance = null;
	private static final int maxStep = 512;
	/**
	 * Neighbor steps by index: 0 up (0,-1), 1 left (-1,0), 2 down (0,1), 3 right (1,0).
	 */
	private static final int offsetx[] = new int[4];
	private static final int offsety[] = new int[4];

	private static Node openHead;
	private static Node closedHead;

	private MapManager mm;

	static {
		offsetx[1] = -1;
		offsetx[3] = 1;

		offsety[0] = -1;
		offsety[2] = 1;

		openHead = new Node();
		closedHead = new Node();
	}

	public Entity(MapManager mapManager) {
		mm = mapManager;
		Entity.instance = this;
	}

	/**
	 * Integer division by PMap.tileWH maps any pixel inside a tile to that tile.
	 */
	public int[] request(Role block) {
		return AStar(block.x / PMap.tileWH, block.y / PMap.tileWH, block.target.x
				/ PMap.tileWH, block.target.y / PMap.tileWH, block);
	}

	public int[] request(Role block, int x, int y) {
		return AStar(block.x / PMap.tileWH, block.y / PMap.tileWH, x
				/ PMap.tileWH, y / PMap.tileWH, block);
	}

	private int[] AStar(int startx, int starty, int _endx, int _endy, Role role) {
		Entity.endx = _endx;
		Entity.endy = _endy;
		openHead.nextNode = null;
		closedHead.nextNode = null;
		AddList(openHead, new Node(startx, starty, null));
		Node currentNode = null;
		while (openHead.nextNode != null) {
			currentNode = getMiniCostList();
			// The goal is found while still in the open list, so after this break the open list is
			// non-empty and the path branch below runs.
			if (currentNode.x == Entity.endx && currentNode.y == Entity.endy) {
				break;
			}
			AddList(closedHead, currentNode);
			removeList(openHead, currentNode);
			for (int i = 0; i < 4; i++) {
				int cx = currentNode.x + offsetx[i];
				int cy = currentNode.y + offsety[i];
				if (cx >= 0 && cx < mm.map.tileXSum && cy >= 0
						&& cy < mm.map.tileYSum) {
					// A tile already in either list is skipped, so it keeps its first-found parent
					// and is never re-scored.
					if (!checkNodeInOneList(cx, cy, openHead)
							&& !checkNodeInOneList(cx, cy, closedHead)) {
						if (mm.map.canPass(role, cx, cy)) {
							AddList(openHead, new Node(cx, cy, currentNode));
						}
					}
				}
			}
		}
		// If the open list drains while the last expanded node is the start, this test fails and a
		// one-entry path holding only the start is built.
		if (openHead.nextNode == null && (currentNode.x != startx || currentNode.y != starty)) {
			if (Sys.ENABLE_LOG) System.out.println("no way");
			role.path = null;
		} else {
			int[] moveList = new int[mm.map.tileXSum * mm.map.tileYSum];
			int count = 0;
			while (currentNode != null) {
				// Packs y into the high 16 bits and x into the low bits: tile (3,5) becomes
				// (5<<16)+3 = 327683.
				moveList[count++] = (currentNode.y << 16) + currentNode.x;
				currentNode = currentNode.fatherNode;
			}
			role.path = new int[count];
			for (int i = 0; i < count; i++) {
				// The parent chain runs from goal to start, so it is reversed to put the start at
				// index 0.
				role.path[count - i - 1] = moveList[i];
			}
			role.pIndex = 0;
		}
		openHead.nextNode = null;
		closedHead.nextNode = null;
		return role.path;
	}

	private static void AddList(Node head, Node node) {
		while (head.nextNode != null) {
			head = head.nextNode;
		}
		head.nextNode = node;
	}

	private static void removeList(Node head, Node node) {
		Node preNode = head;
		Node nextNode = head.nextNode;
		while (nextNode != null) {
			if (nextNode == node) {
				preNode.nextNode = nextNode.nextNode;
				nextNode.nextNode = null;
				break;
			}
			preNode = nextNode;
			nextNode = nextNode.nextNode;
		}
	}

	private static boolean checkNodeInOneList(int x, int y, Node head) {
		boolean result = false;
		Node nextNode = head.nextNode;
		while (nextNode != null) {
			if (nextNode.x == x && nextNode.y == y) {
				result = true;
				break;
			}
			nextNode = nextNode.nextNode;
		}
		return result;
	}

	/**
	 * Scans for the lowest c; strict < keeps the earliest of equal costs. The open list must be
	 * non-empty.
	 */
	private static Node getMiniCostList() {
		Node min = openHead.nextNode;
		Node current = min.nextNode;
		while (current != null) {
			if (current.c < min.c) {
				min = current;
			}
			current = current.nextNode;
		}
		return min;
	}
}
