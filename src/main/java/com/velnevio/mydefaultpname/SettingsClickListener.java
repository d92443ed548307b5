/*
 * Click handler for HomeActivity that forwards the clicked view to gotoSettings.
 */
package com.velnevio.mydefaultpname;

import android.view.View;

final class SettingsClickListener implements View.OnClickListener {
	final HomeActivity activity;
	
	SettingsClickListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.gotoSettings(v);
	}

}
