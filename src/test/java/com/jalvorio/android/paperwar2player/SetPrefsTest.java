/*
 * Opens the settings from the cover's menu and from optionBtn, then builds SetPrefs from the
 * intent and checks its seven defaults. It changes the first target and control1 and hands the
 * result back to Reactor. Playing through playBtn1 then shows the new target in the ready text and
 * the changed aim of red's cannon.
 */
package com.jalvorio.android.paperwar2player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceScreen;
import android.view.MotionEvent;

import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.text.ChangeableText;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/**
 * The settings screen, reached from the cover, and what its settings change in the game.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class SetPrefsTest {
	private static Intent nextSettingsIntent(final Reactor pReactor) {
		// Each call takes the next started intent off Robolectric's queue, so successive calls
		// check successive starts.
		final IntentForResult started = shadowOf(pReactor).getNextStartedActivityForResult();
		assertEquals(SetPrefs.class.getName(), started.intent.getComponent().getClassName());
		assertEquals(0, started.requestCode);
		return started.intent;
	}

	@Test
	public void settingsChangeTheTargetAndTheAim() {
		final GameDriver game = new GameDriver();
		final Reactor reactor = game.reactor;
		game.frames(15);
		game.chooseMenu("Setting");
		nextSettingsIntent(reactor);
		// The first check consumed the start made by the menu, so this one checks the button's.
		game.tap(reactor.optionBtn);
		final Intent intent = nextSettingsIntent(reactor);

		// Reactor is paused while SetPrefs runs and resumed after receiveResult, the order an
		// activity sees when another covers it and returns a result.
		game.controller.pause();
		final SetPrefs settings = Robolectric.buildActivity(SetPrefs.class, intent).setup().get();
		final PreferenceScreen screen = settings.getPreferenceScreen();
		assertEquals(7, screen.getPreferenceCount());
		for (final String key : new String[] { "anieffect", "soundon", "control1", "control2" }) {
			assertTrue(key, ((CheckBoxPreference) screen.findPreference(key)).isChecked());
		}
		final ListPreference target1 = (ListPreference) screen.findPreference("minigame1_score");
		assertEquals("30", target1.getValue());
		assertEquals("50", ((ListPreference) screen.findPreference("minigame2_score")).getValue());
		assertEquals("30", ((ListPreference) screen.findPreference("minigame3_score")).getValue());

		// The third entry value is the one that the ready text below reports as a target of 50.
		target1.setValue(target1.getEntryValues()[2].toString());
		((CheckBoxPreference) screen.findPreference("control1")).setChecked(false);
		settings.finish();
		shadowOf(reactor).receiveResult(intent, Activity.RESULT_OK, null);
		game.controller.resume();

		game.tap(reactor.playBtn1);
		game.frames(15);
		final ChangeableText readyText = GameDriver.get(reactor, "readyText");
		assertTrue(readyText.getText(), readyText.getText().endsWith("Target: 50 score"));
		game.tap(reactor.startBtn);
		// A touch low in red's strip turns the cannon up to 225 degrees; with control1 on, 135.
		game.touch(MotionEvent.ACTION_DOWN, 70, 360);
		assertEquals(225f, GameDriver.<Shape>get(reactor, "cannonRed").getRotation(), 0.01f);
	}
}
