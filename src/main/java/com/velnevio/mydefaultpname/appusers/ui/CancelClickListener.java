/*
 * Handler for the message dialog's Cancel button; it does nothing, and the AlertDialog dismisses
 * itself.
 */
package com.velnevio.mydefaultpname.appusers.ui;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
	final AppUserView view;
	
	CancelClickListener(AppUserView view) {
		this.view = view;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
	   
	}
}
