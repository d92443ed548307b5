package com.velnevio.mydefaultpname.posters.speakers;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.data.EventDatabaseHelper;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.favorites.Favoriteable;
import com.crashlytics.android.Crashlytics;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.UpdateBuilder;

import java.sql.SQLException;

/**
 * Bookmarks the poster presenters whose ids the favourites server sent, on every poster of the
 * event that they present.
 */
public final class PosterPresenterFavoritesListener implements Favoriteable {

	@Override
	public void applyFavorites(String conferenceId, String[] ids) {
		EventDatabaseHelper helper = EventDatabaseHelper.getInstance(EventScribeApplication.getAppContext());
		try {
			Object[] idArgs = new Object[ids.length];
			for (int i = 0; i < ids.length; i++) {
				idArgs[i] = new SelectArg(ids[i]);
			}
			UpdateBuilder<PosterData, String> ub = helper.getPosterDao().updateBuilder();
			ub.updateColumnValue("speakerBookmarked", "1");
			ub.where().in("posterPresenterID", idArgs).and().eq("appEventID", new SelectArg(conferenceId));
			ub.update();
		} catch (SQLException e) {
			Crashlytics.logException(e);
		} finally {
			helper.close();
		}
	}
}
