/*
 * Sets the account share flag to "0" and then leaves the profile, whichever dialog button was
 * pressed.
 */
package com.velnevio.mydefaultpname.attendees;

import android.content.DialogInterface;

final class ShareDisableDialogListener implements DialogInterface.OnClickListener {
	final AttendeeProfileActivity activity;

	ShareDisableDialogListener(AttendeeProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.getAccountDetails().setAccountShareFlag("0");
		activity.exitProfile();		
	}
}
