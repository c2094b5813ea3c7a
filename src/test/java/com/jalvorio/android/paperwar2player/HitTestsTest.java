/*
 * Checks three hit tests with bare sprites and no activity: the zone numbers of a turned Cannon,
 * MovingSprite's point test and MovingTiledSprite's enlarged box. Every test checks them against
 * rockets built by rocketAt.
 */
package com.jalvorio.android.paperwar2player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.junit.Test;

/**
 * The hit tests that the games rest on: the cannon's zones, the point test of rockets and items,
 * and the enlarged box of planes.
 */
public class HitTestsTest {
	private static final TiledTextureRegion REGION = new TiledTextureRegion(new Texture(1024, 1024,
			TextureOptions.BILINEAR), 0, 0, 280, 93, 2, 1);

	/**
	 * Builds a 19 by 56 rocket centred on (pX, pY), so each test can name the point that the hit
	 * tests check.
	 */
	private static MovingSprite rocketAt(final float pX, final float pY) {
		return new MovingSprite(pX - 9.5f, pY - 28, 19, 56, REGION);
	}

	@Test
	public void cannonZonesTurnWithTheCannonAndTheFirstWins() {
		// Red's cannon in game 3: turned 180 degrees about (92, 48).
		final Cannon cannon = new Cannon(10, 310, 140, 93, REGION);
		cannon.setRotationCenter(92, 48);
		cannon.setRotation(180);
		// Under the half turn about (92, 48), (102, 357) lies at local (92, 49) and (134, 357) at
		// (60, 49). Unturned, the latter would be (124, 47).
		assertEquals(2, cannon.collidesWithRocket(rocketAt(102, 357)));
		assertEquals(1, cannon.collidesWithRocket(rocketAt(134, 357)));
		assertEquals(0, cannon.collidesWithRocket(rocketAt(190, 300)));
		assertEquals(0, cannon.collidesWithRocket(rocketAt(400, 100)));
	}

	@Test
	public void rocketsAndItemsHitOnlyWhenTheCentreIsInside() {
		final MovingSprite item = new MovingSprite(0, 0, 100, 100, REGION);
		assertTrue(item.collidesWith(rocketAt(95, 50)));
		// At x = 105 the rocket's box, 95.5 to 114.5, still overlaps the item, but its centre is
		// outside, so there is no hit.
		assertFalse(item.collidesWith(rocketAt(105, 50)));
	}

	@Test
	public void planesHitWithinSevenTenthsOfTheirSizeFromTheMiddle() {
		final MovingTiledSprite plane = new MovingTiledSprite(0, 0, 60, 72.8f, REGION);
		// Seven tenths of 60 and 72.8 are 42 and 50.96. So the rocket's centre may lie up to that
		// far from (30, 36.4) on each axis, and 42.1 or 51.1 misses.
		assertTrue(plane.collidesWith(rocketAt(30 + 41.9f, 36.4f + 50.9f)));
		assertFalse(plane.collidesWith(rocketAt(30 - 42.1f, 36.4f)));
		assertFalse(plane.collidesWith(rocketAt(30, 36.4f + 51.1f)));
	}
}
