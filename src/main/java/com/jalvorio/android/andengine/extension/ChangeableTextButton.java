/*
 * Builds a clickable rectangle around a ChangeableText label. The rectangle is sized to 1.5 times
 * the text, is made fully transparent, and holds the text inset by a quarter of its size. A press
 * turns the label red, and a release restores the stored color. The listener fires only when the
 * release lands inside the bounds.
 */
package com.jalvorio.android.andengine.extension;

import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;

public class ChangeableTextButton extends Rectangle {
	ChangeableText txt = null;
	ShapeOnClickListener listener = null;
	private float r;
	private float g;
	private float b;
	
	public ChangeableTextButton(float px, float py, Font font, String text) {
		super(px, px, 1, 1);
		//Default text color
		r = 1;
		g = 1;
		b = 1;
		txt = new ChangeableText(0, 0, font, text);
		
		//Set Position
		txt.setPosition(txt.getWidth()*0.25f, txt.getHeight()*0.25f);
		//Set Size
		this.setWidth(txt.getWidth()*1.5f);
		this.setHeight(txt.getHeight()*1.5f);
		//Set Position
		this.setPosition(px-txt.getWidth()*0.25f, py-txt.getHeight()*0.25f);
		//Set Color
		this.setColor(1, 1, 1, 0);
		//Attach to this shape
		this.attachChild(txt);
	}
	
	public void setOriginalColor(float r, float g, float b){
		txt.setColor(r, g, b);
		this.r = r;
		this.g = g;
		this.b = b;
	}
	
	public void setText(String t){
		txt.setText(t);
	}

	@Override
	public boolean onAreaTouched(TouchEvent sceneTouchEvent, float touchAreaLocalX, float touchAreaLocalY) {
		// Without a listener, every event goes to the superclass, so the label never shows the red
		// press color.
		if(listener != null){
			if(sceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN){
				txt.setColor(1, 0, 0);
				return true;
			}else if(sceneTouchEvent.getAction() == TouchEvent.ACTION_UP){
				txt.setColor(r, g, b);
				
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
