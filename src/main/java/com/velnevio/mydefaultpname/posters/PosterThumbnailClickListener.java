/*
 * A click listener that reads the activity's poster field at tap time, not at construction, and
 * passes it to Navigator.openPosterImage.
 */
package com.velnevio.mydefaultpname.posters;

import android.view.View;

import com.velnevio.mydefaultpname.navigation.Navigator;

/**
 * A tap on the poster's thumbnail opens the full poster image.
 */
final class PosterThumbnailClickListener implements View.OnClickListener {

	final PosterDisplayActivity activity;

	PosterThumbnailClickListener(PosterDisplayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Navigator.openPosterImage(activity, activity.poster);
	}
}
