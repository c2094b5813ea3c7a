/*
 * Tiled sprite button that uses tile 0 as its normal look and tile 1 as pressed. When the texture
 * has more than two tiles, tile 2 marks it disabled. While enabled and visible, a press or drag
 * updates the tile and a release inside its bounds calls the listener; otherwise events go to the
 * superclass. Setting disbaleAnimation keeps the current tile through all touches.
 */
package com.jalvorio.android.andengine.extension;

import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.Debug;

public class TiledSpriteButton extends TiledSprite {
	private boolean enable = true;
	ShapeOnClickListener listener = null;
	public String name = null;
	public boolean disbaleAnimation = false;
	public String id;
	
	public TiledSpriteButton(final float pX, final float pY,
			final float pTileWidth, final float pTileHeight,
			final TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pTileWidth, pTileHeight, pTiledTextureRegion);
		Debug.d("TiledSpriteButton()");
		id = null;
	}

	@Override
	public boolean onAreaTouched(final TouchEvent sceneTouchEvent,
			final float touchAreaLocalX, final float touchAreaLocalY) {
		
		if (this.enable == true && this.isVisible()) {
			Debug.d("Touch #1");
			if (sceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
				if(disbaleAnimation==false) this.setCurrentTileIndex(1);
				Debug.d("Touch #2");
				return true;
			} else if (sceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
				if(disbaleAnimation==false) this.setCurrentTileIndex(0);
				
				if (touchAreaLocalX > 0 && touchAreaLocalX < this.getWidth()) {
					if (touchAreaLocalY > 0 && touchAreaLocalY < this.getHeight()) {
						if(listener!=null){
							System.out.println("Clicked!");
							listener.onClick(this);
						}
					}
				}
				Debug.d("Touch #2");
				return true;
			}else if (sceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {
				if (touchAreaLocalX > 0 && touchAreaLocalX < this.getWidth()) {
					if (touchAreaLocalY > 0 && touchAreaLocalY < this.getHeight()) {
						if(disbaleAnimation==false) this.setCurrentTileIndex(1);
					}else{
						if(disbaleAnimation==false) this.setCurrentTileIndex(0);
					}
				}else{
					if(disbaleAnimation==false) this.setCurrentTileIndex(0);
				}
				Debug.d("Touch #2");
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
		// Enabling also forces the sprite visible and resets it to tile 0.
		if(this.enable == true){
			this.setCurrentTileIndex(0);
			this.setVisible(true);
		}else{
			// With only two tiles, a disabled button keeps whatever tile it shows; with three or
			// more, it switches to tile 2.
			int t = this.getTextureRegion().getTileCount();
			if(t>2){
				this.setCurrentTileIndex(2);
			}
		}
	}
	
	public void setEnable(boolean v){
		if(v==true){
			Debug.d("enable button "+name);
		}else{
			Debug.d("disable button"+name);
		}
		this.enable = v;
		refreshButtonState();
	}

	public boolean isEnable(){
		return this.enable;
	}
	
}
