package org.anddev.andengine.entity.text;

import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.opengl.font.Font;

/**
 * Stand-in for AndEngine's Text: its size is the text measured with the font, the widest line by
 * the number of lines.
 */
public class Text extends Shape {
	private final Font mFont;
	private String mText;

	public Text(final float pX, final float pY, final Font pFont, final String pText) {
		super(pX, pY, 0, 0);
		mFont = pFont;
		updateText(pText);
		setRotationCenter(getWidth() / 2, getHeight() / 2);
		setScaleCenter(getWidth() / 2, getHeight() / 2);
	}

	public String getText() {
		return mText;
	}

	protected void updateText(final String pText) {
		mText = pText;
		final String[] lines = pText.split("\n", -1);
		float width = 0;
		for (final String line : lines) {
			width = Math.max(width, mFont.getStringWidth(line));
		}
		setWidth(width);
		setHeight(lines.length * mFont.getLineHeight());
	}
}
