/*
 * Static MIDP drawing helpers shared by the fight code. They draw one cell of a sprite strip
 * through a temporary clip, tile a translucent black layer, draw framed boxes and scrollbars, load
 * images with a fallback, and test rectangle overlap. Each clipping helper saves the current clip
 * and restores it after drawing, so callers keep their own clip.
 */
package framework.map.fight;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameSystem {

	public static void myDrawImage1(Graphics g, Image img, int paintx,
			int painty, int w, int h, int rotate, int scrx, int scry, int p) {
		g.drawImage(img, scrx - paintx, scry - painty, p);
	}

	/**
	 * Shows the w×h cell at (paintx, painty) of img at screen (scrx, scry). The whole image is
	 * shifted left and up by the cell offset and clipped to the cell. For example, digit 3 in a 14
	 * px strip passes paintx 42.
	 */
	public static void myDrawImage(Graphics g, Image img, int paintx,	
			int painty, int w, int h, int rotate, int scrx, int scry, int p) {
		int ox = g.getClipX(); // 裁剪区域x
		int oy = g.getClipY(); // 裁剪区域y
		int ow = g.getClipWidth();
		int oh = g.getClipHeight();
		g.setClip(scrx, scry, w, h);
		g.drawImage(img, scrx - paintx, scry - painty, p);	
		g.setClip(ox, oy, ow, oh);
	}
	/* rotate 大于等于 4 时裁剪区域的宽高互换 */
	public static void myDrawRegion(Graphics g, Image img, int paintx,
			int painty, int w, int h, int rotate, int scrx, int scry, int p) {
		// Transforms 4–7 of the MIDP Sprite constants turn the region by 90°, so the clip swaps
		// width and height. Values above 7 fall back to no transform.
		if (rotate > 7)
			rotate = 0;
		int ox = g.getClipX(); // 裁剪区域x
		int oy = g.getClipY(); // 裁剪区域y
		int ow = g.getClipWidth(); // 裁剪区域宽度
		int oh = g.getClipHeight(); // 裁剪区域高度

		if (rotate < 4)
			g.setClip(scrx, scry, w, h);
		else
			g.setClip(scrx, scry, h, w);
		g.drawRegion(img, paintx, painty, w, h, rotate, scrx, scry, p);
		g.setClip(ox, oy, ow, oh);
	}

	/**
	 * One 16×16 tile of semi-transparent black, 0x88 alpha, drawn with drawRGB at a scan length of
	 * 16.
	 */
	static int[] argb = new int[256];
	static {
		for (int i = 0; i < argb.length; i++) {
			argb[i] = 0x88000000;
		}
	}
	static void fillBanTouMing(Graphics g, int beginX, int beginY, int width,
			int height, int argp) {
		for (int i = 0; i < width; i += 16) {
			for (int j = 0; j < height; j += 16) {
				// Edge tiles are cut to the remaining size. For width 40, columns 0, 16 and 32 get
				// widths 16, 16 and 8.
				g.drawRGB(argb, 0, 16, beginX + i, beginY + j, Math.min(16, width - i), Math.min(16, height - j), true);
			}
		}
	}

	public static Image getImage(String filepath) {
		Image img = null;
		try {
			img = Image.createImage(filepath);
		} catch (IOException e) {
			// A failed load yields a blank 1×1 image instead of null, so drawing code never needs
			// a null check.
			img = Image.createImage(1, 1);
		}
		return img;
	}
	//碰撞判定
	public static boolean isPeng(int x1, int y1, int w1,
			int h1, int x2, int y2, int w2, int h2) {
		int hOtoO = Math.abs(w1 / 2 + x1 - (w2 / 2 + x2));
		int vOtoO = Math.abs(h1 / 2 + y1 - (h2 / 2 + y2));

		// Compares the distance between centres with half the summed sizes on each axis. Touching
		// edges count as a hit: two 10-wide boxes at x 0 and x 10 collide.
		return hOtoO <= (w1 + w2) / 2 && vOtoO <= (h1 + h2) / 2;
	}

	public GameSystem() {
	}

	public void init() {
	}

	void drawgundongtiao(Graphics g, int x, int y, int w, int h, int now,
			int total, int listnum, int listbegin) {
		g.setColor(119 << 16 | 204 << 8 | 255);
		g.drawRect(x, y, w - 1, h - 1);
		if (total != 0) {
			// Sets the thumb height to the visible share of the track. The thumb offset scales
			// listbegin over the scrollable range: with h 102, total 20, listnum 5 and listbegin
			// 15, it is 25 high at offset 75.
			int kuaih = (h - 2) * listnum / total;
			g.setColor(91 << 16 | 255 << 8 | 91);
			if (total <= listnum) {
				g.fillRect(x + 1, y + 1, w - 2, h - 2);
			} else {
				g.fillRect(x + 1, y + 1 + (h - 2) * (total - listnum) / total
						* listbegin / (total - listnum), w-2, kuaih);
			}
		}
	}

	private void drawYuanJiaoKuang(Graphics g, int x, int y,
			int[] xiangpiannamexywh) {
		g.setColor(0x7ac8ff);
		g.fillRoundRect(x + xiangpiannamexywh[0], y + xiangpiannamexywh[1],
				xiangpiannamexywh[2], xiangpiannamexywh[3], 5, 5);
		g.setColor(0x1184b6);
		g.fillRoundRect(xiangpiannamexywh[0] + x + 2, xiangpiannamexywh[1]
				+ y + 2, xiangpiannamexywh[2] - 4, xiangpiannamexywh[3] - 4,
				5, 5);
	}

	void drawYuanJiaoKuang1(Graphics g, int x, int y, int[] xiangpiannamexywh) {
		g.setColor(0x0673b4);
		g.fillRoundRect(x + xiangpiannamexywh[0], y + xiangpiannamexywh[1],
				xiangpiannamexywh[2], xiangpiannamexywh[3], 5, 5);
		g.setColor(0x00002f49);
		g.fillRoundRect(xiangpiannamexywh[0] + x + 2, xiangpiannamexywh[1]
				+ y + 2, xiangpiannamexywh[2] - 4, xiangpiannamexywh[3] - 4,
				5, 5);
	}

	// 画圆角矩形框
	private void drawYuanJiaoKuang(Graphics g, int xx, int yy, int ww, int hh) {
		g.setColor(0x7ac8ff);
		g.fillRoundRect(xx, yy, ww, hh, 5, 5);
		g.setColor(0x1184b6);
		g.fillRoundRect(xx + 2, yy + 2, ww - 4, hh - 4, 5, 5);
	}

	public static void drawTouMingKuang(Graphics g, int x, int y, int w, int h) {
		// Rounds w up to a multiple of 16, and an exact multiple stays as it is: 40 gives 48 and
		// 32 gives 32. The 4 px added afterwards sizes the frame, not the tiles, and the box is
		// centred on the requested area.
		int w1 = w / 16 * 16 + 16;
		if (w1 == w + 16)
			w1 -= 16;
		int wg = w1 / 16;

		w1 += 4;
		int h1 = h / 16 * 16 + 16;
		if (h1 == h + 16)
			h1 -= 16;
		int hg = h1 / 16;
		h1 += 4;
		int x1 = x + w / 2 - w1 / 2;
		int y1 = y + h / 2 - h1 / 2;
		for (int i = 0; i < wg; i++) {
			for (int j = 0; j < hg; j++) {
				g.drawRGB(argb, 0, 16, x1 + i * 16, y1 + j * 16, 16, 16, true);
			}
		}

		g.setColor(0xc7f217);
		g.drawRoundRect(x1 - 1, y1 - 1, w1 - 2, h1 - 2, 8, 8);
		g.setColor(0);
		g.drawRoundRect(x1, y1, w1 - 4, h1 - 4, 8, 8);

	}

	public static void drawMaiKuang(Graphics g, int xx, int yy, int ww, int hh) {
		// Three nested rounded fills, each inset by 1 px, give a dark edge, a light rim and a navy
		// body.
		g.setColor(0x484e48);
		g.fillRoundRect(xx, yy, ww, hh, 8, 8);
		g.setColor(0xcccccc);
		g.fillRoundRect(xx + 1, yy + 1, ww - 2, hh - 2, 8, 8);
		g.setColor(0x003366);
		g.fillRoundRect(xx + 2, yy + 2, ww - 4, hh - 4, 8, 8);
	}

}
