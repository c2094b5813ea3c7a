package org.anddev.andengine.audio.sound;

import java.util.ArrayList;

/**
 * Stand-in for AndEngine's SoundManager: keeps the sounds loaded.
 */
public class SoundManager {
	private final ArrayList<Sound> mSounds = new ArrayList<Sound>();

	public void add(final Sound pSound) {
		mSounds.add(pSound);
	}

	public ArrayList<Sound> getSounds() {
		return mSounds;
	}
}
