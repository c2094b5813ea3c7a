/*
 * Drives game 2 in Robolectric on an 800 by 480 landscape screen. The setup picks the second play
 * button, checks the mode and both images, and starts the round. One test places a plane of each
 * colour and presses both in a single two-pointer gesture. The other lets planes spawn and checks
 * their headings.
 */
package com.jalvorio.android.paperwar2player;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_POINTER_DOWN;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.anddev.andengine.entity.sprite.TiledSprite;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Game 2: planes fly in from every side; each player presses the other colour's planes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class GameTwoTest {
	private GameDriver game;

	@Before
	public void startGameTwo() {
		game = new GameDriver();
		// Fifteen frames is the count ReactorStartTest shows the cover needs to reach y = 0, and
		// it passes before any button is chosen.
		game.frames(15);
		game.choose(game.reactor.playBtn2);
		// Reactor.mode is static, so its value outlives one Reactor and must be checked after each
		// choice.
		assertEquals(1, Reactor.mode);
		assertTrue(game.isShown(game.reactor.readyPage));
		assertEquals("gfx/attack_ready_bg2.png", game.readyPageImage());
		assertEquals("gfx/bg2.png", game.backgroundImage());
		game.start();
	}

	@Test
	public void bothPlayersPressTheOthersPlanesAtOnce() {
		game.clearBoard();
		final MovingTiledSprite bluePlane = game.placePlane("bluePlanes", 200, 240, 1);
		final MovingTiledSprite redPlane = game.placePlane("redPlanes", 600, 240, 0);
		game.touch(ACTION_DOWN, 200, 240);
		// The first pointer stays down at (200, 240) while the second lands at (600, 240), so this
		// event carries both points.
		game.touch2(ACTION_POINTER_DOWN, 200, 240, 600, 240);

		assertFalse(bluePlane.isVisible());
		assertFalse(redPlane.isVisible());
		assertEquals(2, game.score("redScore"));
		assertEquals(3, game.score("blueScore"));
		assertEquals(2, game.visibleCount("explosions"));
		int tiles = 0;
		for (final TiledSprite text : GameDriver.<TiledSprite[]>get(game.reactor, "effectTexts")) {
			// Each visible text sets the bit of its tile index, so tiles 1 and 2 give 2 + 4 =
			// 0b110.
			tiles += text.isVisible() ? 1 << text.getCurrentTileIndex() : 0;
		}
		assertEquals("the floating 2 and 3", 0b110, tiles);
	}

	@Test
	public void planesFlyTowardTheCentreAlongTheirNoses() {
		game.frames(30);
		int seen = 0;
		for (final String pool : new String[] { "redPlanes", "bluePlanes" }) {
			for (final MovingTiledSprite plane : GameDriver.<MovingTiledSprite[]>get(game.reactor, pool)) {
				if (!plane.isVisible()) {
					continue;
				}
				seen++;
				final double nose = Math.toRadians(plane.getRotation());
				final double speed = Math.hypot(plane.speedX, plane.speedY);
				// Rotation 0 must mean a velocity of (0, -1), up the screen, and rotation 90 must
				// mean (1, 0).
				assertEquals(pool, Math.sin(nose), plane.speedX / speed, 0.001);
				assertEquals(pool, -Math.cos(nose), plane.speedY / speed, 0.001);
				final float toCentreX = 400 - plane.getX() - plane.getWidth() / 2;
				final float toCentreY = 240 - plane.getY() - plane.getHeight() / 2;
				// A positive dot product of the velocity with the vector from the plane's centre
				// to the screen centre (400, 240) means the plane is closing on the middle.
				assertTrue(pool, toCentreX * plane.speedX + toCentreY * plane.speedY > 0);
			}
		}
		assertTrue(seen >= 4);
	}
}
