/*
 * Every message, whatever its what value, calls openHome on the terms activity. The no-argument
 * Handler constructor ties the handler to the Looper of the thread that created it, so openHome
 * runs on that thread.
 */
package com.velnevio.mydefaultpname;

import android.os.Handler;
import android.os.Message;

/**
 * Opens the home screen from the terms screen once the agreement is saved.
 */
final class PrivacyHandler extends Handler {
	final PrivacyActivity activity;

	PrivacyHandler(PrivacyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		activity.openHome();
	}
}
