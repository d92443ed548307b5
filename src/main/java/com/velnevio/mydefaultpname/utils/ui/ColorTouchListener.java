/*
 * Parses the colour once at construction and keeps it together with its 80 % shade. On each touch
 * it swaps in a new ColorDrawable of the right one through BackgroundUtils. GradientTouchListener
 * uses the same shade formula.
 */
package com.velnevio.mydefaultpname.utils.ui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a darker shade of a tile's background colour while the tile is pressed, and its own colour
 * again when the touch ends. The touch is not consumed, so the tile's click listener still runs.
 */
public final class ColorTouchListener implements View.OnTouchListener {

	private final int color;
	private final int pressedColor;

	/**
	 * @param color the background colour of the view, as text that ColorParser reads, e.g.
	 *            "#FF336699"
	 */
	public ColorTouchListener(String color) {
		this.color = ColorParser.parseColor(color);
		this.pressedColor = pressedShade(this.color);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			BackgroundUtils.setBackground(v, new ColorDrawable(pressedColor));
			break;
		// UP and CANCEL both restore the parsed colour, so a drag that the parent takes over does
		// not leave the tile dark.
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			BackgroundUtils.setBackground(v, new ColorDrawable(color));
			break;
		default:
			break;
		}
		// Returning false lets the view's own touch handling run after this listener.
		return false;
	}

	/**
	 * The colour with red, green and blue at 80 %, alpha kept.
	 */
	static int pressedShade(int color) {
		// Integer division truncates, so red 255 gives 204, and 153 gives 122 (612 / 5 = 122.4,
		// cut down).
		return Color.argb(Color.alpha(color), Color.red(color) * 4 / 5, Color.green(color) * 4 / 5,
				Color.blue(color) * 4 / 5);
	}
}
