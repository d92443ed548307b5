/*
 * Dismisses the dialog it was given whenever the clicked view fires; the view itself is ignored.
 */
package com.velnevio.mydefaultpname.dialogs;

import android.view.View;

/**
 * Closes the dialog from its OK button.
 */
final class DismissClickListener implements View.OnClickListener {
	final IosDialogFragment dialog;

	DismissClickListener(IosDialogFragment dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
