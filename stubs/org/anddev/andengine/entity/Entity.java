package org.anddev.andengine.entity;

import java.util.ArrayList;

/**
 * Stand-in for AndEngine's Entity: a node of the entity tree with position, visibility,
 * rotation, scale and colour. It draws nothing. Local to scene: scale about the scale centre,
 * rotate about the rotation centre (degrees), move by the position, then the parent's own
 * transform, up the tree.
 */
public class Entity {
	private Entity mParent;
	private final ArrayList<Entity> mChildren = new ArrayList<Entity>();
	private float mX;
	private float mY;
	private boolean mVisible = true;
	private float mRotation;
	private float mRotationCenterX;
	private float mRotationCenterY;
	private float mScaleX = 1;
	private float mScaleY = 1;
	private float mScaleCenterX;
	private float mScaleCenterY;
	private float mRed = 1;
	private float mBlue = 1;
	private float mAlpha = 1;

	public Entity() {
	}

	public Entity(final float pX, final float pY) {
		mX = pX;
		mY = pY;
	}

	public float getX() {
		return mX;
	}

	public float getY() {
		return mY;
	}

	public void setPosition(final float pX, final float pY) {
		mX = pX;
		mY = pY;
	}

	public boolean isVisible() {
		return mVisible;
	}

	public void setVisible(final boolean pVisible) {
		mVisible = pVisible;
	}

	public float getRotation() {
		return mRotation;
	}

	public void setRotation(final float pRotation) {
		mRotation = pRotation;
	}

	public void setRotationCenter(final float pRotationCenterX, final float pRotationCenterY) {
		mRotationCenterX = pRotationCenterX;
		mRotationCenterY = pRotationCenterY;
	}

	public void setRotationCenterX(final float pRotationCenterX) {
		mRotationCenterX = pRotationCenterX;
	}

	public float getScaleX() {
		return mScaleX;
	}

	public void setScale(final float pScale) {
		mScaleX = pScale;
		mScaleY = pScale;
	}

	public void setScaleX(final float pScaleX) {
		mScaleX = pScaleX;
	}

	public void setScaleCenter(final float pScaleCenterX, final float pScaleCenterY) {
		mScaleCenterX = pScaleCenterX;
		mScaleCenterY = pScaleCenterY;
	}

	public float getRed() {
		return mRed;
	}

	public float getBlue() {
		return mBlue;
	}

	public float getAlpha() {
		return mAlpha;
	}

	/**
	 * This stub drops pGreen and keeps no green, unlike AndEngine's Entity, which stores all three
	 * colours.
	 */
	public void setColor(final float pRed, final float pGreen, final float pBlue) {
		mRed = pRed;
		mBlue = pBlue;
	}

	public void setColor(final float pRed, final float pGreen, final float pBlue, final float pAlpha) {
		setColor(pRed, pGreen, pBlue);
		mAlpha = pAlpha;
	}

	public void setAlpha(final float pAlpha) {
		mAlpha = pAlpha;
	}

	public Entity getParent() {
		return mParent;
	}

	/**
	 * An entity has one parent: attaching it again moves it to the end of this entity's children.
	 */
	public void attachChild(final Entity pEntity) {
		if (pEntity.mParent != null) {
			pEntity.mParent.detachChild(pEntity);
		}
		pEntity.mParent = this;
		mChildren.add(pEntity);
	}

	public boolean detachChild(final Entity pEntity) {
		if (mChildren.remove(pEntity)) {
			pEntity.mParent = null;
			return true;
		}
		return false;
	}

	public Entity getChild(final int pIndex) {
		return mChildren.get(pIndex);
	}

	public Entity getLastChild() {
		return mChildren.get(mChildren.size() - 1);
	}

	/**
	 * One frame: this entity's own update, then its children's, down the tree.
	 */
	public void onUpdate(final float pSecondsElapsed) {
		// This stub updates the children after onManagedUpdate, so an override that skips super
		// still updates them. In AndEngine's Entity, the children's update is part of
		// onManagedUpdate itself.
		onManagedUpdate(pSecondsElapsed);
		for (int i = 0; i < mChildren.size(); i++) {
			mChildren.get(i).onUpdate(pSecondsElapsed);
		}
	}

	protected void onManagedUpdate(final float pSecondsElapsed) {
	}

	public float[] convertLocalToSceneCoordinates(final float pX, final float pY) {
		final float sx = mScaleCenterX + (pX - mScaleCenterX) * mScaleX;
		final float sy = mScaleCenterY + (pY - mScaleCenterY) * mScaleY;
		final double rad = Math.toRadians(mRotation);
		final float cos = (float) Math.cos(rad);
		final float sin = (float) Math.sin(rad);
		final float dx = sx - mRotationCenterX;
		final float dy = sy - mRotationCenterY;
		final float px = mX + mRotationCenterX + dx * cos - dy * sin;
		final float py = mY + mRotationCenterY + dx * sin + dy * cos;
		return mParent == null ? new float[] { px, py } : mParent.convertLocalToSceneCoordinates(px, py);
	}

	public float[] convertSceneToLocalCoordinates(final float pX, final float pY) {
		final float[] p = mParent == null ? new float[] { pX, pY } : mParent.convertSceneToLocalCoordinates(pX, pY);
		final double rad = Math.toRadians(mRotation);
		final float cos = (float) Math.cos(rad);
		final float sin = (float) Math.sin(rad);
		final float dx = p[0] - mX - mRotationCenterX;
		final float dy = p[1] - mY - mRotationCenterY;
		final float sx = mRotationCenterX + dx * cos + dy * sin;
		final float sy = mRotationCenterY - dx * sin + dy * cos;
		return new float[] { mScaleCenterX + (sx - mScaleCenterX) / mScaleX,
				mScaleCenterY + (sy - mScaleCenterY) / mScaleY };
	}
}
