/*
 * A ConferenceDao for news rows. It takes the news Dao from the data helper at construction and
 * hands it to the base class, with id as the id column. countUnread counts the rows of the
 * conference's event whose newi is 1.
 */
package com.velnevio.mydefaultpname.news;

import android.content.Context;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.trackdata.ConferenceDao;
import com.crashlytics.android.Crashlytics;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.SelectArg;

import java.sql.SQLException;

/**
 * The event's stored news items.
 */
public final class NewsDao extends ConferenceDao<NewsData, String> {

	private Dao<NewsData, String> dao = null;

	public NewsDao(Context context, Conference conference) {
		super(context, conference);
		dao = getDataHelper().getNewsDao();
	}

	/**
	 * The number of the event's news items still flagged new ("newi" is "1"); 0 when they can't
	 * be read.
	 */
	public final long countUnread() {
		try {
			// SelectArg binds each value as a query parameter instead of writing it into the SQL
			// text.
			return dao.queryBuilder().where()
					.eq("appEventID", new SelectArg(getConference().getEventId()))
					.and().eq("newi", new SelectArg("1"))
					.countOf();
		} catch (SQLException e) {
			Crashlytics.logException(e);
			return 0;
		}
	}

	@Override
	protected final String getIdColumn() {
		return "id";
	}

	@Override
	protected final Dao<NewsData, String> getDao() {
		return dao;
	}
}
