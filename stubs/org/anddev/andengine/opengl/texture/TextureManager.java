package org.anddev.andengine.opengl.texture;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Stand-in for AndEngine's TextureManager: keeps the textures loaded.
 */
public class TextureManager {
	private final ArrayList<Texture> mTextures = new ArrayList<Texture>();

	/**
	 * Repeats are added again, while AndEngine skips textures it already manages.
	 */
	public void loadTextures(final Texture... pTextures) {
		mTextures.addAll(Arrays.asList(pTextures));
	}

	public ArrayList<Texture> getTextures() {
		return mTextures;
	}
}
