/*
 * Click handler for HomeActivity that forwards the clicked view to rateApp.
 */
package com.velnevio.mydefaultpname;

import android.view.View;

final class RateAppClickListener implements View.OnClickListener {
	final HomeActivity activity;
	
	RateAppClickListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.rateApp(v);
	}

}
