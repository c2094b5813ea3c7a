/*
 * Sprite that reports a click to its listener when a touch is released strictly inside its bounds,
 * while it is enabled and visible. In that state, down, up and move events are all consumed; when
 * disabled or hidden, events go to the superclass. No visual press state is changed here, and the
 * id and disbaleAnimation fields are not read.
 */
package com.jalvorio.android.andengine.extension;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.Debug;

public class SpriteButton extends Sprite {
	public String id;
	private boolean enable = true;
	ShapeOnClickListener listener = null;
	public boolean disbaleAnimation = false;
	
	public SpriteButton(final float pX, final float pY,
			final float pTileWidth, final float pTileHeight,
			final TextureRegion tr) {
		super(pX, pY, pTileWidth, pTileHeight, tr);
		id = null;
	}

	@Override
	public boolean onAreaTouched(final TouchEvent sceneTouchEvent,
			final float touchAreaLocalX, final float touchAreaLocalY) {
		
		// Both the flag and visibility are checked, so a hidden button never fires even when
		// enabled.
		if (this.enable == true && this.isVisible()) {
			Debug.d("Touch #1");
			if (sceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
				Debug.d("Touch #2");
				return true;
			} else if (sceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
				
				// A release at x equal to 0 or to the width is treated as outside.
				if (touchAreaLocalX > 0 && touchAreaLocalX < this.getWidth()) {
					if (touchAreaLocalY > 0 && touchAreaLocalY < this.getHeight()) {
						if(listener!=null){
							listener.onClick(this);
							Debug.d("Clicked!");
						}
					}
				}
				System.out.println("Touch #2");
				return true;
			}else if (sceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {
				if (touchAreaLocalX > 0 && touchAreaLocalX < this.getWidth()) {
					if (touchAreaLocalY > 0 && touchAreaLocalY < this.getHeight()) {
					}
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
	
	private void refreshButtonState(){
	}
	
	public void setEnable(boolean v){
		this.enable = v;
		refreshButtonState();
	}

	public boolean isEnable(){
		return this.enable;
	}
	
}
