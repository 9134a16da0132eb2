/*
 * Screen item that plays one Playerr action at a fixed spot and removes itself from Global.uiItem
 * once that action ends.
 */
package framework.screen;

import framework.Global;
import framework.animation.Playerr;

import javax.microedition.lcdui.Graphics;

public class AnimatedItem extends UIItem {
	public Playerr ag;
	public int id;
	public int count;

	public AnimatedItem(Playerr animator, int x, int y, int id, int count) {
		super(x, y);
		this.ag = animator;
		this.id = id;
		this.count = count;
		animator.playAction(id, count);
	}

	public void paint(Graphics g, int offx, int offy) {
		ag.playAction(id, count);
		if (ag.isEnd() == false)
			ag.paint(g, x - offx, y - offy);
		else {
			// After clear, ag is null, so this item must not be painted again.
			clear();
			Global.uiItem.removeElement(this);
		}
	}

	public void clear() {
		ag.clear();
		ag = null;
	}

}
