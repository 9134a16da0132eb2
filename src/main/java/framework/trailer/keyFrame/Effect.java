package framework.trailer.keyFrame;

import framework.SimpleGame;

import java.io.DataInputStream;
import java.io.IOException;

public class Effect extends SpecialFrame {
	public boolean splush;
	public int color;
	public int color2;
	public int splushTime;

	public boolean shock;
	public int shockTime;

	public Effect(boolean splush, int color, int color2, int splushTime,
			boolean earthquake, int shockTime) {
		this.splush = splush;
		this.color = color;
		this.color2 = color2;
		this.splushTime = splushTime;

		this.shock = earthquake;
		this.shockTime = shockTime;

		this.type = EFFECT;
	}

	public Effect() {
		type = EFFECT;
	}

	public void read(DataInputStream din) throws IOException {
		super.read(din);
		color = din.readInt();
		color2 = din.readInt();
		splushTime = din.readInt();
		splush = din.readBoolean();
		shock = din.readBoolean();
		shockTime = din.readInt();
	}

	public void execute() {
		if (splush) {
			SimpleGame.splashRemain = splushTime;
			SimpleGame.splashColor = color;
			SimpleGame.splashColor2 = color2;
		}
		if (shock) {
			SimpleGame.shockRemain = shockTime;
			SimpleGame.shockType = 1;
		}
	}
}
