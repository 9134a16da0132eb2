/*
 * Base class for game screens. Subclasses implement paint, and width and height come from the
 * shared AndroidSystem buffer rather than the device. The input and notify hooks are empty
 * defaults for subclasses to override; Display calls the pointer and notify ones. repaint draws
 * the current screen into the buffer on the calling thread, then asks the activity's view to show
 * it. serviceRepaints does nothing.
 */
package javax.microedition.lcdui;

import com.nordanex.ShanZhaiActivity;
import com.nordanex.ShanZhaiView;
import com.nordanex.achieve.AndroidSystem;

public abstract class Canvas extends Displayable {

	public static final int KEY_NUM0 = 48;
	public static final int KEY_NUM1 = 49;
	public static final int KEY_NUM2 = 50;
	public static final int KEY_NUM3 = 51;
	public static final int KEY_NUM4 = 52;
	public static final int KEY_NUM5 = 53;
	public static final int KEY_NUM6 = 54;
	public static final int KEY_NUM7 = 55;
	public static final int KEY_NUM8 = 56;
	public static final int KEY_NUM9 = 57;
	public static final int KEY_STAR = 42;
	public static final int KEY_POUND = 35;
	public static final int HCENTER = Graphics.HCENTER;
	public static final int BASELINE = Graphics.BASELINE;

	protected abstract void paint(Graphics g);

	protected void hideNotify() {
	}

	protected void showNotify() {
	}

	protected void keyReleased(int keyCode) {
	}

	protected void pointerPressed(int x, int y) {
	}

	protected void pointerReleased(int x, int y) {
	}

	protected void pointerDragged(int x, int y) {
	}

	public void setFullScreenMode(boolean mode) {
	}

	public int getWidth() {
		return AndroidSystem.instance.buff.getWidth();
	}

	public int getHeight() {
		return AndroidSystem.instance.buff.getHeight();
	}

	/** paints the current screen into the back buffer and lets the view show it */
	public void repaint() {
		// Paints Display.current rather than this object, so repaint on a screen that is not
		// current still redraws the current one; with none set, it returns without drawing.
		Canvas c = Display.current;
		if (c == null) {
			return;
		}
		c.paint(AndroidSystem.instance.buff.getGraphics());
		ShanZhaiView view = ShanZhaiActivity.getInstance().view;
		if (view != null) {
			view.repaint();
		}
	}

	public void serviceRepaints() {
	}
}
