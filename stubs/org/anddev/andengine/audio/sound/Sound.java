package org.anddev.andengine.audio.sound;

/**
 * Stand-in for AndEngine's Sound. There is no audio device: play() plays nothing and counts.
 */
public class Sound {
	private int mPlayCount;

	public void play() {
		mPlayCount++;
	}

	public int getPlayCount() {
		return mPlayCount;
	}

	public void setVolume(final float pVolume) {
	}
}
