package org.anddev.andengine.extension.input.touch.controller;

import android.os.Build;
import android.view.MotionEvent;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.extension.input.touch.exception.MultiTouchException;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.input.touch.controller.BaseTouchController;

/**
 * Stand-in for AndEngine's MultiTouchController: one touch per pointer. A pointer going down or
 * up gives that pointer's DOWN or UP; a move gives a MOVE for every pointer.
 */
public class MultiTouchController extends BaseTouchController {
	public MultiTouchController() throws MultiTouchException {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR) {
			throw new MultiTouchException();
		}
	}

	@Override
	public void onHandleMotionEvent(final MotionEvent pMotionEvent, final Engine pEngine) {
		final int index = pMotionEvent.getActionIndex();
		switch (pMotionEvent.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_POINTER_DOWN:
			onPointer(pMotionEvent, index, TouchEvent.ACTION_DOWN, pEngine);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			onPointer(pMotionEvent, index, TouchEvent.ACTION_UP, pEngine);
			break;
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_CANCEL:
			for (int i = 0; i < pMotionEvent.getPointerCount(); i++) {
				onPointer(pMotionEvent, i, pMotionEvent.getActionMasked(), pEngine);
			}
			break;
		}
	}

	private static void onPointer(final MotionEvent pMotionEvent, final int pIndex, final int pAction,
			final Engine pEngine) {
		// No pointer ID goes with the touch, unlike AndEngine, whose touch events carry the ID of
		// each pointer.
		pEngine.onTouchEvent(pAction, pMotionEvent.getX(pIndex), pMotionEvent.getY(pIndex));
	}
}
