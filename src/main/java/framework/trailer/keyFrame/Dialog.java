/*
 * Keyframe that reads its icon, face and text from a stream and, when executed, shows them in a
 * message box.
 */
package framework.trailer.keyFrame;

import framework.script.ScFuncLib;

import java.io.DataInputStream;
import java.io.IOException;

public class Dialog extends SpecialFrame {
	public String text;
	public int face;
	public int icon;

	public Dialog() {
		type = DIALOG;
	}

	public Dialog(int icon, int face, String text) {
		type = DIALOG;
		this.text = text;
		this.face = face;
		this.icon = icon;
	}

	public void read(DataInputStream din) throws IOException {
		super.read(din);
		// These follow the frame number read by super.read. Both are signed bytes, so each is in
		// the range -128 to 127.
		icon = din.readByte();
		face = din.readByte();
		text = din.readUTF();
	}

	public void execute() {
		ScFuncLib.showMsgBox(null, icon, face, "D" + text);
	}
}
