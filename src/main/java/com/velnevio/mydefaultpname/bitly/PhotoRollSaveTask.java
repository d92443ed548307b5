/*
 * Holds the photo roll button's listener to reach the activity and its shareable item; each
 * outcome is posted back to the UI thread as its own Runnable.
 */
package com.velnevio.mydefaultpname.bitly;

import com.crashlytics.android.Crashlytics;

import java.io.IOException;

/**
 * Copies the shared item's file into the photo roll off the UI thread, then reports the result
 * and closes the popup on the UI thread.
 */
final class PhotoRollSaveTask implements Runnable {

	final PhotoRollClickListener listener;

	PhotoRollSaveTask(PhotoRollClickListener listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {
		try {
			ShareableActivity.copyToPhotoRoll(listener.activity, listener.activity.shareable.getShareFile());
			listener.activity.runOnUiThread(new SaveSuccessRunnable(this));
		} catch (IOException e) {
			Crashlytics.logException(e);
			listener.activity.runOnUiThread(new CopyErrorRunnable(this));
		}
	}
}
