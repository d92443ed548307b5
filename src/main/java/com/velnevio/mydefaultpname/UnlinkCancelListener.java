/*
 * Dismisses the dialog it is attached to and leaves the account, its data and the settings screen
 * as they were.
 */
package com.velnevio.mydefaultpname;

import android.content.DialogInterface;

/**
 * Keeps the account linked: only closes the unlink question.
 */
final class UnlinkCancelListener implements DialogInterface.OnClickListener {

	final SettingsActivity activity;

	UnlinkCancelListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
