/*
 * Implements MIDP drawing on an android.graphics.Canvas, adding the translate offset to drawing
 * coordinates. A fill paint serves filled shapes and images, and a stroke paint serves outlines;
 * setColor updates both. The clip is stored in canvas coordinates and kept one save level above
 * the canvas base. anchorX and anchorY turn anchors into top-left positions, drawRegion expresses
 * transforms as an affine matrix, and text uses the current Font's own Paint.
 */
package javax.microedition.lcdui;

import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

/**
 * MIDP Graphics on an android.graphics.Canvas, without anti-aliasing or bitmap filtering
 */
public class Graphics {

	public static final int HCENTER = 1;
	public static final int VCENTER = 2;
	public static final int LEFT = 4;
	public static final int RIGHT = 8;
	public static final int TOP = 16;
	public static final int BOTTOM = 32;
	public static final int BASELINE = 64;

	public android.graphics.Canvas canvas;
	public Paint fillPaint = new Paint(0);
	private Paint drawPaint = new Paint(0);
	private Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
	private int color = 0xff000000;
	/**
	 * tx and ty are the sum of all translate calls. clipX and clipY already include that offset,
	 * while clipW and clipH are plain sizes.
	 */
	private int tx, ty, clipX, clipY, clipW, clipH;

	public Graphics(android.graphics.Canvas canvas) {
		this.canvas = canvas;
		drawPaint.setStyle(Paint.Style.STROKE);
		// With a null canvas, the clip size stays 0x0.
		if (canvas != null) {
			clipW = canvas.getWidth();
			clipH = canvas.getHeight();
		}
	}

	public void setColor(int rgb) {
		// The alpha byte is always forced to 0xFF, so 0x80FF0000 becomes 0xFFFF0000.
		color = 0xff000000 | rgb;
		fillPaint.setColor(color);
		drawPaint.setColor(color);
	}

	public void setClip(int x, int y, int w, int h) {
		clipX = x + tx;
		clipY = y + ty;
		clipW = w;
		clipH = h;
		// restoreToCount(1) discards the clip from any earlier setClip, so the new clip replaces
		// the old one instead of intersecting it. The save that follows lets the next call undo
		// this clip in turn.
		canvas.restoreToCount(1);
		canvas.save();
		canvas.clipRect(clipX, clipY, clipX + w, clipY + h);
	}

	public void clipRect(int x, int y, int w, int h) {
		// Intersects with the stored clip. With clip 0,0,640,360 and no translation,
		// clipRect(600,300,100,100) gives x2=640 and y2=360, a 40x60 clip. Disjoint rectangles
		// give 0x0. tx and ty are subtracted because setClip adds them back.
		int x1 = Math.max(clipX, x + tx), y1 = Math.max(clipY, y + ty);
		int x2 = Math.min(clipX + clipW, x + tx + w), y2 = Math.min(clipY + clipH, y + ty + h);
		setClip(x1 - tx, y1 - ty, Math.max(0, x2 - x1), Math.max(0, y2 - y1));
	}

	public int getClipX() {
		// Removes the current translation, so the result is in the caller's coordinates.
		return clipX - tx;
	}

	public int getClipY() {
		return clipY - ty;
	}

	public int getClipWidth() {
		return clipW;
	}

	public int getClipHeight() {
		return clipH;
	}

	public void translate(int x, int y) {
		tx += x;
		ty += y;
	}

	public Font getFont() {
		return font;
	}

	public void setFont(Font font) {
		this.font = font;
	}

	static int anchorX(int x, int w, int anchor) {
		// HCENTER is checked before RIGHT, and with neither flag the point is the left edge.
		// x=100, w=40 with HCENTER gives 80.
		return (anchor & HCENTER) != 0 ? x - w / 2 : (anchor & RIGHT) != 0 ? x - w : x;
	}

	static int anchorY(int y, int h, int anchor) {
		// VCENTER is checked before BOTTOM; any other anchor, BASELINE included, is treated as the
		// top edge.
		return (anchor & VCENTER) != 0 ? y - h / 2 : (anchor & BOTTOM) != 0 ? y - h : y;
	}

	public void drawImage(Image img, int x, int y, int anchor) {
		canvas.drawBitmap(img.bitmap, anchorX(x, img.getWidth(), anchor) + tx,
				anchorY(y, img.getHeight(), anchor) + ty, fillPaint);
	}

	public void drawRegion(Image img, int sx, int sy, int w, int h, int transform, int x, int y, int anchor) {
		// Bit 4 swaps the axes, so the destination is h by w. Bit 2 flips along the source x axis
		// and bit 1 along the source y axis. For transform 5, cx=-1 and cy=1, so the source's
		// top-left lands at the destination's top-right.
		boolean swap = (transform & 4) != 0;
		int dw = swap ? h : w, dh = swap ? w : h;
		x = anchorX(x, dw, anchor) + tx;
		y = anchorY(y, dh, anchor) + ty;
		int p = (transform & 2) != 0 ? -1 : 1, q = (transform & 1) != 0 ? -1 : 1;
		int cx = swap ? q : p, cy = swap ? p : q;
		// A flipped axis starts at the far edge, so the negative scale still lands the region
		// inside x..x+dw and y..y+dh.
		int ox = cx < 0 ? x + dw : x, oy = cy < 0 ? y + dh : y;
		Matrix m = new Matrix();
		m.setValues(swap ? new float[] { 0, cx, ox, cy, 0, oy, 0, 0, 1 }
				: new float[] { cx, 0, ox, 0, cy, oy, 0, 0, 1 });
		// Applied before the flip and swap, so the source point (sx, sy), rather than the bitmap's
		// corner, maps to (ox, oy).
		m.preTranslate(-sx, -sy);
		canvas.save();
		// The matrix maps the whole bitmap, so this clip keeps everything outside the region off
		// the canvas. The matching restore leaves the setClip save level as it was.
		canvas.clipRect(x, y, x + dw, y + dh);
		canvas.drawBitmap(img.bitmap, m, fillPaint);
		canvas.restore();
	}

	public void drawRGB(int[] rgb, int offset, int scanlength, int x, int y, int w, int h, boolean processAlpha) {
		canvas.drawBitmap(rgb, offset, scanlength, x + tx, y + ty, w, h, processAlpha, fillPaint);
	}

	public void drawString(String s, int x, int y, int anchor) {
		// Only the horizontal anchor uses anchorX, since Android draws text at its baseline. TOP,
		// VCENTER or no vertical flag moves down by ascent. BOTTOM moves up by the descent part,
		// height minus ascent.
		x = anchorX(x, font.stringWidth(s), anchor);
		if ((anchor & BOTTOM) != 0) {
			y -= font.getHeight() - font.ascent;
		} else if ((anchor & BASELINE) == 0) {
			y += font.ascent;
		}
		// The Font's Paint holds no colour of its own, so the current colour is copied into it on
		// every call.
		font.paint.setColor(color);
		canvas.drawText(s, x + tx, y + ty, font.paint);
	}

	public void drawSubstring(String s, int offset, int len, int x, int y, int anchor) {
		drawString(s.substring(offset, offset + len), x, y, anchor);
	}

	public void drawChar(char c, int x, int y, int anchor) {
		drawString(String.valueOf(c), x, y, anchor);
	}

	public void drawLine(int x1, int y1, int x2, int y2) {
		canvas.drawLine(x1 + tx, y1 + ty, x2 + tx, y2 + ty, drawPaint);
		// Also plots both endpoints at pixel centres, so the end pixels are painted as well as the
		// stroke.
		canvas.drawPoints(new float[] { x1 + tx + 0.5f, y1 + ty + 0.5f, x2 + tx + 0.5f, y2 + ty + 0.5f }, drawPaint);
	}

	public void fillRect(int x, int y, int w, int h) {
		if (w > 0 && h > 0) {
			canvas.drawRect(x + tx, y + ty, x + tx + w, y + ty + h, fillPaint);
		}
	}

	public void drawRect(int x, int y, int w, int h) {
		// Unlike fillRect, a zero size is still stroked. The half-pixel offsets put the one-pixel
		// stroke on pixel centres, so drawRect(0,0,10,5) covers columns 0 to 10.
		if (w >= 0 && h >= 0) {
			canvas.drawRect(x + tx + 0.5f, y + ty + 0.5f, x + tx + w + 0.5f, y + ty + h + 0.5f, drawPaint);
		}
	}

	private RectF outline(int x, int y, int w, int h) {
		return new RectF(x + tx + 0.5f, y + ty + 0.5f, x + tx + w + 0.5f, y + ty + h + 0.5f);
	}

	private RectF area(int x, int y, int w, int h) {
		return new RectF(x + tx, y + ty, x + tx + w, y + ty + h);
	}

	public void drawRoundRect(int x, int y, int w, int h, int arcWidth, int arcHeight) {
		// Android takes corner radii, so the arc sizes are halved.
		canvas.drawRoundRect(outline(x, y, w, h), arcWidth / 2f, arcHeight / 2f, drawPaint);
	}

	public void fillRoundRect(int x, int y, int w, int h, int arcWidth, int arcHeight) {
		canvas.drawRoundRect(area(x, y, w, h), arcWidth / 2f, arcHeight / 2f, fillPaint);
	}

	public void drawArc(int x, int y, int w, int h, int startAngle, int arcAngle) {
		// Both angles are negated because Android sweeps clockwise with y pointing down. Start 0,
		// arc 90 becomes sweep -90, the quarter from three o'clock up to twelve.
		canvas.drawArc(outline(x, y, w, h), -startAngle, -arcAngle, false, drawPaint);
	}

	public void fillArc(int x, int y, int w, int h, int startAngle, int arcAngle) {
		// useCenter true closes the arc through the centre, giving a filled pie slice.
		canvas.drawArc(area(x, y, w, h), -startAngle, -arcAngle, true, fillPaint);
	}

	public void fillTriangle(int x1, int y1, int x2, int y2, int x3, int y3) {
		Path path = new Path();
		path.moveTo(x1 + tx, y1 + ty);
		path.lineTo(x2 + tx, y2 + ty);
		path.lineTo(x3 + tx, y3 + ty);
		path.close();
		canvas.drawPath(path, fillPaint);
	}
}
