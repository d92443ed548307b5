/*
 * Opens the app's navigation screen through Navigator when the search activity's banner image is
 * clicked.
 */
package com.velnevio.mydefaultpname.appusers.ui;

import android.view.View;

import com.velnevio.mydefaultpname.navigation.Navigator;

final class BannerClickListener implements View.OnClickListener {
	final AppUserSearchActivity activity;
	
	BannerClickListener(AppUserSearchActivity activity) {
		this.activity = activity;
	}

	
	@Override
	public final void onClick(View v) {
		Navigator.showNavigation(activity);
	}

}
