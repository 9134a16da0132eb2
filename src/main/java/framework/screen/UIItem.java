/*
 * Base for positioned screen items; AnimatedItem subtracts the paint offsets from x and y.
 */
package framework.screen;

import javax.microedition.lcdui.Graphics;

public abstract class UIItem {
	public String animId;

	public int x;

	public int y;

	public UIItem(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public abstract void paint(Graphics g, int offx, int offy);

	public abstract void clear();
}
