/*
 * Plays game 1 through GameDriver. Each test starts from a chosen and started round with spawning
 * stopped and the board cleared, then places planes, rockets or items through reflection and taps
 * or holds the players' strips to fire. Scores, tip texts and the plane speed scaler are read back
 * from Reactor's private fields by name.
 */
package com.jalvorio.android.paperwar2player;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_POINTER_DOWN;
import static android.view.MotionEvent.ACTION_POINTER_UP;
import static android.view.MotionEvent.ACTION_UP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.text.ChangeableText;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Game 1: each player aims from their strip and shoots the other colour's planes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class GameOneTest {
	private GameDriver game;
	private Reactor reactor;

	@Before
	public void startGameOne() {
		// Each test gets a new driver and so a new Reactor.
		game = new GameDriver();
		reactor = game.reactor;
		// 15 frames let the cover slide in before playBtn1 is tapped.
		game.frames(15);
		game.choose(reactor.playBtn1);
		// mode is static on Reactor; choosing game 1 sets it to 0.
		assertEquals(0, Reactor.mode);
		assertTrue(game.isShown(reactor.readyPage));
		assertEquals("gfx/attack_ready_bg.png", game.readyPageImage());
		assertEquals("gfx/bg.png", game.backgroundImage());
		game.start();
		// Once the round starts, the ad container is gone.
		assertEquals(View.GONE, reactor.findViewById(R.id.adsContains).getVisibility());
		// Stops new planes and items, so only what a test places is in play.
		game.clearBoard();
	}

	private String text(final String pName) {
		return GameDriver.<ChangeableText>get(reactor, pName).getText();
	}

	/** Red taps the middle of its strip: a rocket flies straight right along y = 240. */
	private void redShootsAcross() {
		game.tap(70, 240);
		game.frames(20);
	}

	@Test
	public void bothPlayersShootTheOthersPlanesAtOnce() {
		// A type-0 blue plane sits in red's line of fire at (400, 240), and a type-1 red plane
		// sits at (574, 99) in blue's line from (730, 360).
		final Shape bluePlane = game.placePlane("bluePlanes", 400, 240, 0);
		final Shape redPlane = game.placePlane("redPlanes", 574, 99, 1);
		// Red holds the middle of its strip; blue touches low in its own, aiming up-left; both lift.
		game.touch(ACTION_DOWN, 70, 240);
		// The second pointer goes down while the first is still held, so both strips are touched
		// at the same time.
		game.touch2(ACTION_POINTER_DOWN, 70, 240, 730, 360);
		game.touch2(ACTION_POINTER_UP, 70, 240, 730, 360);
		game.touch(ACTION_UP, 70, 240);
		game.frames(20);

		assertFalse(bluePlane.isVisible());
		assertFalse(redPlane.isVisible());
		// Red scores 3 for the type-0 plane and blue scores 2 for the type-1 plane, and each score
		// text must match its field.
		assertEquals(3, game.score("redScore"));
		assertEquals(2, game.score("blueScore"));
		assertEquals("3", text("redScoreText"));
		assertEquals("2", text("blueScoreText"));
		assertEquals("Good!", text("player1Tip"));
		assertEquals("Good!", text("player2Tip"));
	}

	@Test
	public void hittingOwnColourScoresForTheOtherAndStuns() {
		final Shape cannonRed = GameDriver.get(reactor, "cannonRed");
		// A type-2 red plane placed in red's own line of fire.
		game.placePlane("redPlanes", 400, 240, 2);
		redShootsAcross();
		assertEquals(1, game.score("blueScore"));
		assertEquals("Stun!", text("player1Tip"));
		// The stun shows as a red component of 0.5 on red's cannon.
		assertEquals(0.5f, cannonRed.getRed(), 0);
		final int badSounds = reactor.mBadSound.getPlayCount();
		// While stunned, a tap fires nothing and plays the bad sound once.
		game.tap(70, 240);
		assertEquals(0, game.visibleCount("rockets"));
		assertEquals(badSounds + 1, reactor.mBadSound.getPlayCount());

		// 50 frames outlast the stun: the colour returns to 1, the tip clears and firing works
		// again.
		game.frames(50);
		assertEquals(1f, cannonRed.getRed(), 0);
		assertEquals("", text("player1Tip"));
		game.tap(70, 240);
		assertEquals(1, game.visibleCount("rockets"));
	}

	@Test
	public void firingWaitsForTheCooldownAndAFreeRocket() {
		// A second tap straight away is held back by the cooldown; three frames later another shot
		// fires.
		game.tap(70, 240);
		game.tap(70, 240);
		assertEquals(1, game.visibleCount("rockets"));
		game.frames(3);
		game.tap(70, 240);
		assertEquals(2, game.visibleCount("rockets"));

		// 15 rockets placed away from red's strip leave no free rocket, so the tap fires nothing
		// even though the cooldown has run out.
		game.clearBoard();
		game.frames(5);
		for (int i = 0; i < 15; i++) {
			game.placeRocket(1, 400, 20);
		}
		game.tap(70, 240);
		assertEquals(15, game.visibleCount("rockets"));
		assertTrue(reactor.player1ShootCounter <= 0);
	}

	@Test
	public void itemOneGivesFive() {
		// speedY 0 keeps item1 still, across red's line of fire at y 240.
		final MovingSprite item1 = GameDriver.get(reactor, "item1");
		item1.setPosition(350, 190);
		item1.speedY = 0;
		item1.setVisible(true);
		redShootsAcross();
		assertFalse(item1.isVisible());
		// Hitting item1 gives red 5.
		assertEquals(5, game.score("redScore"));
		assertEquals("Good!", text("player1Tip"));
	}

	@Test
	public void planesSpeedUpPastThirtyAndSeventyPercentOfTheTarget() {
		// From 9 and then from 21, one more hit crosses each threshold, raising planeSpeedScaler
		// to 1.2 and then to 1.5.
		GameDriver.set(reactor, "redScore", 9);
		game.placePlane("bluePlanes", 400, 240, 2);
		redShootsAcross();
		assertEquals(1.2f, GameDriver.<Float>get(reactor, "planeSpeedScaler"), 0);
		GameDriver.set(reactor, "redScore", 21);
		game.placePlane("bluePlanes", 400, 240, 2);
		redShootsAcross();
		assertEquals(1.5f, GameDriver.<Float>get(reactor, "planeSpeedScaler"), 0);

		// The pair spawned on the first frame is still on screen 20 frames later, even at top speed.
		GameDriver.set(reactor, "createCounter", 0);
		game.frames(20);
		for (final String pool : new String[] { "redPlanes", "bluePlanes" }) {
			int seen = 0;
			for (final MovingTiledSprite plane : GameDriver.<MovingTiledSprite[]>get(reactor, pool)) {
				if (plane.isVisible()) {
					seen++;
					// Divided by the 1.5 scaler, each vertical speed must be one of the base
					// speeds 5, 7, 9 or 12.
					final float speed = Math.abs(plane.speedY) / 1.5f;
					assertTrue(pool + " " + speed, speed == 5 || speed == 7 || speed == 9 || speed == 12);
				}
			}
			// Each pool must have at least one plane still showing.
			assertTrue(pool, seen > 0);
		}
	}
}
