package com.jalvorio.android.paperwar2player;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;

import java.lang.reflect.Field;
import java.time.Duration;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.Shape;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;

/**
 * Plays Reactor as players do: touches on its RenderSurfaceView, engine frames by idling the
 * main looper. The surface is 800x480, so surface pixels are camera coordinates.
 */
final class GameDriver {
	/**
	 * 33 ms per frame, 1000 / 30 rounded down.
	 */
	static final int FRAME_MILLIS = 1000 / 30;

	final ActivityController<Reactor> controller;
	final Reactor reactor;
	final View surface;

	GameDriver() {
		this(true);
	}

	/**
	 * Set before the activity is built, so the feature is in place when Reactor starts.
	 */
	GameDriver(final boolean pMultiTouch) {
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(
				PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH, pMultiTouch);
		controller = Robolectric.buildActivity(Reactor.class).setup();
		reactor = controller.get();
		surface = reactor.findViewById(R.id.xmllayoutexample_rendersurfaceview);
	}

	Scene scene() {
		return reactor.getEngine().getScene();
	}

	void frames(final int pCount) {
		for (int i = 0; i < pCount; i++) {
			// idleFor moves the clock on and runs the main looper's due tasks, which is what
			// advances the engine a frame.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FRAME_MILLIS));
		}
	}

	/** One pointer's action; the touch reaches the scene on the next frame. */
	void touch(final int pAction, final float pX, final float pY) {
		final long now = SystemClock.uptimeMillis();
		// Down time and event time are the same instant; only one pointer.
		final MotionEvent event = MotionEvent.obtain(now, now, pAction, pX, pY, 0);
		surface.dispatchTouchEvent(event);
		// Recycled once dispatched; the event must not be used after this.
		event.recycle();
		frames(1);
	}

	/** Two fingers at once: pAction is a pointer action of the second (index 1), or a move. */
	void touch2(final int pAction, final float pX0, final float pY0, final float pX1, final float pY1) {
		final MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
		final MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
		final float[][] points = { { pX0, pY0 }, { pX1, pY1 } };
		for (int i = 0; i < 2; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = points[i][0];
			coords[i].y = points[i][1];
		}
		// Pointer actions carry their pointer's index: ACTION_POINTER_DOWN (5) with index 1
		// becomes 5 | 1 << 8 = 0x105. A move carries no index.
		final int action = pAction == MotionEvent.ACTION_MOVE ? pAction
				: pAction | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
		final long now = SystemClock.uptimeMillis();
		// Two pointers, precisions of 1 and everything else 0.
		final MotionEvent event = MotionEvent.obtain(now, now, action, 2, properties, coords, 0, 0,
				1, 1, 0, 0, 0, 0);
		surface.dispatchTouchEvent(event);
		event.recycle();
		frames(1);
	}

	void tap(final float pX, final float pY) {
		touch(MotionEvent.ACTION_DOWN, pX, pY);
		touch(MotionEvent.ACTION_UP, pX, pY);
	}

	/** Taps the middle of a shape where it stands in the scene now. */
	void tap(final Shape pShape) {
		// The centre is taken in the shape's own coordinates and turned into scene ones, so it
		// works while pages slide.
		final float[] p = pShape.convertLocalToSceneCoordinates(pShape.getWidth() / 2,
				pShape.getHeight() / 2);
		tap(p[0], p[1]);
	}

	/** From the cover, once slid in: picks a game and waits for its ready page. */
	void choose(final Shape pGameButton) {
		tap(pGameButton);
		// 15 frames for the ready page to slide in.
		frames(15);
	}

	/** Taps Start on the ready page; the round begins on the frame after. */
	void start() {
		tap(reactor.startBtn);
		// The extra frame is the one on which the round begins.
		frames(1);
	}

	/** Picks a game and starts it once the ready page is in. */
	void play(final Shape pGameButton) {
		choose(pGameButton);
		start();
	}

	String readyPageImage() {
		return reactor.readyPage.getTextureRegion().getTextureSource();
	}

	String backgroundImage() {
		return scene().getBackground().getSprite().getTextureRegion().getTextureSource();
	}

	int score(final String pName) {
		return GameDriver.<Integer>get(reactor, pName);
	}

	/** Puts the first plane of a pool still at this centre, of that type. */
	MovingTiledSprite placePlane(final String pPool, final float pX, final float pY, final int pType) {
		final MovingTiledSprite plane = GameDriver.<MovingTiledSprite[]>get(reactor, pPool)[0];
		// Positions are top-left corners, so half the size is taken off to centre the plane.
		plane.setPosition(pX - plane.getWidth() / 2, pY - plane.getHeight() / 2);
		plane.speedX = 0;
		plane.speedY = 0;
		plane.type = pType;
		plane.setVisible(true);
		return plane;
	}

	/** Puts a free rocket of that player still at this centre, past its first frames. */
	MovingSprite placeRocket(final int pType, final float pX, final float pY) {
		for (final MovingSprite rocket : GameDriver.<MovingSprite[]>get(reactor, "rockets")) {
			// An invisible rocket is a free one in the pool.
			if (!rocket.isVisible()) {
				rocket.setPosition(pX - rocket.getWidth() / 2, pY - rocket.getHeight() / 2);
				rocket.setRotation(0);
				rocket.speedX = 0;
				rocket.speedY = 0;
				rocket.type = pType;
				rocket.frame = 10;
				rocket.setVisible(true);
				return rocket;
			}
		}
		// Every rocket of the pool is already in flight.
		throw new AssertionError("no free rocket");
	}

	int visibleCount(final String pPool) {
		int count = 0;
		for (final Entity entity : GameDriver.<Entity[]>get(reactor, pPool)) {
			count += entity.isVisible() ? 1 : 0;
		}
		return count;
	}

	/** Opens the options menu: the titles of its items, in order. */
	String menu() {
		// A fresh menu each time, filled by onPrepareOptionsMenu as the game would.
		final Menu menu = new RoboMenu(reactor);
		reactor.onPrepareOptionsMenu(menu);
		String titles = "";
		for (int i = 0; i < menu.size(); i++) {
			titles += (i > 0 ? " " : "") + menu.getItem(i).getTitle();
		}
		return titles;
	}

	/** Opens the options menu and picks the item of that title. */
	void chooseMenu(final String pTitle) {
		final Menu menu = new RoboMenu(reactor);
		reactor.onPrepareOptionsMenu(menu);
		for (int i = 0; i < menu.size(); i++) {
			final MenuItem item = menu.getItem(i);
			if (pTitle.equals(item.getTitle())) {
				reactor.onMenuItemSelected(0, item);
				return;
			}
		}
		throw new AssertionError("No menu item " + pTitle + " in " + menu());
	}

	/** Stops new planes and items for a test's own set-up, and takes away those already out. */
	void clearBoard() {
		set(reactor, "createCounter", 100000);
		set(reactor, "windCounter", 100000);
		// With both counters at 100000 no new plane, item or wind change comes during a test, and
		// zero wind leaves rockets' x speed alone.
		reactor.windForce = 0;
		for (final String pool : new String[] { "redPlanes", "bluePlanes", "rockets" }) {
			for (final Entity entity : GameDriver.<Entity[]>get(reactor, pool)) {
				entity.setVisible(false);
			}
		}
		GameDriver.<Entity>get(reactor, "item1").setVisible(false);
		GameDriver.<Entity>get(reactor, "item2").setVisible(false);
	}

	boolean isShown(final Entity pPage) {
		// A page counts as shown only on the top layer and slid fully in to y 0.
		return pPage.getParent() == scene().getLastChild() && pPage.getY() == 0;
	}

	private static Field field(final String pName) {
		try {
			// getDeclaredField sees only fields Reactor declares itself, not inherited ones.
			final Field field = Reactor.class.getDeclaredField(pName);
			field.setAccessible(true);
			return field;
		} catch (final NoSuchFieldException e) {
			throw new AssertionError(e);
		}
	}

	@SuppressWarnings("unchecked")
	static <T> T get(final Object pObject, final String pName) {
		try {
			// Unchecked: a wrong T fails where the caller uses the value, not here.
			return (T) field(pName).get(pObject);
		} catch (final IllegalAccessException e) {
			throw new AssertionError(e);
		}
	}

	static void set(final Object pObject, final String pName, final Object pValue) {
		try {
			field(pName).set(pObject, pValue);
		} catch (final IllegalAccessException e) {
			throw new AssertionError(e);
		}
	}
}
