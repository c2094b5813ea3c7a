/*
 * Walks the options menu and the back key through the cover, the ready page, a round, the pause
 * page and the result page. It checks which items each page's menu offers and where each choice
 * leads. The back helper answers the dialog that a back press raises. backToTheCover checks that
 * leaving for the cover takes away the page that was up.
 */
package com.jalvorio.android.paperwar2player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.shape.Shape;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The options menu with the pause page, and the back key's dialogs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class MenuAndBackTest {
	private final GameDriver game = new GameDriver();
	private final Reactor reactor = game.reactor;

	@Test
	public void theMenuFitsThePageAndPauseHoldsTheGame() {
		game.frames(15);
		assertEquals("Setting Exit", game.menu());
		game.choose(reactor.playBtn3);
		assertEquals("", game.menu());
		game.start();
		game.clearBoard();
		assertEquals("Home Restart Pause Exit", game.menu());

		final MovingSprite rocket = game.placeRocket(0, 400, 100);
		game.chooseMenu("Pause");
		game.frames(1);
		final Entity dark = game.scene().getLastChild().getLastChild();
		assertEquals(0.7f, dark.getAlpha(), 0);
		assertEquals("", game.menu());
		game.frames(10);
		// The rocket still reads 100 - 28 = 72 after ten paused frames, so the pause page holds
		// the board.
		assertEquals(100 - 28, rocket.getY(), 0);
		// The scene tries the last registered touch area first, so the last one is taken as the
		// pause page's resume button.
		final Shape resume = game.scene().getTouchAreas().get(game.scene().getTouchAreas().size() - 1);
		game.tap(resume);
		game.frames(1);
		// One frame after the tap the dark page is detached, and the rocket moves only on the
		// frame after that.
		assertFalse(dark.getParent() != null);
		game.frames(1);
		assertTrue(rocket.getY() > 100 - 28);

		GameDriver.set(reactor, "redScore", 7);
		game.chooseMenu("Restart");
		// Waits one frame plus the fifteen that the cover's slide-in takes in ReactorStartTest.
		game.frames(1 + 15);
		assertTrue(game.isShown(reactor.readyPage));
		assertEquals("gfx/attack_ready_bg3.png", game.readyPageImage());
		assertEquals(0, game.score("redScore"));
		game.start();
		game.chooseMenu("Home");
		game.frames(1 + 15);
		assertTrue(game.isShown(reactor.coverPage));
		game.play(reactor.playBtn1);
		game.chooseMenu("Exit");
		assertTrue(reactor.isFinishing());
	}

	@Test
	public void exitOnTheCoverFinishes() {
		game.frames(15);
		game.chooseMenu("Exit");
		assertTrue(reactor.isFinishing());
	}

	/** Presses back and answers the dialog that comes up, which must say pTitle. */
	private void back(final String pTitle, final int pButton) {
		reactor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		final AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(pTitle, shadowOf(dialog).getTitle());
		// The dialog cannot be cancelled, so back or a touch outside will not dismiss it.
		assertFalse(shadowOf(dialog).isCancelable());
		dialog.getButton(pButton).performClick();
		// Runs what the click posted to the main looper and is already due, so the caller sees its
		// effect.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void backAsksBeforeLeavingTheGameOrTheRound() {
		game.frames(15);
		back("结束游戏?", DialogInterface.BUTTON_NEGATIVE);
		assertFalse(reactor.isFinishing());

		game.play(reactor.playBtn1);
		GameDriver.set(reactor, "redScore", 7);
		back("返回到主菜单？", DialogInterface.BUTTON_NEGATIVE);
		game.frames(1);
		// Declining keeps the round playing with its score of 7. Accepting, below, returns to the
		// cover and zeroes the score.
		assertEquals(Reactor.STATUS_PLAYING, game.score("status"));
		assertEquals(7, game.score("redScore"));
		back("返回到主菜单？", DialogInterface.BUTTON_POSITIVE);
		game.frames(1 + 15);
		assertTrue(game.isShown(reactor.coverPage));
		assertEquals(0, game.score("redScore"));

		back("结束游戏?", DialogInterface.BUTTON_POSITIVE);
		assertTrue(reactor.isFinishing());
	}

	/** Back to the cover from the page that is up: that page goes, and its button with it. */
	private void backToTheCover(final Entity pPage) {
		assertTrue(game.isShown(pPage));
		back("返回到主菜单？", DialogInterface.BUTTON_POSITIVE);
		game.frames(1 + 15);
		assertFalse(pPage.getParent() != null);
		// Four areas remain: playBtn1, playBtn2, playBtn3 and optionBtn, the ones ReactorStartTest
		// finds on the cover.
		assertEquals(4, game.scene().getTouchAreas().size());
	}

	@Test
	public void backToTheCoverTakesAwayTheReadyResultOrPausePage() {
		game.frames(15);
		game.choose(reactor.playBtn1);
		backToTheCover(reactor.readyPage);

		game.play(reactor.playBtn2);
		game.chooseMenu("Pause");
		game.frames(1);
		backToTheCover(game.scene().getLastChild().getLastChild());

		game.play(reactor.playBtn3);
		GameDriver.set(reactor, "redScore", 30);
		// A red score of 30 equals the minigame3_score default seen in SetPrefsTest, and the
		// result page must be up within these 46 frames.
		game.frames(1 + 30 + 15);
		backToTheCover(reactor.resultPage);
	}
}
