package com.jalvorio.android.andengine.extension;

import org.anddev.andengine.entity.shape.Shape;

/**
 * Click callback for touchable shapes.
 */
public interface ShapeOnClickListener {
	/**
	 * Receives the shape released on, so one listener can serve several buttons.
	 */
	abstract void onClick(Shape s);
}
