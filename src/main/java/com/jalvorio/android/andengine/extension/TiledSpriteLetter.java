/*
 * Tiled sprite that remembers a home position and acts as a tappable piece. While enabled, a press
 * scales it to 1.1, and a release restores 1.0 and calls the listener if it lands inside its
 * bounds. When disabled, events go to the superclass. setEnable also resets the scale, so a piece
 * disabled mid-press does not stay enlarged.
 */
package com.jalvorio.android.andengine.extension;

import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class TiledSpriteLetter extends TiledSprite {
	int ox; //original x
	int oy; //original y
	private boolean enable = true;
	ShapeOnClickListener listener = null;

	public TiledSpriteLetter(float pX, float pY, float pTileWidth,
			float pTileHeight,
			TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pTileWidth, pTileHeight, pTiledTextureRegion);
	}
	
	/**
	 * Takes whole-number coordinates only; moveToOriginalPosition() uses them, and they stay (0,
	 * 0) until this is called.
	 */
	public void setOriginalPosition(int _x, int _y){
		ox = _x;
		oy = _y;
	}
	public void moveToOriginalPosition(){
		this.setPosition(ox, oy);
	}
	public float getOriginalX(){
		return ox;
	}
	public float getOriginalY(){
		return oy;
	}

	@Override
	public boolean onAreaTouched(TouchEvent sceneTouchEvent,
			float touchAreaLocalX, float touchAreaLocalY) {
		// Unlike the buttons, this does not check visibility.
		if (this.enable == true) {
			if (sceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
				this.setScale(1.1f);
				return true;
			} else if (sceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
				this.setScale(1.0f);
				if (touchAreaLocalX > 0 && touchAreaLocalX < this.getWidth()) {
					if (touchAreaLocalY > 0 && touchAreaLocalY < this.getHeight()) {
						if(listener!=null){
							listener.onClick(this);
						}
					}
				}
				return true;
			}
		}

		return super.onAreaTouched(sceneTouchEvent, touchAreaLocalX,
				touchAreaLocalY);
	}
	
	public void setOnClickListener(ShapeOnClickListener v){
		listener = v;
	}

	/**
	 * 恢復按鈕的狀態
	 */
	private void refreshButtonState(){
		
		this.setScale(1.0f);
		
		
	}
	
	public void setEnable(boolean v){
		this.enable = v;
		refreshButtonState();
	}
	
	public boolean isEnable(){
		return this.enable;
	}

}
