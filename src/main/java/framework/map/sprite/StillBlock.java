/*
 * Map object drawn from a fixed image, with a second image used by paintAlf; both are drawn at x,
 * y with the block's rotation. In debug builds each paint also draws a green line at getBottomY
 * across the block's width.
 */
package framework.map.sprite;

import framework.Sys;
import framework.util.Painter;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class StillBlock extends Block {
	public Image img;
	public byte rotate;
	public Image alfImg;
	public String name;
	public Image[] shadowImg = new Image[8];

	public StillBlock() {
	}

	/** 绘制 */
	public void paint(Graphics g, int offx, int offy) {
		if (isVisible())
			Painter.drawRegion(g, img, x - offx, y - offy, 0, 0,
					img.getWidth(), img.getHeight(), rotate);
		if (Sys.DEBUG_ON) {
			g.setColor(0x00ff00);
			g.drawLine(x - offx, getBottomY() - offy, x + width - offx,
					getBottomY() - offy);
		}
	}

	/** 绘制 */
	public void paintAlf(Graphics g, int offx, int offy) {
		if (isVisible())
			Painter.drawRegion(g, alfImg, x - offx, y - offy, 0, 0,
					alfImg.getWidth(), alfImg.getHeight(), rotate);
		if (Sys.DEBUG_ON) {
			g.setColor(0x00ff00);
			g.drawLine(x - offx, getBottomY() - offy, x + width - offx,
					getBottomY() - offy);
		}
	}

	private void drawShadow(Graphics g, int offx, int offy) {
		// rotate indexes the eight shadow images. The shadow's right edge sits at x + width minus
		// depth*60/50, and its bottom at getBottomY minus half the depth, so depth 50 shifts it 60
		// pixels left and 25 up.
		Image sp = shadowImg[rotate];
		g.drawImage(sp,
				x - (depth * 60 / 50) - offx + width,
				getBottomY() - (depth >> 1) - offy, Graphics.BOTTOM
						| Graphics.RIGHT);
	}

	public void setRotate(byte r) {
		rotate = r;
	}

	public void clear() {
		img = null;
		alfImg = null;
		shadowImg = null;
	}

	public boolean inScreen(int viewX, int viewY, int scrWidth, int scrHeight) {
		return super.inScreen(viewX, viewY, scrWidth, scrHeight);
	}

	public void reload() {
	}

}
