package org.anddev.andengine.opengl.font;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Stand-in for AndEngine's FontManager: keeps the fonts loaded.
 */
public class FontManager {
	private final ArrayList<Font> mFonts = new ArrayList<Font>();

	public void loadFonts(final Font... pFonts) {
		mFonts.addAll(Arrays.asList(pFonts));
	}

	public ArrayList<Font> getFonts() {
		return mFonts;
	}
}
