/*
 * Reads the stored sponsors of one conference: the Dao comes from the conference data helper, and
 * getSponsorsForHarvester narrows it to one presentation within the conference's event, returning
 * rows in ascending generated id order.
 */
package com.velnevio.mydefaultpname.sponsors;

import android.content.Context;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.trackdata.ConferenceDao;
import com.crashlytics.android.Crashlytics;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * The presentation sponsors of one conference.
 */
public final class SponsorDao extends ConferenceDao<SponsorData, Integer> {

	private Dao<SponsorData, Integer> dao = null;

	public SponsorDao(Context context, Conference conference) {
		super(context, conference);
		dao = getDataHelper().getSponsorDao();
	}

	@Override
	protected Dao<SponsorData, Integer> getDao() {
		return dao;
	}

	@Override
	protected String getIdColumn() {
		return "id";
	}

	/**
	 * The sponsors of the presentation with the harvester id, in the order they were stored;
	 * empty when there are none or the query fails.
	 */
	public List<SponsorData> getSponsorsForHarvester(String harvesterId) {
		try {
			QueryBuilder<SponsorData, Integer> qb = dao.queryBuilder();
			// Both values go in as SelectArg, so they are bound as query parameters rather than
			// written into the SQL text.
			qb.where().eq("harvPresID", new SelectArg(harvesterId)).and()
					.eq("appEventID", new SelectArg(getConference().getEventId()));
			// The id is generated on insert, so ascending id gives storage order.
			qb.orderBy("id", true);
			return dao.query(qb.prepare());
		} catch (SQLException e) {
			Crashlytics.logException(e);
			return new ArrayList<SponsorData>();
		}
	}
}
