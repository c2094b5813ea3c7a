/*
 * Sprite with public type, speed and frame fields, where wakeup resets the frame count and update
 * adds one per call.
 */
package com.jalvorio.android.paperwar2player;

import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class MovingSprite extends Sprite {
	public int type = 0;
	public int frame = 0;
	public float speedX = 0;
	public float speedY = 0;

	public MovingSprite(float pX, float pY, float pWidth, float pHeight, TextureRegion pTextureRegion) {
		super(pX, pY, pWidth, pHeight, pTextureRegion);

	}
	
	public void wakeup(){
		frame = 0;
	}
	
	public void update(){
		frame++;
	}
	
	/**
	 * Counts a hit only when the other shape's centre, from its x, y, width and height, falls
	 * inside this sprite.
	 */
	public boolean collidesWith(IShape pOtherShape) {
		return this.contains(pOtherShape.getX() + pOtherShape.getWidth() / 2,
				pOtherShape.getY() + pOtherShape.getHeight() / 2);
	}

}
