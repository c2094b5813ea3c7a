package com.jalvorio.android.paperwar2player;

import static android.view.MotionEvent.ACTION_DOWN;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.anddev.andengine.entity.text.ChangeableText;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Reaching the target ends a round: "Game Over", the result page, then OK back to the cover.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class GameOverTest {
	private final GameDriver game = new GameDriver();
	private final Reactor reactor = game.reactor;

	private String result() {
		return reactor.resultTitle.getText() + " " + reactor.scoreText.getText();
	}

	/**
	 * Waits out the frame that ends the round, "Game Over" and the result page's slide, reads the
	 * page, and takes OK to the cover.
	 */
	private String resultThenCover() {
		// One frame ends the round, 30 show "Game Over" and 15 slide the result page in.
		game.frames(1 + 30 + 15);
		assertTrue(game.isShown(reactor.resultPage));
		final String result = result();
		game.tap(reactor.okBtn);
		game.frames(15);
		assertTrue(game.isShown(reactor.coverPage));
		return result;
	}

	@Test
	public void theTargetEndsTheRoundAndOkGivesAFreshCover() {
		game.frames(15);
		game.play(reactor.playBtn2);
		game.clearBoard();
		// A target of 2 lets one hit end the round.
		Reactor.GAME_2_SCORE = 2;
		game.placePlane("bluePlanes", 400, 240, 1);
		// Touching the type 1 plane in game 2 scores red 2, reaching the target on that frame.
		game.touch(ACTION_DOWN, 400, 240);
		final ChangeableText loadingText = GameDriver.get(reactor, "loadingText");
		assertTrue(loadingText.isVisible());
		assertEquals("Game Over", loadingText.getText());
		// The result page is attached only on the 30th frame after "Game Over".
		game.frames(29);
		assertFalse(reactor.resultPage.getParent() != null);
		game.frames(1);
		assertTrue(reactor.resultPage.getParent() != null);

		assertEquals("Player 1 win! 2 : 0", resultThenCover());
		assertFalse(reactor.resultPage.getParent() != null);
		// OK resets the scores and takes every plane away.
		assertEquals(0, game.score("redScore"));
		assertEquals(0, game.visibleCount("bluePlanes") + game.visibleCount("redPlanes"));
		assertEquals(Reactor.STATUS_COVER, game.score("status"));
	}

	@Test
	public void theResultSaysWhoWonAndTheScoreLine() {
		game.frames(15);
		game.play(reactor.playBtn1);
		// Scores past the target end the round on the next frame.
		GameDriver.set(reactor, "redScore", 30);
		GameDriver.set(reactor, "blueScore", 31);
		assertEquals("Player 2 win! 30 : 31", resultThenCover());

		game.play(reactor.playBtn2);
		GameDriver.set(reactor, "redScore", 50);
		GameDriver.set(reactor, "blueScore", 50);
		assertEquals("Draw! 50 : 50", resultThenCover());

		// Game 3 counts what each cannon has left: red took 10, blue takes 5 more to reach 30.
		game.play(reactor.playBtn3);
		game.clearBoard();
		GameDriver.set(reactor, "redScore", 25);
		GameDriver.set(reactor, "blueScore", 10);
		// This spot is worth 5 off blue's cannon: 25 + 5 = 30 takes blue to 0, and red's 30 - 10 =
		// 20 is left.
		game.placeRocket(0, 702, 359);
		game.frames(1);
		assertEquals("0", GameDriver.<ChangeableText>get(reactor, "blueScoreText").getText());
		assertEquals("Player 1 win! 20 : 0", resultThenCover());
	}
}
