/*
 * Volume interface with an int level setter that returns an int, plus a mute flag.
 */
package javax.microedition.media.control;

public interface VolumeControl {
	int setLevel(int level);

	int getLevel();

	void setMute(boolean mute);

	boolean isMuted();
}
