/*
 * Records, for each touch sequence, whether the finger moved mostly sideways by more than
 * MIN_DISTANCE. The flag resets on each press and after that can only turn true, so moving back
 * does not clear it.
 */
package com.velnevio.mydefaultpname.listeners;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener of a list that tells whether the last touch on it was a sideways swipe. It takes
 * no touch events, so the list still turns the touch into a click; the click listener asks
 * swipeDetected() to tell a swipe from a tap.
 */
public class SwipeDetector implements View.OnTouchListener {

	/**
	 * How far, in pixels, a touch must move sideways to count as a swipe.
	 */
	private static final int MIN_DISTANCE = 100;

	private float downX;
	private float downY;
	private boolean swiped = false;

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			swiped = false;
			break;
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_UP:
			float deltaX = event.getX() - downX;
			float deltaY = event.getY() - downY;
			// Example: a press at x 50, y 40 and a release at x 200, y 70 give deltaX 150 and
			// deltaY 30, so it counts as a swipe; 150 down and 120 across does not.
			if (Math.abs(deltaX) > MIN_DISTANCE && Math.abs(deltaX) > Math.abs(deltaY)) {
				swiped = true;
			}
			break;
		default:
			break;
		}
		return false;
	}

	public boolean swipeDetected() {
		return swiped;
	}
}
