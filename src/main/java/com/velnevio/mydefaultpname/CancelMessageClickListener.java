/*
 * Hands the confirmation back to the composer activity, whose discardMessage does the work of
 * leaving.
 */
package com.velnevio.mydefaultpname;

import android.content.DialogInterface;

/**
 * "Yes" of the cancel confirmation: leaves the composer without sending.
 */
final class CancelMessageClickListener implements DialogInterface.OnClickListener {

	final SendMessageActivity activity;

	CancelMessageClickListener(SendMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The which argument is ignored, so any button wired to this listener discards the
		// message.
		activity.discardMessage();
	}
}
