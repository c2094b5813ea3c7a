package org.anddev.andengine.opengl.texture;

/**
 * Stand-in for AndEngine's TextureOptions: the filtering a texture is drawn with, which nothing
 * here draws.
 */
public class TextureOptions {
	/**
	 * Empty here; AndEngine's sets linear filtering.
	 */
	public static final TextureOptions BILINEAR = new TextureOptions();
	public static final TextureOptions BILINEAR_PREMULTIPLYALPHA = new TextureOptions();
}
