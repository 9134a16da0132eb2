/*
 * Maps the interface's 0–100 level scale onto the range of Android's music stream, using the
 * activity's AudioManager.
 */
package com.nordanex.impl;

import android.media.AudioManager;

import com.nordanex.ShanZhaiActivity;

import javax.microedition.media.control.VolumeControl;

public class AndroidVolumeControl implements VolumeControl {
	private AudioManager audioManager;
	private int maxVolume;

	protected static int lastLevel = 100;// default level

	public AndroidVolumeControl() {
		audioManager = ShanZhaiActivity.getInstance().getAudioManager();
		maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
	}

	public int getLevel() {
		// Integer division truncates, so with a maximum of 15 a volume of 7 gives 700 / 15 = 46.
		return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 100 / maxVolume;
	}

	public boolean isMuted() {
		return getLevel() == 0;
	}

	public int setLevel(int level) {
		int curLevel = audioManager
				.getStreamVolume(AudioManager.STREAM_MUSIC);
		if(curLevel != 0){
			// This stores the raw stream volume, not a percentage.
			lastLevel = curLevel;
		}
		if (level >= 100)
			level = 100;
		// Level 50 with a maximum of 15 sets volume 7.
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, level * maxVolume / 100,
				AudioManager.FLAG_VIBRATE);
		return level;
	}

	public void setMute(boolean mute) {
	}
}
