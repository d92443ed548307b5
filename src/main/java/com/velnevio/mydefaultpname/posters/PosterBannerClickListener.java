/*
 * A click listener bound to a PosterSearchActivity. Each tap, whatever view it comes from, opens
 * the navigation through Navigator.showNavigation for that activity.
 */
package com.velnevio.mydefaultpname.posters;

import android.view.View;

import com.velnevio.mydefaultpname.navigation.Navigator;

/**
 * Sends a banner tap on the poster list to the shared banner handling.
 */
final class PosterBannerClickListener implements View.OnClickListener {

	final PosterSearchActivity activity;

	PosterBannerClickListener(PosterSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Navigator.showNavigation(activity);
	}
}
