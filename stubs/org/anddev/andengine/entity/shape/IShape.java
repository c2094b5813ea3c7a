package org.anddev.andengine.entity.shape;

/**
 * Stand-in for AndEngine's IShape: what a hit test reads of the other shape.
 */
public interface IShape {
	public float getX();

	public float getY();

	public float getWidth();

	public float getHeight();
}
