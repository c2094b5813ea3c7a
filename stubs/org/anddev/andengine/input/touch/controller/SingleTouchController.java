package org.anddev.andengine.input.touch.controller;

import android.view.MotionEvent;

import org.anddev.andengine.engine.Engine;

/**
 * Stand-in for AndEngine's plain touch controller: only the first pointer counts.
 */
public class SingleTouchController extends BaseTouchController {
	@Override
	public void onHandleMotionEvent(final MotionEvent pMotionEvent, final Engine pEngine) {
		final int action = pMotionEvent.getActionMasked();
		// DOWN, UP, MOVE and CANCEL; a second pointer's own down and up are not the first's.
		if (action <= MotionEvent.ACTION_CANCEL) {
			pEngine.onTouchEvent(action, pMotionEvent.getX(0), pMotionEvent.getY(0));
		}
	}
}
