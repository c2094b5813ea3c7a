package org.anddev.andengine.entity.shape;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.input.touch.TouchEvent;

/**
 * Stand-in for AndEngine's Shape: an entity with a size, touchable when registered in a scene.
 * Its rotation and scale centres start at its middle. contains and collidesWith work on the
 * shape's rectangle as it is transformed into the scene.
 */
public abstract class Shape extends Entity implements IShape {
	private float mWidth;
	private float mHeight;

	public Shape(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY);
		mWidth = pWidth;
		mHeight = pHeight;
		setRotationCenter(pWidth / 2, pHeight / 2);
		setScaleCenter(pWidth / 2, pHeight / 2);
	}

	public float getWidth() {
		return mWidth;
	}

	public float getHeight() {
		return mHeight;
	}

	public void setWidth(final float pWidth) {
		mWidth = pWidth;
	}

	public void setHeight(final float pHeight) {
		mHeight = pHeight;
	}

	/**
	 * The blend pair is ignored in this stub, unlike AndEngine, whose Shape keeps it for drawing.
	 */
	public void setBlendFunction(final int pSourceBlendFunction, final int pDestinationBlendFunction) {
	}

	/**
	 * Called by the scene for a registered touch area that contains the touch, with the point in
	 * this shape's own coordinates. True takes the event.
	 */
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
			final float pTouchAreaLocalY) {
		return false;
	}

	public boolean contains(final float pX, final float pY) {
		final float[] local = convertSceneToLocalCoordinates(pX, pY);
		return local[0] >= 0 && local[0] <= mWidth && local[1] >= 0 && local[1] <= mHeight;
	}

	/**
	 * True when the two transformed rectangles overlap: no edge direction of either parts them.
	 */
	public boolean collidesWith(final IShape pOtherShape) {
		final float[] a = getSceneCorners();
		final float[] b = ((Shape) pOtherShape).getSceneCorners();
		return !isParted(a, a, b) && !isParted(b, a, b);
	}

	private float[] getSceneCorners() {
		final float[] corners = new float[8];
		for (int i = 0; i < 4; i++) {
			final float[] p = convertLocalToSceneCoordinates(i == 1 || i == 2 ? mWidth : 0,
					i >= 2 ? mHeight : 0);
			corners[2 * i] = p[0];
			corners[2 * i + 1] = p[1];
		}
		return corners;
	}

	private static boolean isParted(final float[] pEdges, final float[] pA, final float[] pB) {
		for (int i = 0; i < 8; i += 2) {
			final float nx = pEdges[i + 1] - pEdges[(i + 3) % 8];
			final float ny = pEdges[(i + 2) % 8] - pEdges[i];
			final float[] ra = project(pA, nx, ny);
			final float[] rb = project(pB, nx, ny);
			if (ra[1] < rb[0] || rb[1] < ra[0]) {
				return true;
			}
		}
		return false;
	}

	private static float[] project(final float[] pCorners, final float pX, final float pY) {
		float min = Float.MAX_VALUE;
		float max = -Float.MAX_VALUE;
		for (int i = 0; i < 8; i += 2) {
			final float d = pCorners[i] * pX + pCorners[i + 1] * pY;
			min = Math.min(min, d);
			max = Math.max(max, d);
		}
		return new float[] { min, max };
	}
}
