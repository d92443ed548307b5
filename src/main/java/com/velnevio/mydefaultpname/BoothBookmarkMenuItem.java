/*
 * Reports and flips the bookmark flag of the activity's current booth, storing it as the text "1"
 * or "0" and saving each change through the activity's booth controller.
 */
package com.velnevio.mydefaultpname;

import com.velnevio.mydefaultpname.menu.BookmarkMenuItem;
import com.velnevio.mydefaultpname.utils.StringUtils;

final class BoothBookmarkMenuItem implements BookmarkMenuItem {

	final BoothDisplayActivity activity;

	BoothBookmarkMenuItem(BoothDisplayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void toggleBookmark() {
		// Any value that StringUtils.isTrue accepts is turned into "0"; every other value becomes
		// "1".
		if (StringUtils.isTrue(activity.booth.getBookmarked())) {
			activity.booth.setBookmarked("0");
		} else {
			activity.booth.setBookmarked("1");
		}
		activity.boothController.update2(activity.booth);
	}

	@Override
	public final boolean isBookmarked() {
		return StringUtils.isTrue(activity.booth.getBookmarked());
	}
}
