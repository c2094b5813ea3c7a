package com.adwhirl;

import android.app.Activity;
import android.widget.RelativeLayout;

/**
 * Stand-in for AdWhirl's banner: an empty RelativeLayout that shows no ad and opens no
 * connection.
 */
public class AdWhirlLayout extends RelativeLayout {
	private int mMaxWidth;
	private int mMaxHeight;

	public AdWhirlLayout(final Activity pActivity, final String pKey) {
		super(pActivity);
	}

	public void setMaxWidth(final int pMaxWidth) {
		mMaxWidth = pMaxWidth;
	}

	public void setMaxHeight(final int pMaxHeight) {
		mMaxHeight = pMaxHeight;
	}
}
