/*
 * Plays one sound file on an Android MediaPlayer through the states UNREALIZED, REALIZED,
 * PREFETCHED, STARTED and CLOSED. Each step calls the one before it, so start alone realizes,
 * prepares and plays. Close releases the player and deletes the file.
 */
package javax.microedition.media;

import java.io.File;

/** A player of one sound file on android.media.MediaPlayer; a loop count of -1 loops forever. */
public class Player {
	public static final int CLOSED = 0;
	public static final int UNREALIZED = 100;
	public static final int REALIZED = 200;
	public static final int PREFETCHED = 300;
	public static final int STARTED = 400;

	private File file;
	private android.media.MediaPlayer player;
	private int state = UNREALIZED;
	private boolean looping;

	Player(File file) {
		this.file = file;
	}

	public int getState() {
		return state;
	}

	public void realize() throws MediaException {
		if (state == UNREALIZED)
			state = REALIZED;
	}

	public void prefetch() throws MediaException {
		realize();
		if (state != REALIZED)
			return;
		player = new android.media.MediaPlayer();
		try {
			player.setDataSource(file.getPath());
			player.prepare();
			// When playback ends the state drops back to PREFETCHED, so the next start plays the
			// prepared player again.
			player.setOnCompletionListener(mp -> state = PREFETCHED);
		} catch (Exception e) {
			// A failed prepare frees the native player and leaves the state at REALIZED, so a
			// later prefetch tries again.
			player.release();
			player = null;
			throw new MediaException(e.toString());
		}
		state = PREFETCHED;
	}

	public void setLoopCount(int count) {
		// Any count other than -1, including 1 or 5, plays the sound once.
		looping = count == -1;
	}

	public void start() throws MediaException {
		prefetch();
		if (state == PREFETCHED) {
			player.setLooping(looping);
			player.start();
			state = STARTED;
		}
	}

	public void stop() throws MediaException {
		if (state == STARTED) {
			player.pause();
			state = PREFETCHED;
		}
	}

	public void close() {
		if (player != null)
			player.release();
		player = null;
		file.delete();
		state = CLOSED;
	}
}
