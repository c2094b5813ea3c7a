package org.anddev.andengine.util;

import android.util.Log;

/**
 * Stand-in for AndEngine's Debug: logs through android.util.Log.
 */
public class Debug {
	private static final String TAG = "AndEngine";

	public static void d(final String pMessage) {
		Log.d(TAG, pMessage);
	}

	public static void e(final Throwable pThrowable) {
		Log.e(TAG, pThrowable.toString(), pThrowable);
	}
}
