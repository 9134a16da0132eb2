package com.nordanex;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;

import cat.platform.j2me.MainLet;
import cat.platform.j2me.MyGameCanvas;

import com.nordanex.achieve.AndroidSystem;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.locks.ReentrantLock;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The host's part, as a player uses the program: launches ShanZhaiActivity (which starts the MIDlet and its game
 * thread), gives its view a screen to show frames on, taps at logical 640x360 coordinates, presses BACK, waits and
 * saves frames.
 */
public class Game {
	public ActivityController<ShanZhaiActivity> controller;
	public ShanZhaiActivity activity;
	/** the device screen the view blits the game's frames onto */
	public Bitmap screen = Bitmap.createBitmap(640, 360, Bitmap.Config.ARGB_8888);
	/** held while the view draws a frame on the screen */
	ReentrantLock drawing = new ReentrantLock();

	/** starts the program; a program an earlier test of this JVM started is stopped first */
	public static Game launch() {
		// A program started by an earlier test is asked to exit. The method waits up to 5 s for
		// MainLet.instance to clear, then resets the statics so this launch starts fresh.
		if (ShanZhaiActivity.currMIDlet != null) {
			MyGameCanvas.exitApp = true;
			long t = System.currentTimeMillis() + 5000;
			while (MainLet.instance != null && System.currentTimeMillis() < t) {
				SystemClock.sleep(10);
			}
			ShanZhaiActivity.currMIDlet = null;
			MyGameCanvas.exitApp = false;
		}
		// the host plays any sound file for a second
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		Game game = new Game();
		game.controller = Robolectric.buildActivity(ShanZhaiActivity.class).setup();
		game.activity = game.controller.get();
		// Replaces the holder, so the view draws onto the screen bitmap.
		game.activity.view.mHolder = game.new Screen();
		return game;
	}

	/** waits until the game has run n more frames */
	public void frames(int n) {
		// Waits for cycles to grow by 1000 per frame asked, so 3 frames means 3000. It gives up
		// silently after 10 s plus 200 ms a frame.
		long end = MyGameCanvas.cycles + n * 1000L;
		long t = System.currentTimeMillis() + 10000 + n * 200L;
		while (MyGameCanvas.cycles < end && System.currentTimeMillis() < t) {
			SystemClock.sleep(5);
		}
	}

	/** waits for a condition to hold, at most ms */
	public boolean until(BooleanSupplier condition, int ms) {
		long t = System.currentTimeMillis() + ms;
		// A condition already true returns at once. After ms it returns false rather than
		// throwing.
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > t) {
				return false;
			}
			SystemClock.sleep(10);
		}
		return true;
	}

	private void touch(int action, int x, int y) {
		Rect s = AndroidSystem.instance.screen;
		// Scales to the view's screen rect; for example, on 1280x720 at 0,0 the point (320,180)
		// becomes (640,360).
		float dx = s.left + x * s.width() / 640f, dy = s.top + y * s.height() / 360f;
		long now = SystemClock.uptimeMillis();
		activity.view.onTouchEvent(MotionEvent.obtain(now, now, action, dx, dy, 0));
	}

	/** a tap at logical coordinates, held for a few frames */
	public void tap(int x, int y) {
		press(x, y);
		// Held for two frames, and two more after release, so the game sees both the press and the
		// release.
		frames(2);
		release(x, y);
		frames(2);
	}

	public void press(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
	}

	public void release(int x, int y) {
		touch(MotionEvent.ACTION_UP, x, y);
	}

	public void back() {
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	/** saves the last frame the view showed (the game's back buffer) as target/frames/NAME.png */
	public File save(String name) throws Exception {
		File f = new File("target/frames/" + name + ".png");
		f.getParentFile().mkdirs();
		Bitmap frame;
		drawing.lock();
		try {
			// Copying under the lock keeps a half-drawn frame out of the file.
			frame = screen.copy(Bitmap.Config.ARGB_8888, false);
		} finally {
			drawing.unlock();
		}
		FileOutputStream out = new FileOutputStream(f);
		frame.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return f;
	}

	/** the device's surface: Robolectric's SurfaceView has none */
	class Screen implements SurfaceHolder {
		Canvas canvas = new Canvas(screen);

		public Canvas lockCanvas() {
			// The lock is held from here until unlockCanvasAndPost. A ReentrantLock must be
			// unlocked by the thread that took it, which is the drawing thread.
			drawing.lock();
			return canvas;
		}

		public void unlockCanvasAndPost(Canvas c) {
			drawing.unlock();
		}

		/**
		 * The dirty rect is ignored; the whole screen is handed out.
		 */
		public Canvas lockCanvas(Rect dirty) {
			return lockCanvas();
		}

		public void addCallback(Callback callback) {
		}

		public void removeCallback(Callback callback) {
		}

		public boolean isCreating() {
			return false;
		}

		public void setType(int type) {
		}

		public void setFixedSize(int width, int height) {
		}

		public void setSizeFromLayout() {
		}

		public void setFormat(int format) {
		}

		public void setKeepScreenOn(boolean screenOn) {
		}

		public Surface getSurface() {
			return null;
		}

		public Rect getSurfaceFrame() {
			// The frame is the bitmap's size, 640x360.
			return new Rect(0, 0, screen.getWidth(), screen.getHeight());
		}
	}
}
