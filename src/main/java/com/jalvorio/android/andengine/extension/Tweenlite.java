/*
 * Runs frame-by-frame motion tweens on AndEngine shapes through a static singleton. init() must
 * run first, or every addMotionTween overload silently does nothing. Each overload builds a Tween
 * through addMT and appends it to the shared list under that list's lock. processTweens, called
 * once per game frame, eases each tween's position, rotation and scale, and reports to an optional
 * listener. destory empties the list and drops the instance, so later calls are ignored until
 * init() runs again.
 */
package com.jalvorio.android.andengine.extension;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.util.Debug;

public class Tweenlite {
	private static Tweenlite instance;
	private static List<Tween> tweens;

	/**
	 * When true, the next processMT call empties the list and resets the flag instead of advancing
	 * any tween.
	 */
	static boolean isClearAllTween = false;

	/**
	 * Only this overload takes both a loop flag and a listener, and only it returns the Tween, or
	 * null when init() has not run or destory() has been called.
	 */
	public static synchronized Tween addMotionTween(int tweenType,Shape sp, float fromX, float fromY, float toX,
			float toY, float fromDeg, float toDeg, float fromSize,
			float toSize, boolean loop, int frameNum, Tweenlistener listener) {
		Tween ret = null;
		if (tweens != null) {
			if (instance != null) {
				synchronized (tweens) {
					ret = instance.addMT(tweenType,sp, fromX, fromY, toX, toY, fromDeg, toDeg,
							fromSize, toSize, loop, frameNum, listener);
				}
			}
		}
		return ret;
	}

	public static synchronized void addMotionTween(int tweenType,Shape sp, float fromX, float fromY, float toX,
			float toY, float fromDeg, float toDeg, float fromSize,
			float toSize, int frameNum) {
		if (tweens != null) {
			if (instance != null) {
				synchronized (tweens) {
					instance.addMT(tweenType,sp, fromX, fromY, toX, toY, fromDeg, toDeg, fromSize,
							toSize, frameNum);
				}
			}
		}
	}

	public static synchronized void addMotionTween(int tweenType,Shape sp, float fromX, float fromY, float toX,
			float toY, float fromDeg, float toDeg, float fromSize,
			float toSize, int frameNum, Tweenlistener listener) {
		if (tweens != null) {
			if (instance != null) {
				synchronized (tweens) {
					instance.addMT(tweenType,sp, fromX, fromY, toX, toY, fromDeg, toDeg, fromSize,
							toSize, frameNum, listener);
				}
			}
		}
	}

	public static synchronized void addMotionTween(int tweenType, Shape sp, float fromX, float fromY,
			float toX, float toY, float fromDeg, float toDeg, float fromSize,
			float toSize, int frameNum, boolean loop) {
		if (tweens != null) {
			if (instance != null) {
				synchronized (tweens) {
					instance.addMT(tweenType,sp, fromX, fromY, toX, toY, fromDeg, toDeg, fromSize,
							toSize, frameNum, loop);
				}
			}
		}
	}

	public static synchronized void processTweens() {
		if (instance != null) {
			instance.processMT();
		}
	}
	
	/**
	 * Takes only the list lock, not the class lock. It needs init() to have run, because it locks
	 * on the list itself.
	 */
	public static void clearAllTween() {
		synchronized (tweens) {
			tweens.clear();
		}
	}

	/**
	 * Maps frame t of totalFrame to a value that starts at b and changes by c. Every branch gives
	 * b + c when t equals totalFrame. Unmatched types fall back to linear: 0 to 100 over 10 frames
	 * at t = 5 gives 50.
	 */
	private float getEquationResult(int type, float t, float totalFrame,
			float c, float b) {
		float result;
		if (type == Tween.BACK_EASE_IN) {
			// Back.easeIn
			float s = 1.70158f;
			// Dips below b first and crosses back over it when t/totalFrame reaches s/(s+1), about
			// 0.63.
			result = c * (t /= totalFrame) * t * ((s + 1) * t - s) + b;
		} else if (type == Tween.BACK_EASE_OUT) {
			// Back.easeOut
			float s = 1.70158f;
			result = c * ((t = t / totalFrame - 1) * t * ((s + 1) * t + s) + 1) + b;
		} else if (type == Tween.BOUNCE_EASE_OUT) {
			// Bounce.easeOut
			result = t / totalFrame;
			// Four parabolic arcs split at 1, 2 and 2.5 of 2.75. Each arc touches b + c at its
			// ends and dips to 0.75, 0.9375 and 0.984375 of c in between.
			if (result < (1 / 2.75f)) {
				result = c * (7.5625f * result * result) + b;
			} else if (result < (2 / 2.75f)) {
				result = c * (7.5625f * (result -= (1.5f / 2.75f)) * result + .75f)
						+ b;
			} else if (result < (2.5 / 2.75)) {
				result = c * (7.5625f * (result -= (2.25f / 2.75f)) * result + .9375f)
						+ b;
			} else {
				result = c
						* (7.5625f * (result -= (2.625f / 2.75f)) * result + .984375f)
						+ b;
			}
		} else if (type == Tween.BOUNCE_EASE_IN) {
			// Bounce.easeIn: Bounce.easeOut run backwards in time, measured back from b + c
			result = (totalFrame - t) / totalFrame;
			if (result < (1 / 2.75f)) {
				result = c * (7.5625f * result * result) + b;
			} else if (result < (2 / 2.75f)) {
				result = c * (7.5625f * (result -= (1.5f / 2.75f)) * result + .75f)
						+ b;
			} else if (result < (2.5 / 2.75)) {
				result = c * (7.5625f * (result -= (2.25f / 2.75f)) * result + .9375f)
						+ b;
			} else {
				result = c
						* (7.5625f * (result -= (2.625f / 2.75f)) * result + .984375f)
						+ b;
			}
			// Reflects the ease-out value about the end point. At t = totalFrame the normalised
			// time is 0, ease-out gives b, and this gives b + c.
			result = b + c - (result - b);
		} else if (type == Tween.CIRC_EASE_IN) {
			// Circular.easeIn
			result = -1f * (float) (Math.sqrt(1 - (result = (t / totalFrame))
					* result) - 1)
					* c + b;
		} else {
			result = c * t / totalFrame + b;
		}
		return result;
	}

	/**
	 * Each call moves every tween one frame, so a tween's duration is counted in calls, not
	 * seconds.
	 */
	public void processMT() {
		if (tweens != null) {
			synchronized (tweens) {
				if (isClearAllTween) {
					Debug.d("Clear tween!");
					isClearAllTween = false;
					tweens.clear();
				} else {
					// A copy is walked, so a listener may add or chain tweens; those start on the
					// next call.
					Iterator<Tween> iter = new ArrayList<Tween>(tweens).iterator();
					while (iter.hasNext()) {
						Tween t = iter.next();
						// Incremented before evaluation, so the end values land exactly on frame
						// maxFrame. The following call fires onAnimationEnd and removes the tween,
						// so a 10-frame tween stays listed for 11 calls.
						t.curFrame++;
						if (t.curFrame <= t.maxFrame) {
							float nx = getEquationResult(t.type, t.curFrame,
									t.maxFrame, t.toX - t.fromX, t.fromX);
							float ny = getEquationResult(t.type, t.curFrame,
									t.maxFrame, t.toY - t.fromY, t.fromY);
							float nr = getEquationResult(t.type, t.curFrame,
									t.maxFrame, t.toR - t.fromR, t.fromR);
							float ns = getEquationResult(t.type, t.curFrame,
									t.maxFrame, t.toSize - t.fromSize, t.fromSize);
							// These three properties are overwritten on every frame, so other
							// changes to them on a tweened shape are lost until the tween ends.
							t.sp.setPosition(nx, ny);
							t.sp.setRotation(nr);
							t.sp.setScale(ns);
							// Wrapping keeps a looping tween at or below maxFrame, so it is never
							// removed here and never gets onAnimationEnd.
							if (t.loop && t.curFrame == t.maxFrame) {
								t.curFrame = 1;
							}
							if (t.listener != null) {
								t.listener.onAnimationUpdate();
							}
						} else {
							if (t.listener != null) {
								t.listener.onAnimationEnd();
							}
							tweens.remove(t);
						}
					}
				}
			}
		}

	}

	/**
	 * Runs without the class lock, as the public overloads already hold both locks. It still
	 * returns the tween when the list is null but does not list it.
	 */
	protected Tween addMT(int tweenType, Shape sp, float fromX, float fromY, float toX, float toY,
			float fromDeg, float toDeg, float fromSize, float toSize,
			int frameNum) {
		Tween t = new Tween(sp, fromX, fromY, toX, toY, fromDeg, toDeg,
				fromSize, toSize, frameNum);
		t.type = tweenType;
		if (tweens != null) {
			tweens.add(t);
		}
		return t;
	}

	protected Tween addMT(int tweenType, Shape sp, float fromX, float fromY, float toX, float toY,
			float fromDeg, float toDeg, float fromSize, float toSize,
			boolean loop, int frameNum, Tweenlistener listener) {
		Tween t = new Tween(sp, fromX, fromY, toX, toY, fromDeg, toDeg,
				fromSize, toSize, frameNum, listener);
		t.loop = loop;
		t.type = tweenType;
		if (tweens != null) {
			tweens.add(t);
		}
		return t;
	}

	protected Tween addMT(int tweenType,Shape sp, float fromX, float fromY, float toX, float toY,
			float fromDeg, float toDeg, float fromSize, float toSize,
			int frameNum, Tweenlistener listener) {
		Tween t = new Tween(sp, fromX, fromY, toX, toY, fromDeg, toDeg,
				fromSize, toSize, frameNum, listener);
		t.type = tweenType;
		if (tweens != null) {
			tweens.add(t);
		}
		return t;
	}

	protected Tween addMT(int tweenType,Shape sp, float fromX, float fromY, float toX, float toY,
			float fromDeg, float toDeg, float fromSize, float toSize,
			int frameNum, boolean loop) {
		Tween t = new Tween(sp, fromX, fromY, toX, toY, fromDeg, toDeg,
				fromSize, toSize, frameNum, loop);
		t.type = tweenType;
		if (tweens != null) {
			tweens.add(t);
		}
		return t;
	}

	/**
	 * Replaces any existing list, so tweens added before a repeated init() are dropped.
	 */
	public static void init() {
		instance = new Tweenlite();
		List<Tween> tempTweens = new ArrayList<Tween>();
		tweens = Collections.synchronizedList(tempTweens);
		System.out.println("TweenLite is init");
	}

	/**
	 * Clears the instance in finally even after an ignored exception, so later adds and
	 * processTweens calls do nothing.
	 */
	public static synchronized void destory() {
		try {
			if (tweens != null) {
				synchronized (tweens) {
					Iterator<Tween> iter = tweens.iterator();
					while (iter.hasNext()) {
						iter.next();
						iter.remove();
					}
					tweens = null;
				}
			}
		} catch (Exception e) {
		} finally {
			instance = null;
			Debug.d("TweenLite is destoryed");
		}
	}
}
