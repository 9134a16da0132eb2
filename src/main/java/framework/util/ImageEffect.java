/*
 * Pixel effects for MIDP images. The blur reads a region strip by strip into the shared temp
 * buffer and draws each strip straight to a Graphics. The other effects read a whole Image into
 * ARGB ints with getPixels, rewrite each pixel and build a new Image with drawPixels. alfImage and
 * createShade first draw over an opaque magenta key colour, then make pixels that still equal the
 * key transparent.
 */
package framework.util;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ImageEffect {
	public final static int BLUR_LEFT = 1;
	public final static int BLUR_RIGHT = 2;
	public final static int BLUR_BOTH = 3;
	public static int temp[] = new int[10000];

	// 模糊效果
	public static void paintBlurEffect(Image src, Graphics g, int x, int y,
			int width, int height, int blurAmount, int desAmount, int blurType) {
		try {
			int[] buf = temp;
			// Only the remainder mod 128 is used, so for non-negative input the blur weight stays
			// below 128/128.
			int d = (blurAmount % 128);
			int maxBlock = temp.length / width;
			boolean done = false;
			int yy = 0;
			while (!done) {
				// The strip height is limited by the buffer. With width 240, maxBlock is 41 and a
				// full strip holds 40 rows, so a height of 100 draws 40, 40, then the last 20 rows
				// and stops.
				int block = height - yy;
				if (block > maxBlock) {
					block = maxBlock - 1;
				} else {
					done = true;
				}
				int size = width * block;
				src.getRGB(buf, 0, width, x, y + yy, width, block);
				blurDesaturateBlock(size, buf, d, desAmount, blurType);
				g.drawRGB(buf, 0, width, x, y + yy, width, block, false);
				yy += block;
			}
		} catch (Exception ex) {
			CatLog.printError(ex);
		}
	}

	/**
	 * Works in place over the first size pixels as one flat run, so the blur carries across row
	 * ends. Each pass is a running average, out = current + (previous out - current) * blurAmount
	 * / 128, that starts from black.
	 */
	static void blurDesaturateBlock(int size, int[] buf, int blurAmount,
			int desAmount, int blurType) {
		int r1 = 0;
		int b1 = 0;
		int r1b1 = 0;
		int g1 = 0;
		// Bit 1 runs a backward pass, so colour smears toward lower indices. Red and blue share
		// one multiply in the 0xff00ff lanes, and the mask removes bits that spill between them.
		if ((blurType & 1) == 1) {
			for (int k = size - 1; k >= 0; k--) {
				int c2 = buf[k];
				int r2b2 = (c2 & 0xff00ff);
				int g2 = (c2 & 0xff00);
				// With blurAmount 64, a previous blue of 200 and a current blue of 0, the new blue
				// is (200 * 64) >> 7 = 100.
				r1b1 = (((r1b1 - r2b2) * blurAmount >> 7) + r2b2) & 0xff00ff;
				g1 = (((g1 - g2) * blurAmount >> 7) + g2) & 0xff00;

				int color = r1b1 | g1;
				buf[k] = color;
			}
		}
		// Bit 2 runs a forward pass that blurs each channel and then pulls it toward grey by
		// desAmount / 128; at 128 the result is fully grey.
		if ((blurType & 2) == 2) {
			for (int k = 0; k < size; k++) {
				int c2 = buf[k];
				int r2 = (c2 & 0xff0000);
				int g2 = (c2 & 0xff00);
				int b2 = (c2 & 0xff);

				r1 = r2 + ((r1 - r2) * blurAmount >> 7);
				g1 = g2 + ((g1 - g2) * blurAmount >> 7);
				b1 = b2 + ((b1 - b2) * blurAmount >> 7);

				// The grey level is (r + g + b + 16) / 4, so r = g = b = 200 gives 616 >> 2 = 154.
				// r1 and g1 sit in their shifted positions, which is why they are shifted down
				// first.
				int lum = ((r1 >> 16) + (g1 >> 8) + b1 + 16) >> 2;

				int desR = lum << 16;
				int desG = lum << 8;
				int desB = lum;
				desR = (r1 + ((desR - r1) * desAmount >> 7));
				desG = (g1 + ((desG - g1) * desAmount >> 7));
				desB = (b1 + ((desB - b1) * desAmount >> 7));

				int color = (desR & 0xff0000) | (desG & 0xff00) | desB;
				buf[k] = color;
			}
		}
	}

	/**
	 * Each channel is scaled by its own luminance weight instead of being summed, so white becomes
	 * (76, 149, 29).
	 */
	public static Image effect_hoodwink(Image src) { // 小视镜效果
		int srcW = src.getWidth();
		int srcH = src.getHeight();
		int srcPixels[] = getPixels(src);

		for (int i = 0; i < srcH; i++) {
			for (int ii = 0; ii < srcW; ii++) {
				int argb = srcPixels[i * srcW + ii];
				// For alpha of 128 and above the arithmetic shift gives a negative a, but a << 24
				// restores the same eight bits, so alpha is kept here and in the effects below.
				int a = (argb & ~0x00FFFFFF) >> 24;
				int r = (argb & 0x00FF0000) >> 16;
				int g = (argb & 0x0000FF00) >> 8;
				int b = argb & 0x000000FF;
				r = (int) (r * 0.299);
				g = (int) (g * 0.587);
				b = (int) (b * 0.114);
				srcPixels[i * srcW + ii] = (a << 24) | (r << 16) | (g << 8) | b;
			}
		}
		return drawPixels(srcPixels, srcW, srcH);
	}

	public static Image effect_black_white(Image src) { // 黑白效果
		int srcW = src.getWidth();
		int srcH = src.getHeight();
		int srcPixels[] = getPixels(src);
		for (int i = 0; i < srcH; i++) {
			for (int ii = 0; ii < srcW; ii++) {
				int argb = srcPixels[i * srcW + ii];
				int a = (argb & ~0x00FFFFFF) >> 24;
				int r = (argb & 0x00FF0000) >> 16;
				int g = (argb & 0x0000FF00) >> 8;
				int b = argb & 0x000000FF;

				// Weighted grey, for example (200, 100, 50) gives 59.8 + 58.7 + 5.7 = 124.
				int temp = (int) (r * 0.299 + g * 0.587 + b * 0.114);
				r = temp;
				g = temp;
				b = temp;
				srcPixels[i * srcW + ii] = (a << 24) | (r << 16) | (g << 8) | b;
			}
		}
		return drawPixels(srcPixels, srcW, srcH);
	}

	public static Image effect_negative(Image src) { // 负片效果
		int srcW = src.getWidth();
		int srcH = src.getHeight();
		int srcPixels[] = getPixels(src);
		for (int i = 0; i < srcH; i++) {
			for (int ii = 0; ii < srcW; ii++) {
				int argb = srcPixels[i * srcW + ii];
				int a = (argb & ~0x00FFFFFF) >> 24;
				int r = 255 - ((argb & 0x00FF0000) >> 16);
				int g = 255 - ((argb & 0x0000FF00) >> 8);
				int b = 255 - (argb & 0x000000FF);
				srcPixels[i * srcW + ii] = (a << 24) | (r << 16) | (g << 8) | b;
			}
		}
		return drawPixels(srcPixels, srcW, srcH);
	}

	public static Image effect_light_contrast(Image src, double contrast1,
			int light1, double contrast2, int light2, int x, int y, int rad) {// 照明和对比度操作
		// Builds a mask the size of src that is black except for a red disc of diameter rad
		// centred on (x, y).
		Image tmp = Image.createImage(src.getWidth(), src.getHeight());
		Graphics g1 = tmp.getGraphics();
		g1.setColor(0xff000000);
		g1.fillRect(0, 0, tmp.getWidth(), tmp.getHeight());
		g1.setColor(0xffff0000);
		g1.fillArc(x - rad / 2, y - rad / 2, rad, rad, 0, 360);
		int tempPixels[] = getPixels(tmp);

		int srcW = src.getWidth();
		int srcH = src.getHeight();
		int srcPixels[] = getPixels(src);
		for (int i = 0; i < srcH; i++) {
			for (int ii = 0; ii < srcW; ii++) {
				int argb = srcPixels[i * srcW + ii];
				int a = (argb & ~0x00FFFFFF) >> 24;
				int r = (argb & 0x00FF0000) >> 16;
				int g = (argb & 0x0000FF00) >> 8;
				int b = argb & 0x000000FF;
				// With alpha ignored, pixels under the disc use contrast1 and light1, and all
				// others use contrast2 and light2.
				if ((tempPixels[i * srcW + ii] & 0x00FFFFFF) == 0x00FF0000) {
					r = (int) (r * contrast1 + light1);
					g = (int) (g * contrast1 + light1);
					b = (int) (b * contrast1 + light1);

				} else {
					r = (int) (r * contrast2 + light2);
					g = (int) (g * contrast2 + light2);
					b = (int) (b * contrast2 + light2);
				}
				// The result is clamped, so 200 * 1.5 + 20 = 320 becomes 255.
				if (r > 255)
					r = 255;
				else if (r < 0)
					r = 0;
				if (g > 255)
					g = 255;
				else if (g < 0)
					g = 0;
				if (b > 255)
					b = 255;
				else if (b < 0)
					b = 0;
				srcPixels[i * srcW + ii] = (a << 24) | (r << 16) | (g << 8) | b;
			}
		}
		return drawPixels(srcPixels, srcW, srcH);
	}

	public static int[] getPixels(Image src) { // 获取像素
		int w = src.getWidth();
		int h = src.getHeight();
		int[] pixels = new int[w * h];
		src.getRGB(pixels, 0, w, 0, 0, w, h);
		return pixels;
	}

	public static Image drawPixels(int[] pixels, int w, int h) { // 绘制像素
		return Image.createRGBImage(pixels, w, h, true);
	}

	/**
	 * 图片透明
	 * 
	 * @param image
	 * @param alpha
	 *            范围为0-255
	 * @return
	 */
	public final static Image alfImage(Image image, int alpha) {
		// A null image returns null. Alpha below 0 becomes 0, and alpha above 255 returns the
		// image unchanged.
		if (image != null) {
			if (alpha < 0) {
				alpha = 0;
			} else if (alpha > 255) {
				return image;
			}
			int imgW = image.getWidth();
			int imgH = image.getHeight();
			int buffer[] = new int[imgW * imgH];
			Image buf = Image.createImage(imgW, imgH);
			int color = 0xffff00ff;
			Graphics g = buf.getGraphics();
			g.setColor(color);

			g.fillRect(0, 0, imgW, imgH);
			g.drawImage(image, 0, 0, Graphics.LEFT | Graphics.TOP);

			buf.getRGB(buffer, 0, imgW, 0, 0, imgW, imgH);
			// The pixels read from the mutable buffer are opaque, so this AND replaces their alpha
			// byte. For example, alpha 128 gives a mask of 0x80FFFFFF.
			int tmp = (((alpha << 24) & 0xFFFFFFFF) | 0x00FFFFFF);
			for (int i = 0; i < buffer.length; i++) {
				if (buffer[i] == color) {
					buffer[i] = 0x00000000;
				} else {
					buffer[i] = buffer[i] & tmp;
				}
			}
			return Image.createRGBImage(buffer, imgW, imgH, true);
		}
		return null;
	}

	/**
	 * create a shade image with little transparency
	 * 
	 * @param img
	 *            The Image you want make as a shade image
	 * @param rotate
	 *            rotate the image to left, right, down. (Sprite.TRANS_ROT270,
	 *            Sprite.TRANS_ROT90, Sprite.TRANS_ROT180, default not rotated)
	 * @param xPer
	 *            the width percent of the shade image
	 * @param yPer
	 *            the height percent of the shade image
	 * @param left
	 *            reflect to the left
	 * @return the shade image
	 */
	public static Image createShade(Image img, int rotate, int xPer, int yPer,
			boolean left) {
		int color = 0xffff00ff;
		// Transforms numbered 4 and up turn the image a quarter turn, so width and height swap.
		int width = rotate < 4 ? img.getWidth() : img.getHeight();
		int height = rotate < 4 ? img.getHeight() : img.getWidth();
		Image buf = Image.createImage(width, height);
		Graphics g = buf.getGraphics();
		g.setColor(color);
		g.fillRect(0, 0, width, height);
		g.drawRegion(img, 0, 0, img.getWidth(), img.getHeight(), rotate, 0, 0,
				Graphics.LEFT | Graphics.TOP);
		int rgb[] = new int[width * height];
		buf.getRGB(rgb, 0, width, 0, 0, width, height);

		for (int i = 0; i < rgb.length; i++) {
			if (rgb[i] == color) {
				rgb[i] = 0;
			}
		}
		// The output size is a percentage, so a height of 80 at yPer 50 gives h = 40.
		int w = (width * xPer) / 100;
		int h = (height * yPer) / 100;

		int[] rgb2 = new int[w * h];
		int offx;
		int offy;

		if (left) {
			for (int i = 0; i < h; i++) {
				offx = i * w + (w - width) * i / h;
				// Row i copies source row i * height / h, which is every second row when 80 is
				// scaled to 40. offx shifts each run sideways by an amount that changes with i,
				// which slants the shade; the other branch slants it the opposite way.
				offy = i * height / h;
				System.arraycopy(rgb, offy * width + Math.max(0, i * w - offx), rgb2,
						Math.max(i * w, offx), Math.min(w, width));
			}
		} else {
			for (int i = 0; i < h; i++) {
				offx = i * w + (w - width) * (h - i - 1) / h;
				offy = i * height / h;
				System.arraycopy(rgb, offy * width + Math.max(0, i * w - offx), rgb2,
						Math.max(i * w, offx), Math.min(w, width));
			}
		}

		for (int i = 0; i < rgb2.length; i++) {
			// Only the alpha bits that overlap 0x66 are kept, so an opaque pixel becomes black at
			// alpha 102 and a transparent one stays 0.
			rgb2[i] = (rgb2[i] & 0x66000000);
		}

		return Image.createRGBImage(rgb2, w, h, true);

	}

}
