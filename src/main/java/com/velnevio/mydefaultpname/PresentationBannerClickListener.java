/*
 * Opens the navigation menu through Navigator, with the presentation search activity as the
 * context; the tapped view is not read.
 */
package com.velnevio.mydefaultpname;

import android.view.View;

import com.velnevio.mydefaultpname.navigation.Navigator;

/**
 * Sends a banner tap on the presentation list to the shared banner handling.
 */
final class PresentationBannerClickListener implements View.OnClickListener {

	final PresentationSearchActivity activity;

	PresentationBannerClickListener(PresentationSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Navigator.showNavigation(activity);
	}
}
