/*
 * Callbacks for each animation update and for the animation's end.
 */
package com.jalvorio.android.andengine.extension;

public interface Tweenlistener {
	public void onAnimationUpdate();
	public void onAnimationEnd();
}
