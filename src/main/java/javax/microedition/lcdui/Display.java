/*
 * Single shared display whose current canvas receives lifecycle and pointer calls. getDisplay
 * returns the same object for any MIDlet, and setCurrent needs a Canvas and calls its showNotify.
 * hideNotify, showNotify and pointerEvent need a current canvas; pointerEvent forwards down, move
 * and up and drops any other action.
 */
package javax.microedition.lcdui;

import android.view.MotionEvent;

import javax.microedition.midlet.MIDlet;

public class Display {

	private static Display display = new Display();
	static volatile Canvas current;

	public static Display getDisplay(MIDlet midlet) {
		return display;
	}

	public void setCurrent(Displayable d) {
		current = (Canvas) d;
		current.showNotify();
	}

	public void hideNotify() {
		current.hideNotify();
	}

	public void showNotify() {
		current.showNotify();
	}

	public void pointerEvent(int action, int x, int y) {
		if (action == MotionEvent.ACTION_DOWN) {
			current.pointerPressed(x, y);
		} else if (action == MotionEvent.ACTION_MOVE) {
			current.pointerDragged(x, y);
		} else if (action == MotionEvent.ACTION_UP) {
			current.pointerReleased(x, y);
		}
	}
}
