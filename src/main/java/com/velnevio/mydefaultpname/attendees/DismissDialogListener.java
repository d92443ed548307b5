/*
 * Dialog button handler that only dismisses the dialog whose button was pressed; which button it
 * was is ignored.
 */
package com.velnevio.mydefaultpname.attendees;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
	final AttendeeProfileActivity activity;

	DismissDialogListener(AttendeeProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
