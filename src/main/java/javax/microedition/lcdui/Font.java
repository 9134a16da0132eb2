/*
 * Maps MIDP font sizes onto an Android Paint text size: small gives 16, large gives 24, and any
 * other size, medium included, gives 20. Face and style are ignored, and each getFont call builds
 * a new Font. ascent is stored as a positive distance, and height spans from ascent to descent.
 */
package javax.microedition.lcdui;

import android.graphics.Paint;

public class Font {

	public static final int FACE_SYSTEM = 0;
	public static final int STYLE_PLAIN = 0;
	public static final int SIZE_SMALL = 8;
	public static final int SIZE_MEDIUM = 0;
	public static final int SIZE_LARGE = 16;

	Paint paint = new Paint(0);
	int ascent;
	private int height;

	private Font(int size) {
		paint.setTextSize(size == SIZE_SMALL ? 16 : size == SIZE_LARGE ? 24 : 20);
		Paint.FontMetricsInt m = paint.getFontMetricsInt();
		ascent = -m.ascent;
		height = m.descent - m.ascent;
	}

	public static Font getFont(int face, int style, int size) {
		return new Font(size);
	}

	public int getHeight() {
		return height;
	}

	public int stringWidth(String s) {
		return Math.round(paint.measureText(s));
	}

	public int charWidth(char c) {
		return stringWidth(String.valueOf(c));
	}
}
