/*
 * Single map cell drawn as a fixed tileWH square taken from PMap: the image region with the tile's
 * rotation when an image is set, otherwise a rectangle filled with the stored color.
 */
package framework.map.perspective;

import framework.util.Painter;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MapTile {
	protected Image img;
	public int no = -1;
	protected byte rotate;
	private int color;

	public MapTile() {
	}

	public MapTile(Image image, int i) {
		img = image;
		no = i;
	}

	/**
	 * 设置填充颜色
	 * @param c
	 */
	public void setColor(int c) {
		color = c;
	}

	public void drawCell(Graphics g, int paintx, int painty) {
		if (img != null) {
			Painter.drawRegion(g, img, paintx, painty, 0, 0, PMap.tileWH, PMap.tileWH, rotate);
		} else {
			g.setColor(color);
			g.fillRect(paintx, painty, PMap.tileWH, PMap.tileWH);
		}
	}

	public void setRotate(byte r) {
		rotate = r;
	}
}
