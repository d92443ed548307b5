/*
 * A click handler that uses the menu activity only as the context for Navigator.showNavigation;
 * the tapped view is ignored.
 */
package com.velnevio.mydefaultpname;

import android.view.View;

import com.velnevio.mydefaultpname.navigation.Navigator;

/**
 * Opens the navigation menu when the section menu's banner is tapped.
 */
final class MenuBannerClickListener implements View.OnClickListener {
	final MenuActivity activity;

	MenuBannerClickListener(MenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Navigator.showNavigation(activity);
	}
}
