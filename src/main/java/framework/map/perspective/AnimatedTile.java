/*
 * Map tile that shows a different image on each draw, stepping through a list of indexes into its
 * image array.
 */
package framework.map.perspective;

import framework.util.Painter;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class AnimatedTile extends MapTile {
	private Image[] img;
	private int[] frame;
	private int currFrame;

	public AnimatedTile(Image[] img, int[] frame) {
		super();
		this.img = img;
		this.frame = frame;
	}

	/**
	 * 绘制动画图块
	 */
	public void drawCell(Graphics g, int paintx, int painty) {
		// The index advances before drawing, so the first draw shows frame[1], or frame[0] when
		// the list has one entry.
		currFrame = (currFrame + 1) % frame.length;
		Image cImg = img[frame[currFrame]];
		Painter.drawRegion(g, cImg, paintx, painty, 0, 0, cImg.getWidth(), cImg.getHeight(), rotate);
	}

}
