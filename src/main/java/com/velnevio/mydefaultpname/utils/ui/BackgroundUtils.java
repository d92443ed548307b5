/*
 * Wraps the two View background setters so callers don't test the Android version themselves.
 */
package com.velnevio.mydefaultpname.utils.ui;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.velnevio.mydefaultpname.utils.AndroidVersionUtils;

/**
 * Sets view backgrounds through the call that the running Android version has.
 */
public final class BackgroundUtils {

	private BackgroundUtils() {
	}

	/**
	 * Jelly Bean renamed setBackgroundDrawable to setBackground; both take the same drawable.
	 */
	@SuppressWarnings("deprecation")
	public static void setBackground(View view, Drawable background) {
		// Jelly Bean is API 16; setBackground does not exist on older systems, so this branch must
		// not run there.
		if (AndroidVersionUtils.isJellyBeanOrLater()) {
			view.setBackground(background);
		} else {
			view.setBackgroundDrawable(background);
		}
	}
}
