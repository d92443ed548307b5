/*
 * newInstance keeps the message in the arguments bundle rather than a field, so a recreated
 * fragment reads the same text in onCreateDialog.
 */
package com.velnevio.mydefaultpname.actionbar.fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * A progress dialog with a message, shown while work runs in the background; as a fragment it
 * stays up across rotations until it is dismissed.
 */
public class DialogFrag extends DialogFragment {

	public static DialogFrag newInstance(String message) {
		DialogFrag fragment = new DialogFrag();
		Bundle args = new Bundle();
		args.putString("message", message);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		ProgressDialog dialog = new ProgressDialog(getActivity());
		dialog.setMessage(getArguments().getString("message"));
		// Indeterminate: the dialog shows a spinner and no percentage, since no progress is ever
		// reported to it.
		dialog.setIndeterminate(true);
		return dialog;
	}
}
