/*
 * Click listener that ignores the tapped view and opens the app's navigation for the speaker list
 * activity it was built with.
 */
package com.velnevio.mydefaultpname.presenters.ui;

import android.view.View;

import com.velnevio.mydefaultpname.navigation.Navigator;

/**
 * Sends a banner tap on the speaker list to the shared banner handling.
 */
final class BannerClickListener implements View.OnClickListener {

	final BrowseSpeakers activity;

	BannerClickListener(BrowseSpeakers activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Navigator.showNavigation(activity);
	}
}
