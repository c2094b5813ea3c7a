/*
 * Starts Reactor through GameDriver and checks what the start leaves in place. That covers the
 * window flags, the loaded resources, the touch controller, the cover's slide-in, the four cover
 * buttons and the ad container. Started with false, Reactor instead shows the multi-touch warning
 * and keeps another controller.
 */
package com.jalvorio.android.paperwar2player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.adwhirl.AdWhirlLayout;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.extension.input.touch.controller.MultiTouchController;
import org.anddev.andengine.opengl.font.Font;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: Reactor in Robolectric as the host starts it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class ReactorStartTest {
	@Test
	public void startsTheGameOnTheCover() {
		final GameDriver game = new GameDriver(true);
		final Reactor reactor = game.reactor;

		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, reactor.getRequestedOrientation());
		assertTrue((reactor.getWindow().getAttributes().flags
				& WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertNull(reactor.getActionBar());

		final Engine engine = reactor.getEngine();
		assertEquals(7, engine.getTextureManager().getTextures().size());
		assertEquals(2, engine.getFontManager().getFonts().size());
		for (final Font font : engine.getFontManager().getFonts()) {
			assertNotNull(font.getTypeface());
		}
		// SoundFactory opens each sound's asset before adding it, so four sounds means four asset
		// files were found.
		assertEquals(4, engine.getSoundManager().getSounds().size());
		assertEquals("gfx/cover_bg.png", reactor.coverPage.getTextureRegion().getTextureSource());
		assertTrue(engine.getTouchController() instanceof MultiTouchController);

		// The cover starts one screen height, 480, above the camera and reaches y = 0 after
		// exactly 15 frames, not 14.
		assertEquals(-480f, reactor.coverPage.getY(), 0);
		game.frames(14);
		assertNotEquals(0f, reactor.coverPage.getY(), 0.01f);
		game.frames(1);
		assertEquals(0f, reactor.coverPage.getY(), 0);
		assertTrue(game.scene().getTouchAreas().containsAll(java.util.Arrays.asList(
				reactor.playBtn1, reactor.playBtn2, reactor.playBtn3, reactor.optionBtn)));

		final ViewGroup ads = (ViewGroup) reactor.findViewById(R.id.adsContains);
		assertTrue(ads.getChildAt(0) instanceof AdWhirlLayout);
		assertEquals(View.VISIBLE, ads.getVisibility());
		// With true no toast is raised, unlike the false case below.
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void warnsWithoutMultiTouch() {
		final Reactor reactor = new GameDriver(false).reactor;
		assertEquals("Sorry your device does NOT support MultiTouch! You may have problem playing this game.",
				ShadowToast.getTextOfLatestToast());
		assertTrue(!(reactor.getEngine().getTouchController() instanceof MultiTouchController));
	}
}
