package com.velnevio.mydefaultpname;

import com.velnevio.mydefaultpname.menu.MenuListener;

/**
 * Told when a footer button of the presentation screen is tapped: the screen's presentation is read
 * again, so that what the button changed (a bookmark, a download) shows from then on.
 */
final class CheckIncludesTest implements MenuListener {

	final PresentationDisplayActivity activity;

	CheckIncludesTest(PresentationDisplayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMenuItemSelected(String id) {
		activity.presentationManager.refresh(activity.presentation);
	}
}
