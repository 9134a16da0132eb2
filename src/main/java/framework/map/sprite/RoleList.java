/*
 * Doubly linked list of Role objects threaded through each role's own pre and next fields, with
 * size counted separately. Adds and removals set the map's needSortSpr flag. sort() orders roles
 * by ascending getBottomY, and sort(Role, boolean) lets one moved role swap with a single
 * neighbour.
 */
package framework.map.sprite;

import framework.Sys;
import framework.map.perspective.PMap;

public class RoleList {

	public int size;
	public Role start;
	private PMap map;

	public RoleList(PMap map) {
		this.map = map;
	}

	public RoleList(Role sprite) {
		map = sprite.map;
		start = sprite;
		size++;
	}

	public void add(Role sprite) {
		if (start == null) {
			start = sprite;
			if(Sys.ENABLE_LOG)System.out.println("add new role");
		} else {
			// A non-negative id already in the list rejects the add and leaves size unchanged;
			// roles with negative ids are never checked for duplicates.
			if (sprite.id >= 0 && getRole(sprite.id) != null) {
				if(Sys.ENABLE_LOG)System.out.println(" already contain ");
				return;
			}
			if(Sys.ENABLE_LOG)System.out.println(" not contain " + sprite.id);
			Role tail = getTail();
			tail.next = sprite;
			sprite.pre = tail;
		}
		size++;
		map.needSortSpr = true;
	}

	private Role getTail() {
		Role tail = start;
		if (tail.next == null)
			return tail;
		while (tail.next != null)
			tail = tail.next;
		return tail;
	}

	public Role getRole(int idx) {
		Role t = start;
		while (t != null) {
			if (t.id == idx)
				return t;
			t = t.next;
		}
		if(Sys.ENABLE_LOG)System.out.println("Sprite get null of id " + idx);
		return null;
	}

	public void remove(Role r) {
		r.clear();
		boolean sole = true;
		if(start.equals(r)){
			start = start.next;
			if (start != null)
				start.pre = null;
			size--;
		} else {
			// A role with neither neighbour that is not start is treated as absent, so size is
			// left unchanged.
			if (r.pre != null) {
				sole = false;
				r.pre.next = r.next;
			}
			if (r.next != null) {
				sole = false;
				r.next.pre = r.pre;
			}
			if (!sole)
				size--;
		}
		map.needSortSpr = true;
	}

	/**
	 * Swaps adjacent nodes where b directly follows a, moving b before a and making b the start
	 * when a was first.
	 */
	private void swap(Role a, Role b) {
		Role ap = a.pre;
		a.next = b.next;
		if (a.next != null)
			a.next.pre = a;
		b.next = a;
		a.pre = b;
		b.pre = ap;
		if (ap != null)
			ap.next = b;
		else
			start = b;
	}

	public void sort(Role r, boolean forword) {
		if (forword) {
			if (r.next != null && r.getBottomY() > r.next.getBottomY())
				swap(r, r.next);
		} else {
			if (r.pre != null && r.getBottomY() < r.pre.getBottomY())
				swap(r.pre, r);
		}
	}

	/** 按底部Y值做选择排序，之后重建pre指针 */
	public void sort() {
		// Selection sort on next links only. Each pass finds the smallest bottom Y at or after p1,
		// with pp tracking its predecessor, and splices that role into p1's place. The pre links
		// are rebuilt in one final walk.
		if (start == null)
			return;
		Role p1 = start;
		Role p1Pre = null;
		Role pp = null;
		while (p1.next != null) {
			Role min = p1, p2 = p1;
			while (p2.next != null) {
				if (min.getBottomY() > p2.next.getBottomY()) {
					pp = p2;
					min = p2.next;
				}
				p2 = p2.next;
			}
			if (p1 != min) {
				if (p1 == start)
					start = min;
				else {
					p1Pre.next = min;
				}
				Role minNext = min.next;
				if (p1.next == min) {
					min.next = p1;
					p1.next = minNext;
				} else {
					min.next = p1.next;
					pp.next = p1;
					p1.next = minNext;
				}
			}
			p1Pre = min;
			p1 = min.next;
		}
		start.pre = null;
		Role re = start;
		while (re != null) {
			if (re.next != null)
				re.next.pre = re;
			re = re.next;
		}
	}

	public void removeAll() {
		if (size == 0 || start == null)
			return;
		Role b = start;
		while (b != null) {
			Role t = b.next;
			b.pre = null;
			b.next = null;
			b = t;
		}
		start.pre = null;
		start.next = null;
		start = null;
		size = 0;
	}

}
