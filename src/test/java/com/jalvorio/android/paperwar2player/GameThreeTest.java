/*
 * Plays game 3 through GameDriver. Each test starts a round with spawning stopped, the wind at 0
 * and the board cleared, then fires either by one- or two-finger drags or by placing rockets
 * beside a target for a single frame. A hit on a cannon raises the shooter's score and lowers the
 * text that counts down from the target's 30. Red's cannon turns between 91 and 179 degrees and
 * blue's between 1 and 89.
 */
package com.jalvorio.android.paperwar2player;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static android.view.MotionEvent.ACTION_POINTER_DOWN;
import static android.view.MotionEvent.ACTION_POINTER_UP;
import static android.view.MotionEvent.ACTION_UP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Game 3: two cannons on the ground shoot rockets that fall and drift with the wind.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class GameThreeTest {
	private GameDriver game;
	private Reactor reactor;
	private Shape cannonRed;
	private Shape cannonBlue;

	@Before
	public void startGameThree() {
		game = new GameDriver();
		reactor = game.reactor;
		game.frames(15);
		game.choose(reactor.playBtn3);
		// Choosing game 3 sets the static mode to 2.
		assertEquals(2, Reactor.mode);
		assertEquals("gfx/attack_ready_bg3.png", game.readyPageImage());
		assertEquals("gfx/bg3.png", game.backgroundImage());
		game.start();
		game.clearBoard();
		cannonRed = GameDriver.get(reactor, "cannonRed");
		cannonBlue = GameDriver.get(reactor, "cannonBlue");
	}

	private String text(final String pName) {
		return GameDriver.<ChangeableText>get(reactor, pName).getText();
	}

	/**
	 * The first visible rocket of that player, 0 for red and 1 for blue; it fails if there is
	 * none.
	 */
	private MovingSprite rocketOf(final int pType) {
		for (final MovingSprite rocket : GameDriver.<MovingSprite[]>get(reactor, "rockets")) {
			if (rocket.isVisible() && rocket.type == pType) {
				return rocket;
			}
		}
		throw new AssertionError("no rocket of " + pType);
	}

	@Test
	public void bothPlayersAimChargeAndFireAtOnce() {
		final TiledSprite powerRed = GameDriver.get(reactor, "powerRed");
		// Red's finger goes down at x 200 and blue's at x 600, then both drag from y 300 to y 400.
		game.touch(ACTION_DOWN, 200, 300);
		game.touch2(ACTION_POINTER_DOWN, 200, 300, 600, 300);
		game.touch2(ACTION_MOVE, 200, 400, 600, 400);
		// After 8 frames the cannons are at 142.5 and 37.5 degrees, mirror images about 90.
		game.frames(8);
		assertEquals(142.5f, cannonRed.getRotation(), 0.01f);
		assertEquals(37.5f, cannonBlue.getRotation(), 0.01f);
		// Lifting blue fires blue's rocket. Red's strength has charged past 0.2, and its power
		// meter shows strength times 20 as a tile index; for example 0.5 shows tile 10.
		game.touch2(ACTION_POINTER_UP, 200, 400, 600, 400);
		final float strength = reactor.redCannonStrength;
		assertTrue(strength > 0.2f);
		assertEquals((int) (strength * 20), powerRed.getCurrentTileIndex());
		game.touch(ACTION_UP, 200, 400);

		// Launch speed is 20 times strength plus 0.3, along the cannon's angle turned by 180
		// degrees.
		final MovingSprite red = rocketOf(0);
		final double angle = Math.toRadians(142.5 + 180);
		assertEquals(20 * (strength + 0.3f) * Math.cos(angle), red.speedX, 0.001);
		// The frame that fired it has already pulled it down by 0.5.
		assertEquals(20 * (strength + 0.3f) * Math.sin(angle) + 0.5, red.speedY, 0.001);
		// Each frame adds 0.5 to a rocket's speedY. After firing, red's power meter is back at
		// tile 0.
		final float blueSpeedY = rocketOf(1).speedY;
		game.frames(1);
		assertEquals(blueSpeedY + 0.5f, rocketOf(1).speedY, 0.001);
		assertEquals(0, powerRed.getCurrentTileIndex());
	}

	@Test
	public void hitsOnACannonsZonesTakeThreeOrFiveOffItsThirty() {
		// A rocket at (648, 357) hits one zone of blue's cannon for 3 and one at (702, 359) hits
		// another for 5, so blue's count goes from 30 to 27 and then to 22.
		game.placeRocket(0, 648, 357);
		game.frames(1);
		assertEquals(3, game.score("redScore"));
		assertEquals("27", text("blueScoreText"));
		game.placeRocket(0, 702, 359);
		game.frames(1);
		assertEquals(8, game.score("redScore"));
		assertEquals("22", text("blueScoreText"));
		// A blue rocket at (156, 359) hits red's cannon for 3.
		game.placeRocket(1, 156, 359);
		game.frames(1);
		assertEquals(3, game.score("blueScore"));
		assertEquals("27", text("redScoreText"));
		// Each rocket that hits is taken off the board.
		assertEquals(0, game.visibleCount("rockets"));
	}

	@Test
	public void theIslandAndTheMountsStopRockets() {
		final int badSounds = reactor.mBadSound.getPlayCount();
		// The rocket at (405, 350) on the island and the ones at (30, 440) and (780, 440) on the
		// mounts each stop with a bad sound and score nothing.
		game.placeRocket(0, 405, 350);
		game.placeRocket(1, 30, 440);
		game.placeRocket(0, 780, 440);
		game.frames(1);
		assertEquals(0, game.visibleCount("rockets"));
		assertEquals(badSounds + 3, reactor.mBadSound.getPlayCount());
		assertEquals(0, game.score("redScore") + game.score("blueScore"));
	}

	@Test
	public void shootingItemTwoGivesFiveBack() {
		// Red has lost 3. item2, hit by red's rocket at (400, 150), gives 5 back, but blueScore
		// stops at 0 and red's count shows 30.
		GameDriver.set(reactor, "blueScore", 3);
		final MovingSprite item2 = GameDriver.get(reactor, "item2");
		item2.setPosition(350, 100);
		item2.setVisible(true);
		game.placeRocket(0, 400, 150);
		game.frames(1);
		assertFalse(item2.isVisible());
		assertEquals(0, game.score("blueScore"));
		assertEquals("30", text("redScoreText"));
	}

	@Test
	public void rocketsThatMeetBothBurst() {
		// Rockets of both players placed 5 and 10 apart collide: both vanish and one explosion
		// shows.
		game.placeRocket(0, 400, 150);
		game.placeRocket(1, 405, 160);
		game.frames(1);
		assertEquals(0, game.visibleCount("rockets"));
		assertEquals(1, game.visibleCount("explosions"));
	}

	@Test
	public void theWindChangesEvery142FramesAndPushesRockets() {
		// With windCounter at 0 a new wind is picked. Its text is the wind times 200 cut to an
		// int, and the arrow is flipped when the wind is positive.
		GameDriver.set(reactor, "windCounter", 0);
		game.frames(2);
		final float wind = reactor.windForce;
		assertEquals("" + (int) (wind * 200), reactor.windText.getText());
		assertEquals(wind > 0, reactor.windArrow.getTextureRegion().isFlippedHorizontal());
		final MovingSprite rocket = game.placeRocket(0, 100, 100);
		game.frames(1);
		// A still rocket gains 0.6 of the wind in speedX in one frame.
		assertEquals(wind * 0.6f, rocket.speedX, 0.0001f);
		// The wind holds for 141 more frames and changes on the frame after.
		game.frames(140);
		assertEquals(wind, reactor.windForce, 0);
		game.frames(1);
		assertNotEquals(wind, reactor.windForce, 0);
	}

	@Test
	public void dragsTurnTheCannonsOnlyWithinTheirRange() {
		// Dragging red's finger to y 0 stops the cannon at 179 and to y 479 at 91; blue's stops at
		// 89 and at 1.
		game.touch(ACTION_DOWN, 200, 100);
		game.touch(ACTION_MOVE, 200, 0);
		assertEquals(179f, cannonRed.getRotation(), 0);
		game.touch(ACTION_MOVE, 200, 479);
		assertEquals(91f, cannonRed.getRotation(), 0);
		game.touch(ACTION_UP, 200, 479);
		game.touch(ACTION_DOWN, 600, 100);
		game.touch(ACTION_MOVE, 600, 479);
		assertEquals(89f, cannonBlue.getRotation(), 0);
		game.touch(ACTION_MOVE, 600, 0);
		assertEquals(1f, cannonBlue.getRotation(), 0);
	}
}
