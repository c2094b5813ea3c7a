package org.anddev.andengine.entity.sprite;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * Stand-in for AndEngine's AnimatedSprite: steps its tiles 0, 1, ... by the frame durations as
 * the frames' time goes by. Without looping it stops on the last tile and tells the listener.
 */
public class AnimatedSprite extends TiledSprite {
	public interface IAnimationListener {
		public void onAnimationEnd(AnimatedSprite pAnimatedSprite);
	}

	private long[] mFrameDurations;
	private boolean mLoop;
	private IAnimationListener mListener;
	private float mElapsedMillis;
	private boolean mAnimationRunning;

	public AnimatedSprite(final float pX, final float pY, final float pTileWidth,
			final float pTileHeight, final TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pTileWidth, pTileHeight, pTiledTextureRegion);
	}

	public AnimatedSprite animate(final long[] pFrameDurations, final boolean pLoop,
			final IAnimationListener pAnimationListener) {
		mFrameDurations = pFrameDurations;
		mLoop = pLoop;
		mListener = pAnimationListener;
		mElapsedMillis = 0;
		mAnimationRunning = true;
		setCurrentTileIndex(0);
		return this;
	}

	/**
	 * Unlike AndEngine's AnimatedSprite, this never calls super.onManagedUpdate, so any per-frame
	 * work the Entity does there is skipped for animated sprites.
	 */
	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		if (!mAnimationRunning) {
			return;
		}
		long total = 0;
		for (final long duration : mFrameDurations) {
			total += duration;
		}
		mElapsedMillis += pSecondsElapsed * 1000;
		if (mElapsedMillis >= total) {
			if (!mLoop) {
				mAnimationRunning = false;
				setCurrentTileIndex(mFrameDurations.length - 1);
				if (mListener != null) {
					mListener.onAnimationEnd(this);
				}
				return;
			}
			mElapsedMillis %= total;
		}
		int tile = 0;
		for (long end = mFrameDurations[0]; mElapsedMillis >= end; end += mFrameDurations[tile]) {
			tile++;
		}
		setCurrentTileIndex(tile);
	}
}
