/*
 * Rectangle that acts as a button once a listener is set. A press tints it blue, and a release
 * restores opaque white and fires the listener if the release lands strictly inside its bounds.
 */
package com.jalvorio.android.andengine.extension;

import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.input.touch.TouchEvent;

public class RectangleButton extends Rectangle {
	ShapeOnClickListener listener = null;
	public RectangleButton(float px, float py, float width, float height) {
		super(px, py, width, height);
	}

	@Override
	public boolean onAreaTouched(TouchEvent sceneTouchEvent, float touchAreaLocalX, float touchAreaLocalY) {
		// Without a listener, every event goes to the superclass, so there is no press tint.
		if(listener != null){
			if(sceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN){
				this.setColor(0.1764706f, 0.20784314f, 0.92941177f, 1);
				return true;
			}else if(sceneTouchEvent.getAction() == TouchEvent.ACTION_UP){
				this.setColor(1, 1, 1, 1);
				if(touchAreaLocalX>0 && touchAreaLocalX<this.getWidth()){
					if(touchAreaLocalY>0 && touchAreaLocalY< this.getHeight()){
						listener.onClick(this);
					}
				}
				return true;
			}
		}
		return super.onAreaTouched(sceneTouchEvent, touchAreaLocalX, touchAreaLocalY);
	}
	
	public void setOnClickListener(ShapeOnClickListener v){
		listener = v;
	}

}
