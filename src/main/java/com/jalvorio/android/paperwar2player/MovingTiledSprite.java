/*
 * Tiled sprite whose collision test uses a box centred on the sprite rather than the sprite's own
 * bounds.
 */
package com.jalvorio.android.paperwar2player;

import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class MovingTiledSprite extends TiledSprite {
	public int type = 0;
	private float cdHalfWidth = 0;
	private float cdHalfHeight = 0;
	public float speedX = 0;
	public float speedY = 0;

	public MovingTiledSprite(float pX, float pY, float pWidth, float pHeight,
			TiledTextureRegion pTextureRegion) {
		super(pX, pY, pWidth, pHeight, pTextureRegion);
		// Each extends 0.7 of the full size on either side of centre, so the box is 1.4 times the
		// sprite.
		cdHalfWidth = pWidth * 0.7f;
		cdHalfHeight = pHeight * 0.7f;

	}

	public boolean collidesWith(IShape pOtherShape) {
		float tx = pOtherShape.getX() + pOtherShape.getWidth() / 2;
		float ty = pOtherShape.getY() + pOtherShape.getHeight() / 2;

		// Tests the other shape's centre against strict bounds. A 100-wide sprite at x = 0 hits
		// for centres between -20 and 120, with the edges excluded.
		if (tx > this.getX()+this.getWidth()/2 - cdHalfWidth && tx < this.getX()+this.getWidth()/2 + cdHalfWidth
				&& ty > this.getY()+this.getHeight()/2 - cdHalfHeight
				&& ty < this.getY()+this.getHeight()/2 + cdHalfHeight)
			return true;
		else
			return false;
	}
}
