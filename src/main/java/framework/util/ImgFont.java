/*
 * Draws text from bitmap fonts. Each font is a sprite sheet paired with a char table: the
 * character at table index j sits in the cell at column j % columns and row j / columns, where
 * columns is the image width divided by the cell width. Each public draw method loads its sheet if
 * it is null (at start or after clear()), works out the cell size and passes everything to the
 * private drawString. drawString clips to one cell per character and shifts the whole sheet under
 * that clip.
 */
package framework.util;

import framework.animation.CollisionArea;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ImgFont {
	public static Image chrImg_smallhuang;
	public static Image chrImg_yellow;
	public static Image chrImg_blue;
	public static Image chrImg_red;
	private static char[] chr_num;
	private static Image[] numImg;
	private static char[] chr_num1;
	private static Image numImg1;
	private static char[] chr_num2;
	/**
	 * Cell width and height in pixels for the yellow sheet; drawYellowString uses it for both.
	 */
	public static int fontSize = 14;
	private static Image numImg2;
	public static char[] chr_yellow;
	public static char[] chr_red;

	public static void init() {
		initSmallHuang();
		initYellow();
		initBlue();
		initRed();
		initNum();
	}

	private static void initSmallHuang() {
	}

	private static void initYellow() {
		chr_yellow = new char[] { '生', '命', '怒', '气', '攻', '击', '防', '御',
				'暴', '等', '级', '经', '验', '补', '血', '升', '设', '置', '继',
				'续', '游', '戏', '存', '档', '音', '乐', '帮', '助', '返', '回',
				'主', '菜', '单', '宝', '石', '一', '二', '自', '动', '出', '售',
				'购', '买', '喂', '养', '装', '备', '是', '否', '开', '关' };
		chrImg_yellow = Tool.getImage("/rpg/img/word.png");
	}

	private static void initBlue() {
	}

	private static void initRed() {
		chr_red = new char[] { '0', '1', '2', '3', '4', '5', '6', '7', '8',
				'9', '+', '-' };
		chrImg_red = Tool.getImage("/rpg/img/f_7");
	}

	private static void initNum() {
		chr_num = new char[] { '0', '1', '2', '3', '4', '5', '6', '7', '8',
				'9', '*', '#', '/' };
		// Three numeric sheets share the 13-entry table chr_num; drawNum picks one by its index
		// argument, which must be 0 to 2.
		numImg = new Image[3];
		for (int i = 0; i < numImg.length; i++) {
			numImg[i] = Tool.getImage("/rpg/add/US" + i + ".png");
		}

	}

	private static void initNum1() {
		chr_num1 = new char[] { '0', '1', '2', '3', '4', '5', '6', '7', '8',
				'9' };
		numImg1 = Tool.getImage("/rpg/add/US4.png");
	}

	private static void initNum2() {
		chr_num2 = new char[] { '0', '1', '2', '3', '4', '5', '6', '7', '8',
				'9' };
		numImg2 = Tool.getImage("/rpg/add/US3.png");
	}

	/**
	 * Drops the references so the images can be reclaimed. Each draw method checks its image for
	 * null, so the next draw reloads that set.
	 */
	public static void clear() {
		chr_yellow = null;
		chrImg_smallhuang = null;
		chrImg_yellow = null;
		chrImg_blue = null;
		chrImg_red = null;
		chr_num = null;
		numImg = null;
		numImg1 = null;
		numImg2 = null;
	}

	public static void drawNum(Graphics g, String num, int x, int y,
			int anchorX, int anchorY, int i) {

		if (numImg == null)
			initNum();
		// The cell width is the sheet width split evenly over the 13 entries of chr_num, and the
		// cell height is the full sheet height, so each sheet must hold a single row.
		int numW = numImg[i].getWidth() / chr_num.length;
		int numH = numImg[i].getHeight();
		drawString(g, numImg[i], chr_num, numW, numH, num, x, y, anchorX,
				anchorY);
	}

	public static void drawNum1(Graphics g, String num, int x, int y,
			int anchorX, int anchorY) {
		if (numImg1 == null)
			initNum1();
		int numW = numImg1.getWidth() / chr_num1.length;
		int numH = numImg1.getHeight();
		drawString(g, numImg1, chr_num1, numW, numH, num, x, y, anchorX,
				anchorY);
	}

	public static void drawNum2(Graphics g, String num, int x, int y,
			int anchorX, int anchorY) {
		if (numImg2 == null)
			initNum2();
		int numW = numImg2.getWidth() / chr_num2.length;
		int numH = numImg2.getHeight();
		drawString(g, numImg2, chr_num2, numW, numH, num, x, y, anchorX,
				anchorY);
	}

	public static void drawYellowString(Graphics g, String str, int x, int y,
			int anchorX, int anchorY) {
		if (chrImg_yellow == null) {
			initYellow();
		}
		drawString(g, chrImg_yellow, chr_yellow, fontSize, fontSize, str, x, y,
				anchorX, anchorY);
	}

	public static void drawSmallHuangString(Graphics g, String str, int x,
			int y, int anchorX, int anchorY) {
	}

	public static void drawBlueString(Graphics g, String str, int x, int y,
			int anchorX, int anchorY) {
	}

	public static void drawRedString(Graphics g, String str, int x, int y,
			int anchorX, int anchorY) {
		if (chrImg_red == null) {
			initRed();
		}
		// Red glyph cells have a fixed size of 9 by 11 pixels.
		drawString(g, chrImg_red, chr_red, 9, 11, str, x, y, anchorX, anchorY);
	}

	private static void drawString(Graphics g, Image img, char[] lib,
			int fontWidth, int fontHeight, String str, int x, int y,
			int anchorX, int anchorY) {

		int ox = g.getClipX(), oy = g.getClipY(), ow = g.getClipWidth(), oh = g
				.getClipHeight();
		// Cells per sheet row. For example, a 126 px wide sheet with 9 px cells gives 14 per row,
		// so table index 15 sits at column 1, row 1.
		int xSum = img.getWidth() / fontWidth;
		char[] chrs = str.toCharArray();
		int clipy = y;
		int offy = 0;
		// Shifts the start x so the run of cells, chrs.length * fontWidth wide, is centred or
		// right aligned. For example, 3 red digits centred at 100 start at 100 - 27 / 2 = 87.
		switch (anchorX) {
		case Graphics.LEFT + Graphics.TOP:
			break;
		case Graphics.HCENTER:
			x -= chrs.length * fontWidth / 2;
			break;
		case Graphics.RIGHT:
			x -= chrs.length * fontWidth;
			break;
		}
		// offy moves both the clip and the sheet up: by half a cell for VCENTER (11 px cell gives
		// 5) or by a full cell for BOTTOM.
		switch (anchorY) {
		case Graphics.LEFT + Graphics.TOP:
			break;
		case Graphics.VCENTER:
			offy = (fontHeight >> 1);
			clipy -= offy;
			break;
		case Graphics.BOTTOM:
			offy = fontHeight;
			clipy -= offy;
			break;
		}
		for (int i = 0; i < chrs.length; i++) {
			char c = chrs[i];

			boolean drawed = false;
			for (int j = 0; j < lib.length; j++) {
				if (lib[j] == c) {
					// Clip to the i-th destination cell, then place the sheet so that cell j's
					// top-left corner lands there, by subtracting its column times the width and
					// its row times the height.
					g.setClip(i * fontWidth + x, clipy, fontWidth, fontHeight);
					g.drawImage(img, i * fontWidth + x - j % xSum * fontWidth, y
							- j / xSum * fontHeight - offy, Graphics.LEFT
							+ Graphics.TOP);
					drawed = true;
					break;
				}
			}
			// A character missing from the table is drawn with the device font in yellow, clipped
			// to the same cell; that colour stays set on g afterwards.
			if (!drawed) {
				g.setClip(i * fontWidth + x, clipy, fontWidth, fontHeight);
				g.setColor(0xffff00);
				g.drawChar(c, i * fontWidth + x, clipy, Graphics.LEFT
						| Graphics.TOP);
			}
		}
		// Restores the caller's clip saved at the start, since every glyph replaced it.
		g.setClip(ox, oy, ow, oh);
	}

	public static void drawYellowString(Graphics g, String string, int ux,
			int uy, CollisionArea area) {

		// Centres the text on the area's midpoint, moved by ux and uy. For example, area x 10 and
		// width 40 with ux 0 gives a centre x of 30.
		drawYellowString(g, string, (area.x + ux + area.width / 2), area.y + uy
				+ area.height / 2, Graphics.HCENTER, Graphics.VCENTER);
	}

	public static void drawRedString(Graphics g, String string, int ux, int uy,
			CollisionArea area) {
		drawRedString(g, string, (area.x + ux + area.width / 2), area.y + uy
				+ area.height / 2, Graphics.HCENTER, Graphics.VCENTER);
	}

}
