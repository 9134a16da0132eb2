/*
 * Keyframe that, when executed, starts a screen splash, a screen shake or both by copying its
 * timings and colours into static SimpleGame fields.
 */
package framework.trailer.keyFrame;

import framework.SimpleGame;

import java.io.DataInputStream;
import java.io.IOException;

public class Effect extends SpecialFrame {
	public boolean splash;
	public int color;
	public int color2;
	public int splashTime;

	public boolean shock;
	public int shockTime;

	public Effect(boolean splash, int color, int color2, int splashTime,
			boolean earthquake, int shockTime) {
		this.splash = splash;
		this.color = color;
		this.color2 = color2;
		this.splashTime = splashTime;

		this.shock = earthquake;
		this.shockTime = shockTime;

		this.type = EFFECT;
	}

	public Effect() {
		type = EFFECT;
	}

	public void read(DataInputStream din) throws IOException {
		super.read(din);
		// The stream order (colours, splash time, both flags, shake time) differs from the
		// constructor's argument order, and this code must follow the stream.
		color = din.readInt();
		color2 = din.readInt();
		splashTime = din.readInt();
		splash = din.readBoolean();
		shock = din.readBoolean();
		shockTime = din.readInt();
	}

	public void execute() {
		if (splash) {
			SimpleGame.splashRemain = splashTime;
			SimpleGame.splashColor = color;
			SimpleGame.splashColor2 = color2;
		}
		if (shock) {
			SimpleGame.shockRemain = shockTime;
			// The shake type is fixed at 1; only the duration comes from this frame.
			SimpleGame.shockType = 1;
		}
	}
}
