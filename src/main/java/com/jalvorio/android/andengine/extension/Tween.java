/*
 * Data holder for one animation of a shape from a start to an end position, rotation and size over
 * a fixed number of frames. It only stores values: curFrame starts at 0, maxFrame is fixed at
 * construction, and type defaults to LINEAR.
 */
package com.jalvorio.android.andengine.extension;

import org.anddev.andengine.entity.shape.Shape;

public class Tween {

	/**
	 * Easing ids stored in type; no id 4 is defined.
	 */
	public final static int LINEAR = 0;
	public final static int BACK_EASE_IN = 1;
	public final static int BACK_EASE_OUT = 2;
	public final static int BOUNCE_EASE_OUT = 3;
	public final static int BOUNCE_EASE_IN = 5;
	public final static int CIRC_EASE_IN = 6;
	
	public float fromX;
	public float fromY;
	public float toX;
	public float toY;
	public float fromR;
	public float toR;
	public float fromSize;
	public float toSize;
	public final int maxFrame;
	public int curFrame;
	public Shape sp;
	public boolean loop;
	
	public int type = 0;
	public Tweenlistener listener = null;
	
	public Tween(Shape sp, float fx, float fy, float tx, float ty, float fromDeg, float toDeg, float fromS, float toS, int frame){
		maxFrame = frame; //Set frame
		this.sp = sp;
		this.fromX = fx;
		this.fromY = fy;
		this.toX = tx;
		this.toY = ty;
		this.fromR = fromDeg;
		this.toR = toDeg;
		this.curFrame = 0;
		this.fromSize = fromS;
		this.toSize = toS;
		this.loop = false;
	}
	
	/**
	 * Same as the base constructor but also sets loop; no listener is attached.
	 */
	public Tween(Shape sp, float fx, float fy, float tx, float ty, float fromDeg, float toDeg, float fromS, float toS,  int frame, boolean isLoop){
		this(sp, fx, fy, tx, ty, fromDeg, toDeg, fromS, toS, frame);
		this.loop = isLoop;
	}
	
	/**
	 * Add with listener
	 * @param sp
	 * @param fx
	 * @param fy
	 * @param tx
	 * @param ty
	 * @param fromDeg
	 * @param toDeg
	 * @param fromS
	 * @param toS
	 * @param frame
	 */
	public Tween(Shape sp, float fx, float fy, float tx, float ty, float fromDeg, float toDeg, float fromS, float toS,  int frame, Tweenlistener listener){
		// Repeats the base constructor's assignments rather than delegating to it, then attaches
		// the listener; loop stays false.
		maxFrame = frame; //Set frame
		this.sp = sp;
		this.fromX = fx;
		this.fromY = fy;
		this.toX = tx;
		this.toY = ty;
		this.fromR = fromDeg;
		this.toR = toDeg;
		this.curFrame = 0;
		this.loop = false;
		this.fromSize = fromS;
		this.toSize = toS;
		this.listener = listener;
	}

}
