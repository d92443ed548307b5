/*
 * Handles a tap on an app user's bookmark star by flipping the user's bookmark flag between "1"
 * and "0" and showing the matching gray or yellow star. It writes the user through an AppUserDao
 * opened just for this click, then passes the change to AppUserSearchAdapter.syncBookmark.
 */
package com.velnevio.mydefaultpname.adapters;

import android.view.View;
import android.widget.ImageView;

import com.velnevio.mydefaultpname.appusers.AppUserDao;
import com.velnevio.mydefaultpname.dataset.AppUser;
import com.velnevio.mydefaultpname.utils.StringUtils;
import com.velnevio.sbi2016.R;

final class AppUserBookmarkListener implements View.OnClickListener {

	final AppUserSearchAdapter adapter;
	AppUser appUser = null;
	
	public AppUserBookmarkListener(AppUserSearchAdapter adapter, AppUser appUser) {
		this.adapter = adapter;
		this.appUser = appUser;
	}

	@Override
	public final void onClick(View v) {
		// The icon is chosen from the flag before it changes, so a bookmarked user gets the gray
		// star and flag "0", which is the state after the tap.
		if (StringUtils.isTrue(appUser.getBookmarked())) {
			adapter.imageLoader.displayImage((ImageView) v, "drawable://" + R.drawable.gemiconstargray);
			appUser.setBookmarked("0");
		} else {
			adapter.imageLoader.displayImage((ImageView) v, "drawable://" + R.drawable.gemiconstaryellow);
			appUser.setBookmarked("1");
		}
		// The DAO is opened and closed inside each click, so no database handle outlives the
		// handler.
		AppUserDao dao = new AppUserDao(adapter.getContext(), null);
		dao.update2(appUser);
		dao.close();
		AppUserSearchAdapter.syncBookmark(adapter, appUser);
	}

}
