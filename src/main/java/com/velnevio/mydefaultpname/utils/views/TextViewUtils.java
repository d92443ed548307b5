/*
 * Shows or hides a text view according to whether a source value is empty.
 */
package com.velnevio.mydefaultpname.utils.views;

import android.view.View;
import android.widget.TextView;

import com.velnevio.mydefaultpname.utils.StringUtils;

/**
 * Helpers for text views whose value may be missing.
 */
public final class TextViewUtils {

	private TextViewUtils() {
	}

	/**
	 * Shows the text when the value it is made from is present; otherwise the view gets the
	 * hidden visibility (View.GONE or View.INVISIBLE).
	 */
	public static void setTextOrHide(TextView view, String value, CharSequence text, int hiddenVisibility) {
		// Only value is tested; text is passed separately so it can be a formatted form of that
		// value. When the view is hidden, its old text stays in it.
		if (StringUtils.isEmpty(value)) {
			view.setVisibility(hiddenVisibility);
		} else {
			view.setText(text);
			view.setVisibility(View.VISIBLE);
		}
	}
}
