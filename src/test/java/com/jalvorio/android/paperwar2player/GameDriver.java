package com.jalvorio.android.paperwar2player;

import static org.robolectric.Shadows.shadowOf;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;

/**
 * Plays Reactor as players do: touches on its RenderSurfaceView, engine frames by idling the
 * main looper. The surface is 800x480, so surface pixels are camera coordinates.
 */
final class GameDriver {
	static final int FRAME_MILLIS = 1000 / 30;

	final ActivityController<Reactor> controller;
	final Reactor reactor;
	final View surface;

	GameDriver() {
		controller = Robolectric.buildActivity(Reactor.class).setup();
		reactor = controller.get();
		surface = reactor.findViewById(R.id.xmllayoutexample_rendersurfaceview);
	}

	Scene scene() {
		return reactor.getEngine().getScene();
	}

	void frames(final int pCount) {
		for (int i = 0; i < pCount; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FRAME_MILLIS));
		}
	}

	/** One pointer's action; the touch reaches the scene on the next frame. */
	void touch(final int pAction, final float pX, final float pY) {
		final long now = SystemClock.uptimeMillis();
		final MotionEvent event = MotionEvent.obtain(now, now, pAction, pX, pY, 0);
		surface.dispatchTouchEvent(event);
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
		final int action = pAction == MotionEvent.ACTION_MOVE ? pAction
				: pAction | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
		final long now = SystemClock.uptimeMillis();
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
		final float[] p = pShape.convertLocalToSceneCoordinates(pShape.getWidth() / 2,
				pShape.getHeight() / 2);
		tap(p[0], p[1]);
	}

	/** From the cover, once slid in: picks a game and starts it once the ready page is in. */
	void play(final Shape pGameButton) {
		tap(pGameButton);
		frames(15);
		tap(reactor.startBtn);
		frames(1);
	}

	/** Opens the options menu: the titles of its items, in order. */
	String menu() {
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

	boolean isShown(final Entity pPage) {
		return pPage.getParent() == scene().getLastChild() && pPage.getY() == 0;
	}

	@SuppressWarnings("unchecked")
	static <T> T get(final Object pObject, final String pName) {
		try {
			final Field field = Reactor.class.getDeclaredField(pName);
			field.setAccessible(true);
			return (T) field.get(pObject);
		} catch (final ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	static void set(final Object pObject, final String pName, final Object pValue) {
		try {
			final Field field = Reactor.class.getDeclaredField(pName);
			field.setAccessible(true);
			field.set(pObject, pValue);
		} catch (final ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
