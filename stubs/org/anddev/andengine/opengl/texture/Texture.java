package org.anddev.andengine.opengl.texture;

import java.util.HashMap;

/**
 * Stand-in for AndEngine's Texture: an atlas that keeps which image was placed at which point. An
 * image placed again at the same point replaces the one before, as it is drawn over it.
 */
public class Texture {
	private final HashMap<String, String> mTextureSources = new HashMap<String, String>();

	/**
	 * Size and options are ignored here, unlike AndEngine.
	 */
	public Texture(final int pWidth, final int pHeight, final TextureOptions pTextureOptions) {
	}

	public void addTextureSource(final String pName, final int pX, final int pY) {
		mTextureSources.put(pX + "," + pY, pName);
	}

	public String getTextureSource(final int pX, final int pY) {
		return mTextureSources.get(pX + "," + pY);
	}
}
