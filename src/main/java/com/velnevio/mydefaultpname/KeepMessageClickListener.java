/*
 * A dialog button handler that only dismisses the dialog.
 */
package com.velnevio.mydefaultpname;

import android.content.DialogInterface;

/**
 * "No" of the cancel confirmation: closes the dialog and keeps the message being written.
 */
final class KeepMessageClickListener implements DialogInterface.OnClickListener {

	final SendMessageActivity activity;

	KeepMessageClickListener(SendMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Nothing on the activity is called, so the draft stays exactly as it was typed.
		dialog.dismiss();
	}
}
