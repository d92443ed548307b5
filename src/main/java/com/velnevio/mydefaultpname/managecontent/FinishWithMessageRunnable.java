package com.velnevio.mydefaultpname.managecontent;

import com.velnevio.sbi2016.R;

final class FinishWithMessageRunnable implements Runnable {

	/**
	 * Activity to close.
	 */
	final SearchContentActivity activity;

	FinishWithMessageRunnable(SearchContentActivity searchContentActivity) {
		this.activity = searchContentActivity;
	}

	/**
	 * Tells the user there is no content to delete and closes the activity.
	 */
	@Override
	public final void run() {

		// The message is shown before finish so it is queued while the activity is still alive.
		activity.showMessage(activity.getString(R.string.no_content_to_delete));
		activity.finish();

	}
}
