/*
 * Cannon sprite carrying two invisible child rectangles that serve as hit zones for
 * collidesWithRocket.
 */
package com.jalvorio.android.paperwar2player;

import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class Cannon extends TiledSprite {
	Rectangle cannon1, cannon2;

	public Cannon(float pX, float pY, float pTileWidth, float pTileHeight,
			TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pTileWidth, pTileHeight, pTiledTextureRegion);
		cannon1 = new Rectangle(18, 32, 40, 30);
		cannon2 = new Rectangle(62, 19, 60, 60);
		this.attachChild(cannon1);
		this.attachChild(cannon2);
		cannon1.setVisible(false);
		cannon2.setVisible(false);
	}

	/**
	 * Returns 0 unless the whole sprite is hit, then 1 for the first zone or 2 for the second. The
	 * first zone wins where both overlap, and a hit outside both zones still gives 0.
	 */
	public int collidesWithRocket(IShape pOtherShape) {
		int ret = 0;
		if (super.collidesWith(pOtherShape)) {
			if (cannon1.collidesWith(pOtherShape)) {
				ret = 1;
			} else if (cannon2.collidesWith(pOtherShape)) {
				ret = 2;
			}
		}
		return ret;
	}
}
