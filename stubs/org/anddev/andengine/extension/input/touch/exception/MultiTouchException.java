package org.anddev.andengine.extension.input.touch.exception;

/**
 * Stand-in for AndEngine's MultiTouchException: the Android version has no multi-touch.
 */
public class MultiTouchException extends Exception {
	private static final long serialVersionUID = 1L;
}
