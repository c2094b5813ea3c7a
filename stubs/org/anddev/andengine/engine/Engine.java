/*
 * Drives frames and touches without a GL surface. Unlike AndEngine's Engine, whose update thread
 * runs apart from the UI thread, each frame and queued touch here runs on the main looper.
 */
package org.anddev.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import org.anddev.andengine.audio.sound.SoundManager;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.input.touch.controller.BaseTouchController;
import org.anddev.andengine.input.touch.controller.SingleTouchController;
import org.anddev.andengine.opengl.font.FontManager;
import org.anddev.andengine.opengl.texture.TextureManager;

/**
 * Stand-in for AndEngine's Engine. It draws nothing. While started it runs a frame on the main
 * looper every 1000/fps ms: the runnables and touches queued for it, its update handlers, then
 * the scene's update. Touches on the surface view become touches of the scene in camera
 * coordinates.
 */
public class Engine {
	/**
	 * This stub caps even the plain Engine at 60 frames a second. AndEngine's Engine updates
	 * uncapped, and only LimitedFPSEngine limits the rate.
	 */
	private static final int DEFAULT_FRAMES_PER_SECOND = 60;

	private final EngineOptions mEngineOptions;
	private final long mFrameMillis;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	private final SoundManager mSoundManager = new SoundManager();
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	private final ArrayList<Runnable> mUpdateThreadRunnables = new ArrayList<Runnable>();
	private BaseTouchController mTouchController = new SingleTouchController();
	private Scene mScene;
	private boolean mRunning;
	private long mLastFrameMillis;
	private float mSurfaceWidth;
	private float mSurfaceHeight;

	private final Runnable mFrame = new Runnable() {
		@Override
		public void run() {
			final long now = SystemClock.uptimeMillis();
			onUpdate((now - mLastFrameMillis) / 1000f);
			mLastFrameMillis = now;
			if (mRunning) {
				mHandler.postDelayed(this, mFrameMillis);
			}
		}
	};

	public Engine(final EngineOptions pEngineOptions) {
		this(pEngineOptions, DEFAULT_FRAMES_PER_SECOND);
	}

	protected Engine(final EngineOptions pEngineOptions, final int pFramesPerSecond) {
		mEngineOptions = pEngineOptions;
		mFrameMillis = 1000 / pFramesPerSecond;
	}

	public EngineOptions getEngineOptions() {
		return mEngineOptions;
	}

	public TextureManager getTextureManager() {
		return mTextureManager;
	}

	public FontManager getFontManager() {
		return mFontManager;
	}

	/**
	 * This stub always returns its SoundManager, while AndEngine's Engine throws here unless the
	 * EngineOptions asked for sound.
	 */
	public SoundManager getSoundManager() {
		return mSoundManager;
	}

	public BaseTouchController getTouchController() {
		return mTouchController;
	}

	/**
	 * The new controller takes the touch options that the engine's controller had.
	 */
	public void setTouchController(final BaseTouchController pTouchController) {
		pTouchController.applyTouchOptions(mTouchController.getTouchOptions());
		mTouchController = pTouchController;
	}

	public Scene getScene() {
		return mScene;
	}

	public void setScene(final Scene pScene) {
		mScene = pScene;
	}

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		mUpdateHandlers.add(pUpdateHandler);
	}

	public void runOnUpdateThread(final Runnable pRunnable) {
		mUpdateThreadRunnables.add(pRunnable);
	}

	public void start() {
		if (!mRunning) {
			mRunning = true;
			mLastFrameMillis = SystemClock.uptimeMillis();
			mHandler.postDelayed(mFrame, mFrameMillis);
		}
	}

	public void stop() {
		mRunning = false;
		mHandler.removeCallbacks(mFrame);
	}

	protected void onUpdate(final float pSecondsElapsed) {
		final ArrayList<Runnable> runnables = new ArrayList<Runnable>(mUpdateThreadRunnables);
		mUpdateThreadRunnables.clear();
		for (final Runnable runnable : runnables) {
			runnable.run();
		}
		for (int i = 0; i < mUpdateHandlers.size(); i++) {
			mUpdateHandlers.get(i).onUpdate(pSecondsElapsed);
		}
		if (mScene != null) {
			mScene.onUpdate(pSecondsElapsed);
		}
	}

	public boolean onTouch(final View pView, final MotionEvent pMotionEvent) {
		mSurfaceWidth = pView.getWidth();
		mSurfaceHeight = pView.getHeight();
		mTouchController.onHandleMotionEvent(pMotionEvent, this);
		return true;
	}

	/**
	 * A touch of one pointer at a point of the surface, in pixels.
	 */
	public void onTouchEvent(final int pAction, final float pSurfaceX, final float pSurfaceY) {
		final Camera camera = mEngineOptions.getCamera();
		final TouchEvent touchEvent = new TouchEvent(pAction,
				camera.getMinX() + pSurfaceX * camera.getWidth() / mSurfaceWidth,
				camera.getMinY() + pSurfaceY * camera.getHeight() / mSurfaceHeight);
		if (mTouchController.getTouchOptions().isRunOnUpdateThread()) {
			runOnUpdateThread(new Runnable() {
				@Override
				public void run() {
					onSceneTouchEvent(touchEvent);
				}
			});
		} else {
			onSceneTouchEvent(touchEvent);
		}
	}

	private void onSceneTouchEvent(final TouchEvent pTouchEvent) {
		if (mScene != null) {
			mScene.onSceneTouchEvent(pTouchEvent);
		}
	}
}
