/*
 * A dialog button handler whose onClick does nothing, so the press has no effect beyond the
 * dialog's own handling of it.
 */
package com.velnevio.mydefaultpname;

import android.content.DialogInterface;

/**
 * "Cancel" of the reply dialog: the dialog closes itself and nothing is sent.
 */
final class CancelListener implements DialogInterface.OnClickListener {

	final MessageView view;

	CancelListener(MessageView view) {
		this.view = view;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
