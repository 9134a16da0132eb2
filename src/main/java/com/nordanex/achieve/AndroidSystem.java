/*
 * Fits the game's 640x360 rectangle into the device size and maps touches back into it. setScreen
 * keeps the aspect ratio and centres the result in screen. checkPointEvent undoes that mapping and
 * passes the point and masked action to the current MIDlet's display. The constructor stores
 * itself in the static instance, which Canvas reads for its buffer and size, so one must exist
 * before any painting.
 */
package com.nordanex.achieve;

import android.graphics.Rect;
import android.view.MotionEvent;

import com.nordanex.ShanZhaiActivity;

import javax.microedition.lcdui.Image;

/**
 * The 640x360 back buffer the game paints into, and how it lies on the device screen
 */
public class AndroidSystem {

	public static AndroidSystem instance;
	public static int SCREEN_WIDTH;
	public static int SCREEN_HEIGHT;
	public static boolean landScape = true;
	public static boolean showJoyStick = false;

	public int offx, offy;
	public Image buff = Image.createImage(640, 360);
	public Rect game = new Rect(0, 0, 640, 360);
	public Rect screen = new Rect(game);
	private ShanZhaiActivity activity;

	public AndroidSystem() {
		instance = this;
	}

	public void setActivity(ShanZhaiActivity activity) {
		this.activity = activity;
	}

	/** scales the game to the device screen, keeping its aspect, centred */
	public void setScreen(int w, int h) {
		SCREEN_WIDTH = w;
		SCREEN_HEIGHT = h;
		landScape = w >= h;
		int sw = w, sh = h;
		// Cross-multiplying compares aspect ratios in integers. On a 1280x600 device, 1280*360 >
		// 600*640, so sw = 600*640/360 = 1066 and screen spans x 107 to 1173.
		if (w * game.height() > h * game.width()) {
			sw = h * game.width() / game.height();
		} else {
			sh = w * game.height() / game.width();
		}
		screen.set((w - sw) / 2, (h - sh) / 2, (w - sw) / 2 + sw, (h - sh) / 2 + sh);
	}

	public void checkPointEvent(MotionEvent e) {
		int x = ((int) e.getX() - screen.left) * game.width() / screen.width();
		int y = ((int) e.getY() - screen.top) * game.height() / screen.height();
		ShanZhaiActivity.currMIDlet.getMidletAccess().getDisplayAccess()
				.pointerEvent(e.getAction() & MotionEvent.ACTION_MASK, x, y);
	}

	public void notifyDestroyed() {
		activity = null;
	}
}
