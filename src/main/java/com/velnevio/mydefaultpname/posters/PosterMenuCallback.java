/*
 * A MenuListener that ignores which action was chosen and reloads the activity's poster through
 * its posterDao on every selection. If the refresh fails, the error is logged to Crashlytics and
 * the screen keeps the copy it already had.
 */
package com.velnevio.mydefaultpname.posters;

import com.velnevio.mydefaultpname.menu.MenuListener;
import com.crashlytics.android.Crashlytics;

import java.sql.SQLException;

/**
 * The poster screen's side of its footer buttons: after a button has changed the poster (its
 * bookmark, its notes), the poster is read again so the screen holds what is stored.
 */
final class PosterMenuCallback implements MenuListener {

	final PosterDisplayActivity activity;

	PosterMenuCallback(PosterDisplayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onMenuItemSelected(String action) {
		try {
			activity.posterDao.refresh(activity.poster);
		} catch (SQLException e) {
			Crashlytics.logException(e);
		}
	}
}
