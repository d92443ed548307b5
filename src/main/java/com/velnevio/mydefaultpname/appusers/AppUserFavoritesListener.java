package com.velnevio.mydefaultpname.appusers;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.data.EventDatabaseHelper;
import com.velnevio.mydefaultpname.dataset.AppUser;
import com.velnevio.mydefaultpname.favorites.Favoriteable;
import com.crashlytics.android.Crashlytics;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.UpdateBuilder;

import java.sql.SQLException;

/**
 * Bookmarks the event's app users whose account ids the favourites server sent.
 */
public final class AppUserFavoritesListener implements Favoriteable {

	@Override
	public void applyFavorites(String conferenceId, String[] ids) {
		EventDatabaseHelper helper = EventDatabaseHelper.getInstance(EventScribeApplication.getAppContext());
		try {
			Object[] idArgs = new Object[ids.length];
			for (int i = 0; i < ids.length; i++) {
				idArgs[i] = new SelectArg(ids[i]);
			}
			UpdateBuilder<AppUser, String> ub = helper.getAppUserDao().updateBuilder();
			ub.updateColumnValue("bookmarked", "1");
			ub.where().in("accountID", idArgs).and().eq("appEventID", new SelectArg(conferenceId));
			ub.update();
		} catch (SQLException e) {
			Crashlytics.logException(e);
		} finally {
			helper.close();
		}
	}
}
