/*
 * Forwards a click to the profile activity's sendInfo method, passing along the clicked view.
 */
package com.velnevio.mydefaultpname.attendees;

import android.view.View;

final class SendInfoClickListener implements View.OnClickListener {
	final AttendeeProfileActivity activity;

	SendInfoClickListener(AttendeeProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.sendInfo(v);
		
	}
}
