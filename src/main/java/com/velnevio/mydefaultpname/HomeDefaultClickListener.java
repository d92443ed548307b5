/*
 * Click handler for HomeActivity that calls showDefaultScreen and does not use the clicked view.
 */
package com.velnevio.mydefaultpname;

import android.view.View;

final class HomeDefaultClickListener implements View.OnClickListener {
	final HomeActivity activity;
	
	HomeDefaultClickListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.showDefaultScreen();
	}
	
}
