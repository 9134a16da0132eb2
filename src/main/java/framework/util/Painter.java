package framework.util;

import framework.Sys;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Painter {

	/**
	 * 画字符串
	 * 
	 * @param g
	 * @param str
	 * @param x
	 * @param y
	 * @param anchor
	 */
	public static void drawString(Graphics g, String str, int x, int y,
			int anchor) {
		g.drawString(str, x, y, anchor);
	}

	/**
	 * 画字符串
	 * 
	 * @param g
	 * @param str
	 * @param x
	 * @param y
	 * @param anchor
	 * @param foreColor
	 */
	public static void drawString(Graphics g, String str, int x, int y,
			int anchor, int foreColor) {
		g.setColor(foreColor);
		g.drawString(str, x, y, anchor);
	}

	/**
	 * 画字符串
	 * 
	 * @param g
	 * @param str
	 * @param x
	 * @param y
	 * @param anchor
	 * @param bgColor
	 * @param foreColor
	 */
	public static void drawString(Graphics g, String str, int x, int y,
			int anchor, int bgColor, int foreColor) {
		// Draws eight copies offset by one pixel in bgColor, then the text on top, giving a
		// one-pixel outline. The foreground must come last. Leaves the color set to foreColor.
		g.setColor(bgColor);
		g.drawString(str, x - 1, y - 1, anchor);
		g.drawString(str, x, y - 1, anchor);
		g.drawString(str, x + 1, y - 1, anchor);
		g.drawString(str, x - 1, y, anchor);
		g.drawString(str, x + 1, y, anchor);
		g.drawString(str, x - 1, y + 1, anchor);
		g.drawString(str, x, y + 1, anchor);
		g.drawString(str, x + 1, y + 1, anchor);
		g.setColor(foreColor);
		g.drawString(str, x, y, anchor);
	}

	/**
	 * 画文本框
	 * 
	 * @param g
	 * @param x
	 * @param y
	 * @param width
	 * @param height
	 */
	public static void drawBox(Graphics g, int x, int y, int width, int height) {
		g.setColor(0x391511);
		g.fillRect(x, y, width, height);
	}

	/**
	 * 画圆角文本框
	 * 
	 * @param g
	 * @param x
	 * @param y
	 * @param width
	 * @param height
	 * @param stroke
	 * @param fill
	 */
	public static void drawRoundBox(Graphics g, int x, int y, int width,
			int height, int stroke, int fill) {
		// Fills the outer shape with stroke, then an inner shape inset by 2 pixels with fill,
		// leaving a 2-pixel border. width and height must exceed 4.
		g.setColor(stroke);
		g.fillRoundRect(x, y, width, height, 5, 5);
		g.setColor(fill);
		g.fillRoundRect(x + 2, y + 2, width - 4, height - 4, 5, 5);
	}

	public static void drawRegion(Graphics g, int id, Image img, int paintx,
			int painty, int srcX, int srcY, int w, int h, int rotate) {
		g.drawRegion(img, srcX, srcY, w, h, rotate, paintx, painty,
				Graphics.LEFT | Graphics.TOP);
	}

	public static void drawRegion(Graphics g, Image img, int paintx,
			int painty, int srcX, int srcY, int w, int h, int rotate) {
		// drawRegion throws when the region falls outside the image. Here that is caught and only
		// logged when Sys.ENABLE_LOG is set.
		try {
			g.drawRegion(img, srcX, srcY, w, h, rotate, paintx, painty,
					Graphics.LEFT | Graphics.TOP);
		} catch (Exception e) {
			if (Sys.ENABLE_LOG) {

				System.out.println("模块有错误！");
			}
		}
	}

	public static void drawRegion(Graphics g, Image img, int paintx,
			int painty, int srcX, int srcY, int rotate) {
		try {
			// The region is the whole image size, so only srcX = srcY = 0 stays within the image.
			// Other offsets throw and are caught.
			g.drawRegion(img, srcX, srcY, img.getWidth(), img.getHeight(),
					rotate, paintx, painty, Graphics.LEFT | Graphics.TOP);
		} catch (Exception e) {
			if (Sys.ENABLE_LOG) {
				System.out.println("模块有错误！");
			}
		}
	}

	/**
	 * 画半张图片
	 * 
	 * @param g
	 * @param img
	 * @param x
	 * @param y
	 * @param imgX
	 * @param imgY
	 * @param w
	 * @param h
	 * @param anchor
	 */
	public static void drawPartImg(Graphics g, Image img, int x, int y,
			int imgX, int imgY, int w, int h, int anchor) {

		int ox = g.getClipX(), oy = g.getClipY(), ow = g.getClipWidth(), oh = g
				.getClipHeight();
		// The clip is the destination box. imgX and imgY position the whole image, not a source
		// offset.
		g.setClip(x, y, w, h);
		g.drawImage(img, imgX, imgY, anchor);
		g.setClip(ox, oy, ow, oh);
	}

	/**
	 * 画半张图片
	 * 
	 * @param g
	 * @param img
	 * @param paintx
	 * @param painty
	 * @param srcX
	 * @param srcY
	 * @param w
	 * @param h
	 */
	public static void drawPartImg(Graphics g, Image img, int paintx,
			int painty, int srcX, int srcY, int w, int h) {

		int ox = g.getClipX();
		int oy = g.getClipY();
		int ow = g.getClipWidth();
		int oh = g.getClipHeight();
		// 重新设置可见区域
		g.setClip(paintx, painty, w, h);
		// Shifts the image so that source point (srcX, srcY) lands on (paintx, painty). For
		// example, srcX 20 and paintx 100 place the image at x 80. In MIDP, anchor 0 means
		// TOP|LEFT.
		g.drawImage(img, paintx - srcX, painty - srcY, 0);
		// 恢复可见区域
		g.setClip(ox, oy, ow, oh);

	}

}
