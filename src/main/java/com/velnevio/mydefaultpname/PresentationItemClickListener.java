/*
 * Wraps the activity's own onItemClick in a SwipeDetector check and passes all four arguments
 * through unchanged.
 */
package com.velnevio.mydefaultpname;

import android.view.View;
import android.widget.AdapterView;

import com.velnevio.mydefaultpname.listeners.SwipeDetector;

/**
 * Opens the tapped row of the presentation list; a touch that ended a swipe is not a tap.
 */
final class PresentationItemClickListener implements AdapterView.OnItemClickListener {

	final PresentationSearchActivity activity;
	final SwipeDetector swipeDetector;

	PresentationItemClickListener(PresentationSearchActivity activity, SwipeDetector swipeDetector) {
		this.activity = activity;
		this.swipeDetector = swipeDetector;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// If the detector saw a swipe, the click is dropped; otherwise the activity handles it as
		// a normal row tap.
		if (!swipeDetector.swipeDetected()) {
			activity.onItemClick(parent, view, position, id);
		}
	}
}
