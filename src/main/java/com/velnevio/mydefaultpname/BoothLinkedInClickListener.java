/*
 * Opens the current booth's LinkedIn link through Navigator on click, passing the application
 * context rather than the activity itself.
 */
package com.velnevio.mydefaultpname;

import android.view.View;

import com.velnevio.mydefaultpname.navigation.Navigator;

final class BoothLinkedInClickListener implements View.OnClickListener {

	final BoothDisplayActivity activity;

	BoothLinkedInClickListener(BoothDisplayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Navigator.openUrl(activity.getApplicationContext(),
				activity.booth.getCompanyLinkedIn());
	}
}
