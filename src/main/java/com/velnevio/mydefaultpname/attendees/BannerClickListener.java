/*
 * Opens the app's navigation screen for the attendee search activity whenever its banner is
 * tapped.
 */
package com.velnevio.mydefaultpname.attendees;

import android.view.View;

import com.velnevio.mydefaultpname.navigation.Navigator;

final class BannerClickListener implements View.OnClickListener {
	final AttendeeSearchActivity activity;

	BannerClickListener(AttendeeSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Navigator.showNavigation(activity);		
	}
}
