/*
 * A dialog button listener whose only effect is dismissing the dialog, so the swiped row and its
 * files are left as they were.
 */
package com.velnevio.mydefaultpname.managecontent;

import android.content.DialogInterface;

/**
 * Keeps the swiped item: only closes the delete question.
 */
final class DeleteCancelListener implements DialogInterface.OnClickListener {

	final ChildDeleteClickListener parent;

	DeleteCancelListener(ChildDeleteClickListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
