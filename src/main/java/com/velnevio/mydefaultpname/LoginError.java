/*
 * An activity with no layout of its own; its only content is an AlertDialog built in onCreate.
 * Both the OK button and cancelling end the activity, so the activity's lifetime follows the
 * dialog's.
 */
package com.velnevio.mydefaultpname;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * Shows an error (a failed login, a store that could not be opened) as a dialog, with the
 * optional "title" extra and the "LoginMessage" extra, and closes when it is dismissed.
 */
public class LoginError extends Activity {

	/**
	 * Kept in a field so onDestroy can reach it.
	 */
	private AlertDialog dialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// The title is optional: without the extra the dialog has no title.
		CharSequence title = getIntent().getCharSequenceExtra("title");
		if (title != null) {
			builder.setTitle(title);
		}
		// The message is read as a CharSequence, so styled text is kept.
		builder.setMessage(getIntent().getCharSequenceExtra("LoginMessage"));
		builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface d, int which) {
				finish();
			}
		});
		// Back cancels the dialog without pressing OK. Finishing here as well keeps an empty
		// activity from staying on screen.
		builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface d) {
				finish();
			}
		});
		dialog = builder.create();
		dialog.show();
	}

	@Override
	protected void onDestroy() {
		// Dismissed here so the dialog does not leak its window when the activity goes away.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		super.onDestroy();
	}
}
