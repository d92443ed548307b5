/*
 * Click handler that calls the profile activity's showPhotoOptions with false; the enable listener
 * passes true.
 */
package com.velnevio.mydefaultpname.attendees;

import android.view.View;

/** Toggles the attendee setting to disabled */
final class DisableSettingClickListener implements View.OnClickListener {
	final AttendeeProfileActivity activity;

	DisableSettingClickListener(AttendeeProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.showPhotoOptions(false);
	}
}
