/*
 * Keeps a parsed colour and its pressed shade. On each touch it recolours the view's existing
 * GradientDrawable in place instead of replacing the background.
 */
package com.velnevio.mydefaultpname.utils.ui;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;

/**
 * Like ColorTouchListener for a view whose background is a GradientDrawable (a colour with rounded
 * corners): while pressed the drawable takes a darker shade, so its corners stay as they are.
 */
public final class GradientTouchListener implements View.OnTouchListener {

	private final int color;
	private final int pressedColor;

	/**
	 * @param color the background colour of the view, as text that ColorParser reads
	 */
	public GradientTouchListener(String color) {
		this.color = ColorParser.parseColor(color);
		this.pressedColor = ColorTouchListener.pressedShade(this.color);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		Drawable background = v.getBackground();
		// A view with any other background is left alone, and the touch passes on.
		if (!(background instanceof GradientDrawable)) {
			return false;
		}
		// UP and CANCEL set the parsed colour, not whatever colour the drawable held before the
		// press.
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			((GradientDrawable) background).setColor(pressedColor);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			((GradientDrawable) background).setColor(color);
			break;
		default:
			break;
		}
		// Returning false lets the view's own click handling still run.
		return false;
	}
}
