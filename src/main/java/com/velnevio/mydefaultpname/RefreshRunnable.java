/*
 * Holds any BaseEventActivity but acts only on one that is a BaseActivity2 list screen.
 */
package com.velnevio.mydefaultpname;

import com.velnevio.mydefaultpname.base.BaseActivity2;

/**
 * Loads a list screen's items again; posted to the UI thread when new data has arrived.
 */
final class RefreshRunnable implements Runnable {

	private final BaseEventActivity activity;

	RefreshRunnable(BaseEventActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// A finishing activity is skipped, since the post may run after the screen closed;
		// activities of other types are ignored.
		if (activity instanceof BaseActivity2 && !activity.isFinishing()) {
			BaseActivity2 list = (BaseActivity2) activity;
			// The refresh keeps the current search query.
			list.refreshList(list.searchQuery);
		}
	}
}
