/*
 * Static helpers: random numbers from one shared Random, splitting, replacing and width-based line
 * wrapping of strings, image loading as PNG resources or through ImageGroup, asset streams,
 * rectangle and point tests, integer square root, and image scaling and graying. setWidth and
 * cutString1 work as a pair through widtharray and widthindex: setWidth fills the two line widths
 * from a character frame and resets the index, then cutString1 alternates between those widths as
 * it wraps.
 */
package framework.util;

import com.nordanex.ShanZhaiActivity;

import framework.Sys;
import framework.animation.CollisionArea;
import framework.animation.Playerr;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Tool {


	public static Random random = new Random();

	public static int getRandom() {
		// The unsigned shift clears the sign bit, giving 0 to 2^31 - 1.
		return random.nextInt() >>> 1;
	}

	public static int getRandom(int modulus) {
		return Math.abs(random.nextInt()) % modulus;
	}

	public static int getRandomZF(int modulus) {
		// Keeps the sign of nextInt, so the result runs from -(modulus - 1) to modulus - 1.
		return random.nextInt() % modulus;
	}

	public static int getRandomIn(int from, int to) {
		// Both ends are inclusive. For example, 3 to 5 gives getRandom() % 3 + 3, which is 3, 4 or
		// 5.
		return getRandom() % (to - from + 1) + from;
	}

	/**
	 * 字符串按符号分割
	 * 
	 * @param original
	 * @param regex
	 * @return
	 */
	public static String[] split(String original, String regex) {
		// Splits on the literal text, not a pattern, and keeps empty pieces. For example, "a,,b"
		// split on "," gives "a", "" and "b", and text with no match comes back as one element.
		Vector v = new Vector();
		int pos = 0;
		int index = original.indexOf(regex);
		while (index < original.length() && index != -1) {
			String a = original.substring(pos, index);
			v.addElement(a);
			pos = index + regex.length();
			index = original.indexOf(regex, pos);
		}
		v.addElement(original.substring(pos));

		String result[] = new String[v.size()];
		for (int i = 0; i < v.size(); i++) {
			result[i] = (String) v.elementAt(i);
		}
		return result;
	}

	public static String[] cutString(Font font, String src, int n) {
		Vector vec = new Vector();
		StringBuffer sb = new StringBuffer();
		char c;

		for (int i = 0; i < src.length(); i++) {
			c = src.charAt(i);

			// Greedy wrap: when adding this char would exceed n pixels, the current line is stored
			// and the char starts a new one. The last line is always added, so an empty src gives
			// one empty string.
			if (font.stringWidth(sb.toString() + src.charAt(i)) > n) {
				vec.addElement(sb.toString());
				sb.delete(0, sb.toString().length());
				sb.append(c);
			} else {
				sb.append(c);
			}
		}
		vec.addElement(sb.toString());

		String[] helpContext = new String[vec.size()];
		vec.copyInto(helpContext);

		return helpContext;
	}

	/*
	 * 设置角色的宽度是什么样子的，方便分行绘制
	 */
	static int[] widtharray = { 206, 206 };

	/**
	 * Selects which entry of widtharray limits the line being filled; it switches between 0 and 1.
	 */
	static int widthindex = 0;

	public static void setWidth(Playerr playerr, int face) {
		CollisionArea[] collisionAreas = playerr.getFrame(face)
				.getCollisionAreas(1, 2);

		// Copies the widths of the first two areas returned for the frame, then resets the index
		// so the next cutString1 starts with the first width.
		for (int i = 0; i < widtharray.length; i++) {
			widtharray[i] = (collisionAreas[i].width);
		}
		widthindex = 0;
	}

	/*
	 * 按照角色的头尾描绘，宽度不断变化的分行文件的cut
	 */
	public static String[] cutString1(Font font, String src, int n) {
		Vector vec = new Vector();
		StringBuffer sb = new StringBuffer();
		char c;

		for (int i = 0; i < src.length(); i++) {
			c = src.charAt(i);

			// Each wrap switches to the other width, and the index carries over between calls
			// until setWidth resets it. For example, widths 100 and 60 give lines of up to 100,
			// 60, 100 pixels, and so on.
			if (font.stringWidth(sb.toString() + src.charAt(i)) > widtharray[widthindex]) {
				widthindex++;
				if (widthindex > 1) {
					widthindex = 0;
				}
				vec.addElement(sb.toString());
				sb.delete(0, sb.toString().length());
				sb.append(c);
			} else {
				sb.append(c);
			}
		}
		vec.addElement(sb.toString());

		String[] helpContext = new String[vec.size()];
		vec.copyInto(helpContext);

		return helpContext;
	}

	public static String replaceAll(String original, String replace,
			String replaceBy) {
		String temp = original;
		int index = 0;
		final int replacePos = 0;
		final int replaceLength = replace.length();
		// An empty search string returns the original unchanged.
		if (replaceLength == 0) {
			return temp;
		}

		index = temp.indexOf(replace);
		while (index != -1) {
			temp = temp.substring(replacePos, index) + replaceBy
					+ temp.substring(index + replaceLength);
			// The search resumes after the inserted text, so a replacement containing the search
			// text is not matched again. For example, "aa" with "a" replaced by "ab" gives "abab".
			index = temp.indexOf(replace, index + replaceBy.length());
		}

		return temp;
	}

	public static Image getImage(String src) {

		// In PNG mode ".png" is added if missing. Names ending in ".png" load as resources; any
		// other name goes through ImageGroup. A failed PNG load is logged and returns null.
		if (Sys.USE_ORIGINAL_PNG) {
			if (!src.endsWith(".png")) {
				src += ".png";
			}
		}

		Image image = null;
		if (src.endsWith(".png")) {
			try {
				image = Image.createImage(src);
			} catch (IOException e) {
				CatLog.printError(e);
				if (Sys.ENABLE_LOG) {
					System.out.println("error loading[png] " + src);
				}
			}

		} else {
			image = ImageGroup.createImg(src);

		}
		return image;

	}

	public static Image getImage(String src, int transcolor) {
		Image image = null;
		if (Sys.USE_ORIGINAL_PNG) {
			image = getImage(src);
		} else {
			if (src.endsWith(".png")) {
				// Cuts everything from the first ".png" before passing the name and transcolor to
				// ImageGroup; in PNG mode transcolor plays no part.
				src = src.substring(0, src.indexOf(".png"));
			}
			image = ImageGroup.createImg(src, transcolor);
		}

		return image;

	}

	public static DataInputStream getDataInputStream(String src) {

		DataInputStream dis = null;
		// Asset paths are relative, so a leading slash is dropped. If the open fails, a stream
		// over an empty array is returned, so reads hit end of file.
		if (src.startsWith("/")) {
			src = src.substring(1);
		}
		try {
			dis = new DataInputStream(ShanZhaiActivity.getInstance().getAssets()
					.open(src));
		} catch (IOException e) {
			byte buf[] = {};
			System.out.println("err open file: " + src);
			dis = new DataInputStream(new ByteArrayInputStream(buf));
		}

		return dis;

	}

	public static boolean intersects(int x, int y, int w, int h, int x2,
			int y2, int w2, int h2) {
		boolean flag = false;
		// h_x is the horizontal distance between the centres and w_x the vertical one. Each is
		// compared with half the summed sizes, and touching counts: (0,0,10,10) and (10,0,10,10)
		// have centres 10 apart, which is at most 10, so the result is true.
		int h_x = Math.abs(((w >> 1) + x) - ((w2 >> 1) + x2));
		int w_x = Math.abs(((h >> 1) + y) - ((h2 >> 1) + y2));

		if (h_x <= ((w + w2) >> 1)) {
			if (w_x <= ((h + h2) >> 1)) {
				flag = true;
			}
		}
		return flag;
	}

	public static boolean inside(int X, int Y, int x, int y, int w, int h) {
		boolean result = false;
		int i = w | h;
		// The point counts as inside when it is at or past the origin and strictly before x + w
		// and y + h. The "< x" and "< y" tests accept sums that overflowed, and a negative w or h
		// gives false.
		if (i >= 0 && X >= x && Y >= y) {
			i = w + x;
			int i1 = h + y;
			if ((i < x || i > X) && (i1 < y || i1 > Y))
				result = true;
		}
		return result;
	}

	public static boolean contains(int x, int y, int width, int height, int X,
			int Y, int W, int H) {
		boolean result = false;
		int w = width;
		int h = height;
		// True when the second rectangle lies inside the first, with overflow-aware edge tests.
		// For example, (0,0,10,10) contains (2,2,8,8), because the right edges 10 and 10 satisfy i
		// <= w.
		if (((w | h | W | H) >= 0) && (X >= x) && (Y >= y)) {
			w += x;
			int i = W + X;
			if (i <= X ? (w < x && i <= w) : (w < x || i <= w)) {
				h += y;
				int i1 = H + Y;
				if (i1 <= Y ? (h < y && i1 <= h) : (h < y || i1 <= h)) {
					result = true;
				}
			}
		}
		return result;
	}

	/**
	 * 根据概率判断true or false
	 * 
	 * @param a
	 * @return
	 */
	public static boolean getProb(int a) {
		// True when the random number is divisible by a, about one time in a.
		return (getRandom() % a == 0 ? true : false);

	}

	/**
	 * 根据概率判断true or false
	 * 
	 * @param a
	 * @param b
	 * @return
	 */
	public static boolean getProb(int a, int b) {
		// getRandomIn(0, b) yields b + 1 values, so the chance is about a / (b + 1). For example,
		// a 30 and b 99 gives 30 of 100.
		return (getRandomIn(0, b) < a ? true : false);
	}

	public static final long sqrt(long a1) {
		long a2 = 0L;
		// Bitwise floor square root: a3 starts at 2^62 and moves down two bits per step while a2
		// builds the root. sqrt(10) gives 3, and negative input gives 0.
		long a3 = 4611686018427387904L;
		do {
			if (a3 <= 0L)
				break;
			if (a1 >= a2 + a3) {
				a1 = a1 - (a2 + a3);
				a2 = (a2 >> 1) + a3;
			} else {
				a2 = a2 >> 1;
			}
			a3 = a3 >> 2;
		} while (true);
		return a2;
	}

	public final static Image zoomImage(Image src, int des_w, int des_h) {
		int src_w = src.getWidth();
		int src_h = src.getHeight();

		int source[] = new int[src_w * src_h];
		src.getRGB(source, 0, src_w, 0, 0, src_w, src_h);

		// tabY and tabX map each destination row and column to a source one with an error
		// accumulator over the larger size (nearest-neighbour scaling).
		int tabY[] = new int[des_h];
		int tabX[] = new int[des_w];

		int posS = 0, posD = 0, psrc = 0, pdes = 0, l = 0;
		if (src_h > des_h)
			l = src_h;
		else
			l = des_h;
		int i = 0;
		for (; i <= l; i++) {
			tabY[posD] = posS;
			psrc += src_h;
			pdes += des_h;
			if (psrc > l) {
				psrc -= l;
				posS++;
			}
			if (pdes > l) {
				pdes -= l;
				posD++;
			}
		}
		i = posS = posD = psrc = pdes = l = 0;
		if (src_w > des_w)
			l = src_w;
		else
			l = des_w;

		for (; i <= l; i++) {
			tabX[posD] = (short) posS;
			psrc += src_w;
			pdes += des_w;
			if (psrc > l) {
				psrc -= l;
				posS++;
			}
			if (pdes > l) {
				pdes -= l;
				posD++;
			}
		}

		int[] desArray = new int[des_w * des_h];
		posS = posD = 0;
		l = -1;
		for (i = 0; i < des_h; i++) {
			if (l != tabY[i]) {
				psrc = 0;
				for (int n = 0; n < des_w; n++) {
					desArray[posD + psrc] = source[tabX[n] + posS];
					psrc++;
				}
				posS += (tabY[i] - l) * src_w;
			} else
				System.arraycopy(desArray, posD - des_w, desArray, posD, des_w);
			l = tabY[i];
			posD += des_w;
		}

		return Image.createRGBImage(desArray, des_w, des_h, true);
	}

	public static final Image grayImage(Image img) {
		if (img != null) {
			int img_w = img.getWidth();
			int img_h = img.getHeight();
			int[] img_rgb = new int[img_w * img_h];
			img.getRGB(img_rgb, 0, img_w, 0, 0, img_w, img_h);
			for (int i = 0; i < img_rgb.length; i++) {
				int ALF = (img_rgb[i] >> 24) & 0xff;
				int R = (img_rgb[i] >> 16) & 0xff;
				int G = (img_rgb[i] >> 8) & 0xff;
				int B = (img_rgb[i]) & 0xff;
				// The weights sum to 256, so >> 8 averages and + 128 rounds. White gives (255 *
				// 256 + 128) >> 8 = 255, and alpha is kept.
				int GRAY = (R * 77 + G * 151 + B * 28 + 128) >> 8;
				img_rgb[i] = ALF << 24 | GRAY << 16 | GRAY << 8 | GRAY;
			}
			return Image.createRGBImage(img_rgb, img_w, img_h, true);
		} else
			return null;
	}

	/**
	 * 获得随机布尔
	 * 
	 * @return
	 */
	public static boolean getRandomBoolean() {
		// nextInt() % 2 is 0 for even values and 1 or -1 for odd ones.
		return random.nextInt() % 2 == 0 ? true : false;
	}

	/**
	 * drawRegion 的兼容方法
	 * 
	 */
	public static void myDrawRegion(Graphics g, Image img, int paintx,
			int painty, int w, int h, int rotate, int scrx, int scry, int p) {

		// paintx and painty are passed as the source corner and scrx and scry as the destination.
		g.drawRegion(img, paintx, painty, w, h, rotate, scrx, scry, p);
	}

	/*
	 * 用裁剪区域配合drawImage绘制图片的一部分
	 */
	public static void myDrawImage(Graphics g, Image img, int paintx,
			int painty, int w, int h, int rotate, int scrx, int scry, int p) {

		int ox = g.getClipX(), oy = g.getClipY(), ow = g.getClipWidth(), oh = g
				.getClipHeight();
		// clipRect intersects with the caller's clip, so drawing stays inside it. The image is
		// placed so that its point (paintx, painty) lands at (scrx, scry).
		g.clipRect(scrx, scry, w, h);
		g.drawImage(img, scrx - paintx, scry - painty, p);
		g.setClip(ox, oy, ow, oh);

	}

	/**
	 * 判断点是否在框中 真，在 false，不在
	 */
	public static boolean dianInKuang(Point p, int[] kuang) {
		// kuang is {left, top, right, bottom}, and edges count as inside.
		if (p.x >= kuang[0] && p.x <= kuang[2] && p.y >= kuang[1]
				&& p.y <= kuang[3]) {
			return true;
		}
		return false;
	}

	public static boolean dianInKuang(Point p, CollisionArea kuang) {
		// Both edges are inclusive, so a point at x + width still counts.
		if (p.x >= kuang.x && p.x <= kuang.x + kuang.width && p.y >= kuang.y
				&& p.y <= kuang.y + kuang.height) {
			return true;
		}
		return false;
	}

}
