package org.anddev.andengine.engine.handler;

/**
 * Stand-in for AndEngine's IUpdateHandler: called once a frame with the seconds since the last.
 */
public interface IUpdateHandler {
	public void onUpdate(float pSecondsElapsed);

	public void reset();
}
