/*
 * A dialog button handler that dismisses the dialog whichever button was pressed; it does nothing
 * with the settings activity it holds.
 */
package com.velnevio.mydefaultpname;

import android.content.DialogInterface;

/**
 * Closes the result of the network connection test.
 */
final class NetworkResultListener implements DialogInterface.OnClickListener {

	final SettingsActivity activity;

	NetworkResultListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
