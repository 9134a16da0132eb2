/*
 * Wraps an Android Bitmap as a MIDP image. Images are decoded from a named activity resource or
 * from a byte range, created blank, copied from a transformed region of another image, or built
 * from ARGB pixels. A decode failure becomes IOException or IllegalArgumentException. getGraphics
 * builds a fresh Graphics on the bitmap at each call, so translation and clip do not carry over
 * between calls.
 */
package javax.microedition.lcdui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.nordanex.ShanZhaiActivity;

import java.io.IOException;
import java.io.InputStream;

public class Image {

	public Bitmap bitmap;

	Image(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public static Image createImage(String name) throws IOException {
		InputStream in = ShanZhaiActivity.getInstance().getInputStream(name);
		Bitmap b = BitmapFactory.decodeStream(in);
		in.close();
		if (b == null) {
			throw new IOException("can't decode " + name);
		}
		return new Image(b);
	}

	public static Image createImage(byte[] data, int offset, int length) {
		Bitmap b = BitmapFactory.decodeByteArray(data, offset, length);
		if (b == null) {
			throw new IllegalArgumentException("can't decode image data");
		}
		return new Image(b);
	}

	public static Image createImage(int w, int h) {
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		// Starts opaque white rather than transparent.
		b.eraseColor(0xffffffff);
		return new Image(b);
	}

	public static Image createImage(Image src, int x, int y, int w, int h, int transform) {
		boolean swap = (transform & 4) != 0;
		// A swapping transform gives an h-by-w result. The region is drawn at 0,0 with anchor 0,
		// which is top-left, through Graphics.drawRegion.
		Image img = new Image(Bitmap.createBitmap(swap ? h : w, swap ? w : h, Bitmap.Config.ARGB_8888));
		img.getGraphics().drawRegion(src, x, y, w, h, transform, 0, 0, 0);
		return img;
	}

	public static Image createRGBImage(int[] rgb, int w, int h, boolean processAlpha) {
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		new Graphics(new android.graphics.Canvas(b)).drawRGB(rgb, 0, w, 0, 0, w, h, processAlpha);
		return new Image(b);
	}

	public Graphics getGraphics() {
		return new Graphics(new android.graphics.Canvas(bitmap));
	}

	public int getWidth() {
		return bitmap.getWidth();
	}

	public int getHeight() {
		return bitmap.getHeight();
	}

	public void getRGB(int[] rgb, int offset, int scanlength, int x, int y, int w, int h) {
		bitmap.getPixels(rgb, offset, scanlength, x, y, w, h);
	}
}
