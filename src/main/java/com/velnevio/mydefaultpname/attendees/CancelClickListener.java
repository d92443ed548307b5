/*
 * Forwards a click to the profile activity's cancel method, passing along the clicked view.
 */
package com.velnevio.mydefaultpname.attendees;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
	final AttendeeProfileActivity activity;

	CancelClickListener(AttendeeProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.cancel(v);
	}
}
