/*
 * Drives the engine-extension classes through a real scene and texture. Buttons get touches routed
 * by the scene's registered touch areas, tweens advance one frame per processTweens call, DataMgr
 * saves and reloads its values, MathUtil measures points and shapes, and a small EngineBase
 * activity runs its lifecycle under Robolectric. The button tests share one scene and one click
 * counter, so every clicks assertion is a running total over the buttons pressed before it.
 * Tweenlite holds its tweens in static state between calls, so its test begins with init and ends
 * with destory.
 */
package com.jalvorio.android.andengine.extension;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioManager;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.EngineOptions.ScreenOrientation;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

/**
 * The engine-extension library as a game calls it: buttons touched through a scene, tweens run
 * frame by frame, the save data, the maths and the base activity.
 */
@RunWith(RobolectricTestRunner.class)
public class ExtensionLibraryTest {
	/**
	 * Backs every tile region and the font; the tests use a region only for its size and its tile
	 * count.
	 */
	private static final Texture TEXTURE = new Texture(1024, 1024, TextureOptions.BILINEAR);

	/**
	 * A scene with one layer: add attaches buttons to it as the scene's last child and registers
	 * them as touch areas.
	 */
	private final Scene scene = new Scene(1);
	/**
	 * Starts at zero in each test, because JUnit builds a new instance for every test method.
	 */
	private int clicks;
	private final ShapeOnClickListener counter = new ShapeOnClickListener() {
		@Override
		public void onClick(final Shape pShape) {
			clicks++;
		}
	};

	/**
	 * One row of pCount tiles, each 100x50, starting at the texture's corner; for example tiles(3)
	 * spans 300x50 and splits into three 100-wide tiles.
	 */
	private static TiledTextureRegion tiles(final int pCount) {
		return new TiledTextureRegion(TEXTURE, 0, 0, 100 * pCount, 50, pCount, 1);
	}

	/**
	 * Registering the shape makes the scene pass touches inside its area to onAreaTouched; the
	 * shape comes back with its own type so the test can go on using it.
	 */
	private <T extends Shape> T add(final T pButton) {
		scene.getLastChild().attachChild(pButton);
		scene.registerTouchArea(pButton);
		return pButton;
	}

	/**
	 * Goes straight to the scene in scene coordinates, with no view or camera in between.
	 */
	private void touch(final int pAction, final float pX, final float pY) {
		scene.onSceneTouchEvent(new TouchEvent(pAction, pX, pY));
	}

	/** A finger down at (150, 125), the buttons' middle, and up at (pUpX, 125). */
	private void press(final float pUpX) {
		touch(TouchEvent.ACTION_DOWN, 150, 125);
		touch(TouchEvent.ACTION_UP, pUpX, 125);
	}

	@Test
	public void buttonsClickOnceForAPressInsideAndShowIt() {
		final SpriteButton sprite = add(new SpriteButton(100, 100, 100, 50, tiles(1)));
		sprite.setOnClickListener(counter);
		press(150);
		// Releasing at x 400 is outside the button's span of 100 to 200, so only the first press
		// clicks.
		press(400);
		assertEquals(1, clicks);
		// A disabled button and then an invisible one both ignore a full press, so clicks stays at
		// 1.
		sprite.setEnable(false);
		press(150);
		sprite.setEnable(true);
		sprite.setVisible(false);
		press(150);
		assertEquals(1, clicks);
		// Taken out of the touch areas so that the next button at the same place is the only one
		// the touches reach.
		scene.unregisterTouchArea(sprite);

		final TiledSpriteButton tiled = add(new TiledSpriteButton(100, 100, 100, 50, tiles(3)));
		tiled.setOnClickListener(counter);
		// With three tiles, tile 1 shows while pressed, tile 0 at rest and tile 2 when disabled.
		touch(TouchEvent.ACTION_DOWN, 150, 125);
		assertEquals(1, tiled.getCurrentTileIndex());
		touch(TouchEvent.ACTION_UP, 150, 125);
		assertEquals(0, tiled.getCurrentTileIndex());
		tiled.setEnable(false);
		assertEquals(2, tiled.getCurrentTileIndex());
		// The disabled tiled button takes no click either: the total of 2 is the sprite's press
		// plus this button's first press.
		press(150);
		assertEquals(2, clicks);
		scene.unregisterTouchArea(tiled);
		// With only two tiles there is no disabled tile, so setEnable(false) leaves tile 0
		// showing.
		final TiledSpriteButton twoTiles = new TiledSpriteButton(0, 0, 100, 50, tiles(2));
		twoTiles.setEnable(false);
		assertEquals(0, twoTiles.getCurrentTileIndex());

		final RectangleButton rectangle = add(new RectangleButton(100, 100, 100, 50));
		rectangle.setOnClickListener(counter);
		// Pressing sets the rectangle to the pressed colour values checked here; releasing puts
		// red back to 1 and counts the click.
		touch(TouchEvent.ACTION_DOWN, 150, 125);
		assertEquals(0.92941177f, rectangle.getBlue(), 0);
		assertEquals(0.1764706f, rectangle.getRed(), 0);
		touch(TouchEvent.ACTION_UP, 150, 125);
		assertEquals(1f, rectangle.getRed(), 0);
		assertEquals(3, clicks);
		scene.unregisterTouchArea(rectangle);

		final Font font = new Font(TEXTURE, Typeface.DEFAULT, 20, true, Color.WHITE);
		// Placed so that its text covers (125, 115), which is why the touches here go to that
		// point and not to the buttons' shared middle.
		final ChangeableTextButton text = add(new ChangeableTextButton(120, 110, font, "Start"));
		// setOriginalColor sets the resting colour, blue. The press shows red with no blue, and
		// the release brings back the blue.
		text.setOriginalColor(0, 0, 1);
		text.setOnClickListener(counter);
		touch(TouchEvent.ACTION_DOWN, 125, 115);
		assertEquals(1f, text.txt.getRed(), 0);
		assertEquals(0f, text.txt.getBlue(), 0);
		touch(TouchEvent.ACTION_UP, 125, 115);
		assertEquals(0f, text.txt.getRed(), 0);
		assertEquals(1f, text.txt.getBlue(), 0);
		assertEquals(4, clicks);
		// setText replaces the string shown by the wrapped txt.
		text.setText("Go");
		assertEquals("Go", text.txt.getText());
	}

	@Test
	public void lettersGrowWhilePressedAndGoBackToTheirPlace() {
		final TiledSpriteLetter letter = add(new TiledSpriteLetter(100, 100, 100, 50, tiles(2)));
		// The original position matches where the letter was placed, so moveToOriginalPosition has
		// a known target.
		letter.setOriginalPosition(100, 100);
		letter.setOnClickListener(counter);
		// Pressing grows the letter to 1.1, and releasing brings it back to 1 and clicks.
		touch(TouchEvent.ACTION_DOWN, 150, 125);
		assertEquals(1.1f, letter.getScaleX(), 0);
		touch(TouchEvent.ACTION_UP, 150, 125);
		assertEquals(1f, letter.getScaleX(), 0);
		assertEquals(1, clicks);
		// Pressed, dragged away and released beyond its right edge: no click, and it shrinks back.
		touch(TouchEvent.ACTION_DOWN, 150, 125);
		// The scene would pass an up at x 260 to no touch area, so the letter is called directly
		// with a local x of 160, beyond its width of 100.
		letter.onAreaTouched(new TouchEvent(TouchEvent.ACTION_UP, 260, 125), 160, 25);
		assertEquals(1f, letter.getScaleX(), 0);
		assertEquals(1, clicks);

		// Moved away to (300, 200); moveToOriginalPosition brings X back to 100.
		letter.setPosition(300, 200);
		letter.moveToOriginalPosition();
		assertEquals(100f, letter.getX(), 0);
		assertEquals(100f, letter.getOriginalY(), 0);
		// Disabled, the letter ignores a full press inside it.
		letter.setEnable(false);
		press(150);
		assertEquals(1, clicks);
	}

	@Test
	public void tweensRunAFrameEachCall() {
		// Sets up Tweenlite's static tween store before any tween is added.
		Tweenlite.init();
		final Rectangle linear = new Rectangle(0, 0, 10, 10);
		// Arguments traced from the assertions: type, shape, start and end x, start and end y,
		// start and end rotation, start and end scale, then the frame count. After 5 of its 10
		// frames it is exactly halfway: x 50, y 25, 45 degrees, scale 1.5.
		Tweenlite.addMotionTween(Tween.LINEAR, linear, 0, 0, 100, 50, 0, 90, 1, 2, 10);
		final Rectangle[] eased = new Rectangle[7];
		// The eased types 1, 2, 3, 5 and 6 each move x from 0 to 100 in 10 frames. At the midpoint
		// type 2 is past 50 while types 5 and 6 are behind it, yet all of them end at 100.
		for (final int type : new int[] { 1, 2, 3, 5, 6 }) {
			eased[type] = new Rectangle(0, 0, 10, 10);
			Tweenlite.addMotionTween(type, eased[type], 0, 0, 100, 0, 0, 0, 1, 1, 10);
		}
		final int[] calls = new int[2];
		final Tweenlistener listener = new Tweenlistener() {
			@Override
			public void onAnimationUpdate() {
				calls[0]++;
			}

			@Override
			public void onAnimationEnd() {
				calls[1]++;
			}
		};
		final Rectangle looping = new Rectangle(0, 0, 10, 10);
		// This overload takes a loop flag and a listener and returns the tween. Looping over 4
		// frames, it reaches 40 on frame 4 and starts again.
		assertTrue(Tweenlite.addMotionTween(0, looping, 0, 0, 40, 0, 0, 0, 1, 1, true, 4, listener) != null);
		for (int i = 0; i < 5; i++) {
			Tweenlite.processTweens();
		}
		assertEquals(50f, linear.getX(), 0);
		assertEquals(25f, linear.getY(), 0);
		assertEquals(45f, linear.getRotation(), 0);
		assertEquals(1.5f, linear.getScaleX(), 0);
		assertTrue(eased[2].getX() > 50 && eased[5].getX() < 50 && eased[6].getX() < 50);
		// The looping tween reached 40 on its fourth frame and has started over.
		assertTrue(looping.getX() < 40);
		for (int i = 0; i < 5; i++) {
			Tweenlite.processTweens();
		}
		// After 10 calls the linear tween has reached 90 degrees and every eased tween stands at x
		// 100.
		assertEquals(90f, linear.getRotation(), 0);
		for (final int type : new int[] { 1, 2, 3, 5, 6 }) {
			assertEquals("type " + type, 100f, eased[type].getX(), 0.001f);
		}
		// Only the looping tween has the listener: one update for each of the 10 frames, and no
		// end, because a looping tween does not finish.
		assertEquals(10, calls[0]);
		assertEquals(0, calls[1]);

		final Rectangle ending = new Rectangle(0, 0, 10, 10);
		// clearAllTween drops every tween, so the linear shape keeps its 90 degrees from now on.
		Tweenlite.clearAllTween();
		// A 2-frame tween; three calls are enough for onAnimationEnd to fire once.
		Tweenlite.addMotionTween(0, ending, 0, 0, 10, 0, 0, 0, 1, 1, 2, listener);
		for (int i = 0; i < 3; i++) {
			Tweenlite.processTweens();
		}
		assertEquals(1, calls[1]);
		assertEquals(90f, linear.getRotation(), 0);
		// A listener chains the next tween from its end; that one starts on the following call.
		final Rectangle chained = new Rectangle(0, 0, 10, 10);
		Tweenlite.addMotionTween(0, chained, 0, 0, 10, 0, 0, 0, 1, 1, 1, new Tweenlistener() {
			@Override
			public void onAnimationUpdate() {
			}

			@Override
			public void onAnimationEnd() {
				Tweenlite.addMotionTween(0, chained, 10, 0, 30, 0, 0, 0, 1, 1, 2);
			}
		});
		// Four calls cover the 1-frame tween and the 2-frame tween chained after it, leaving the
		// shape at the chained end x of 30.
		for (int i = 0; i < 4; i++) {
			Tweenlite.processTweens();
		}
		assertEquals(30f, chained.getX(), 0);
		// After destory, addMotionTween gives null in place of a tween.
		Tweenlite.destory();
		assertNull(Tweenlite.addMotionTween(0, ending, 0, 0, 10, 0, 0, 0, 1, 1, false, 2, listener));
	}

	@Test
	public void saveDataIsKeptUnderItsLabelsAndReadBack() {
		// Until a label has been set, each getter returns the default it was given.
		final DataMgr data = DataMgr.getInstance();
		assertEquals("nobody", data.getString(DataMgr.LABEL_USERNAME, "nobody"));
		assertEquals(-1, data.getInt(DataMgr.LABEL_WIN, -1));
		data.setString(DataMgr.LABEL_USERNAME, "Ann");
		data.setInt(DataMgr.LABEL_WIN, 7);
		data.setBoolean(DataMgr.LABEL_CONTWIN, true);
		// save writes the values out and destroy lets go of the instance, so the next getInstance
		// has to read them back.
		data.save();
		data.destroy();

		final DataMgr fresh = DataMgr.getInstance();
		assertEquals("Ann", fresh.getString(DataMgr.LABEL_USERNAME, "nobody"));
		assertEquals(7, fresh.getInt(DataMgr.LABEL_WIN, -1));
		assertTrue(fresh.getBoolean(DataMgr.LABEL_CONTWIN, false));
		// A boolean label that was never set gives back its default.
		assertFalse(fresh.getBoolean(DataMgr.LABEL_RANK, false));
		fresh.destroy();
	}

	@Test
	public void mathMeasuresPicksAndFindsPoints() {
		// A 3-4-5 triangle: from (1, 1) to (4, 5) the distance is 5.
		assertEquals(5f, MathUtil.calDistance(1, 1, 4, 5), 0);
		// Near only when the distance is strictly below the limit: 5 against 5.1 is near, 5
		// against 5 is not.
		assertTrue(MathUtil.isTwoPointsNear(5.1f, 1, 1, 4, 5));
		assertFalse(MathUtil.isTwoPointsNear(5f, 1, 1, 4, 5));
		boolean sawMin = false;
		for (int i = 0; i < 200; i++) {
			// getRandomInteger(8, 5) gives 5, 6 or 7. The first argument is the exclusive top, and
			// 200 draws are expected to hit the bottom value at least once.
			final int n = MathUtil.getRandomInteger(8, 5);
			assertTrue(n + "", n >= 5 && n < 8);
			sawMin |= n == 5;
		}
		assertTrue(sawMin);
		// A U shape: the notch between its arms is outside.
		final float[] xs = { 0, 30, 30, 20, 20, 10, 10, 0 };
		final float[] ys = { 0, 0, 30, 30, 10, 10, 30, 30 };
		// (5, 20) is in the left arm and (15, 5) in the base; (15, 20) sits in the notch and (40,
		// 5) lies to the right of the shape.
		assertTrue(MathUtil.isInsidePoly(xs, ys, 5, 20));
		assertTrue(MathUtil.isInsidePoly(xs, ys, 15, 5));
		assertFalse(MathUtil.isInsidePoly(xs, ys, 15, 20));
		assertFalse(MathUtil.isInsidePoly(xs, ys, 40, 5));
	}

	/** The smallest game: EngineBase with an engine, no resources and an empty scene. */
	public static class SmallGame extends EngineBase {
		/**
		 * Counts onLoadResources calls; one is expected even after a pause and a resume.
		 */
		int loads;

		@Override
		public Engine onLoadEngine() {
			// A landscape 800x480 camera with a ratio resolution policy; the first flag asks for
			// full screen.
			return new Engine(new EngineOptions(true, ScreenOrientation.LANDSCAPE,
					new RatioResolutionPolicy(800, 480), new Camera(0, 0, 800, 480)));
		}

		@Override
		public void onLoadResources() {
			loads++;
		}

		@Override
		public Scene onLoadScene() {
			return new Scene(1);
		}

		@Override
		public void onLoadComplete() {
		}
	}

	@Test
	public void aGameOnEngineBaseUsesTheMusicStreamAndLoadsOnce() {
		// setup runs create, start and resume, so the engine has loaded its resources and scene
		// before the checks.
		final ActivityController<SmallGame> controller = Robolectric.buildActivity(SmallGame.class).setup();
		final SmallGame game = controller.get();
		// EngineBase sends the volume keys to the music stream.
		assertEquals(AudioManager.STREAM_MUSIC, game.getVolumeControlStream());
		// EngineBase does not claim a menu item with id 1.
		assertFalse(game.onMenuItemSelected(0, new RoboMenuItem(1)));
		// A pause and a resume must not load resources again, so loads stays at 1.
		controller.pause().resume();
		assertEquals(1, game.loads);
		controller.pause().stop().destroy();
	}
}
