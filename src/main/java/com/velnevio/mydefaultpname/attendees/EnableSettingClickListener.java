/*
 * Click handler that calls the profile activity's showPhotoOptions with true; the disable listener
 * passes false.
 */
package com.velnevio.mydefaultpname.attendees;

import android.view.View;

/** Toggles the attendee setting to enabled */
final class EnableSettingClickListener implements View.OnClickListener {
	final AttendeeProfileActivity activity;

	EnableSettingClickListener(AttendeeProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.showPhotoOptions(true);
	}
}
