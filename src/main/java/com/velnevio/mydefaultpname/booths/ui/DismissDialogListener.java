/*
 * Dialog button handler that closes whichever dialog it is clicked in, whatever the button.
 * ExhibitorMapFragment attaches it to the OK button of its category notice.
 */
package com.velnevio.mydefaultpname.booths.ui;

import android.content.DialogInterface;

/**
 * Listener that closes dialogs on the ExhibitorMapFragment.
 */
final class DismissDialogListener implements DialogInterface.OnClickListener {
	
	/** The fragment that initialized this listener. */
	final ExhibitorMapFragment fragment;
	
	/**
	 * Constructor
	 * @param fragment The fragment that initialized this listener.
	 */
	DismissDialogListener(ExhibitorMapFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		dialog.dismiss();
	}
	
}
