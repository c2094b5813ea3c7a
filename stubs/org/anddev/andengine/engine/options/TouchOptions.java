package org.anddev.andengine.engine.options;

/**
 * Stand-in for AndEngine's TouchOptions: whether touches wait for the next frame.
 */
public class TouchOptions {
	private boolean mRunOnUpdateThread;

	public TouchOptions enableRunOnUpdateThread() {
		mRunOnUpdateThread = true;
		return this;
	}

	public boolean isRunOnUpdateThread() {
		return mRunOnUpdateThread;
	}
}
