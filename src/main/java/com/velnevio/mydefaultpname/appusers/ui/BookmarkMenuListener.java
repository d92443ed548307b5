/*
 * Bookmark menu item for the profile screen. It flips the user's bookmark flag between "1" and
 * "0", saves it through the view's DAO, and syncs the change at once.
 */
package com.velnevio.mydefaultpname.appusers.ui;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.appusers.AppUserBookmarkTask;
import com.velnevio.mydefaultpname.menu.BookmarkMenuItem;
import com.velnevio.mydefaultpname.sync.SyncManager;
import com.velnevio.mydefaultpname.utils.StringUtils;

final class BookmarkMenuListener implements BookmarkMenuItem {
	final AppUserView view;
	
	 BookmarkMenuListener(AppUserView view) {
		this.view = view;
	}

	@Override
	public final void toggleBookmark() {
		if (StringUtils.isTrue(view.appUser.getBookmarked())) {
			view.appUser.setBookmarked("0");
		} else {
			view.appUser.setBookmarked("1");
		}

		view.appUserManager.update2(view.appUser);

			
		SyncManager manager = new SyncManager(EventScribeApplication.getAppContext(), view.getConference());
		AppUserBookmarkTask task = new AppUserBookmarkTask(manager, view.appUser, view.getConference().getAccount());
		// run is called directly, so the sync happens before toggleBookmark returns. The manager
		// is closed right after.
		task.run();
		manager.close();
	}

	@Override
	public final boolean isBookmarked() {
		return StringUtils.isTrue(view.appUser.getBookmarked());
	}

}
