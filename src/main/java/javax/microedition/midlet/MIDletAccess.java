package javax.microedition.midlet;

import javax.microedition.lcdui.Display;

/**
 * lets the activity reach the MIDlet's protected life cycle and its display
 */
public class MIDletAccess {

	private MIDlet midlet;

	MIDletAccess(MIDlet midlet) {
		this.midlet = midlet;
	}

	public void startApp() throws MIDletStateChangeException {
		midlet.startApp();
	}

	public Display getDisplayAccess() {
		return Display.getDisplay(midlet);
	}
}
