package org.anddev.andengine.input.touch.controller;

import android.view.MotionEvent;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.options.TouchOptions;

/**
 * Stand-in for AndEngine's touch controllers: turns the surface's MotionEvents into touches of
 * single pointers and hands them to the engine.
 */
public abstract class BaseTouchController {
	private TouchOptions mTouchOptions = new TouchOptions();

	public void applyTouchOptions(final TouchOptions pTouchOptions) {
		mTouchOptions = pTouchOptions;
	}

	public TouchOptions getTouchOptions() {
		return mTouchOptions;
	}

	public abstract void onHandleMotionEvent(MotionEvent pMotionEvent, Engine pEngine);
}
