package com.adwhirl;

import android.app.Activity;
import android.widget.RelativeLayout;

/**
 * Stand-in for AdWhirl's banner: an empty RelativeLayout that shows no ad and opens no
 * connection.
 */
public class AdWhirlLayout extends RelativeLayout {
	public AdWhirlLayout(final Activity pActivity, final String pKey) {
		super(pActivity);
	}

	public void setMaxWidth(final int pMaxWidth) {
	}

	public void setMaxHeight(final int pMaxHeight) {
	}
}
