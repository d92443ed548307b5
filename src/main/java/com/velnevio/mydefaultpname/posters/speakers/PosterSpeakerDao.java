/*
 * Answers presenter questions from the poster table, since presenters are columns of poster rows.
 * The poster DAO is fetched once in the constructor and returned by getDao for the ConferenceDao
 * base's queryList and queryFirst. getSpeakers groups rows by presenter id, getSpeaker reads a
 * single row, update writes a presenter's state to all of that presenter's rows, and getValues
 * lists the distinct values of one column.
 */
package com.velnevio.mydefaultpname.posters.speakers;

import android.content.Context;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.data.QueryParams;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.trackdata.ConferenceDao;
import com.crashlytics.android.Crashlytics;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.UpdateBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Access to the poster presenters, which are stored with the posters: each presenter once, from
 * the poster rows that name them (posterPresenterID).
 */
public final class PosterSpeakerDao extends ConferenceDao<PosterData, String> {

	private Dao<PosterData, String> dao = null;

	public PosterSpeakerDao(Context context, Conference conference) {
		super(context, conference);
		dao = getDataHelper().getPosterDao();
	}

	@Override
	protected final String getIdColumn() {
		return "posterID";
	}

	@Override
	protected final Dao<PosterData, String> getDao() {
		return dao;
	}

	/**
	 * The presenters of the posters that match the params, each once, by last and first name
	 * unless the params give an order; empty when the query fails.
	 */
	public final SpeakerList getSpeakers(QueryParams params) {
		// The grouping is added only when the caller has not added it, so a reused params object
		// is not grouped twice. Rows with an empty presenter id are dropped, so posters without a
		// presenter give no blank entry. The caller's params are changed in place.
		if (!params.getGroupBys().contains("posterPresenterID")) {
			params.notEqualTo("posterPresenterID", "").groupBy("posterPresenterID");
		}
		if (params.getOrderBys().isEmpty()) {
			params.orderBy("posterPresenterLastname COLLATE NOCASE").orderBy("posterPresenterFirstName COLLATE NOCASE");
		}
		SpeakerList speakers = new SpeakerList();
		// A null result from the base query leaves the list empty rather than null.
		List<PosterData> rows = queryList(params);
		if (rows != null) {
			for (PosterData row : rows) {
				speakers.add(new SpeakerItem(row, getConference()));
			}
		}
		return speakers;
	}

	/**
	 * The presenter with the id in this conference, or null when no poster names them.
	 */
	public final SpeakerItem getSpeaker(String presenterId) {
		QueryParams params = new QueryParams();
		params.equalTo("appEventID", getConference().getEventId()).equalTo("posterPresenterID", presenterId);
		// Takes one of the presenter's rows in this event, and the SpeakerItem reads all the
		// presenter fields from that row.
		PosterData row = queryFirst(params);
		return row == null ? null : new SpeakerItem(row, getConference());
	}

	/**
	 * Saves the presenter's bookmark and added-to-contacts state on all of the presenter's posters.
	 */
	public final void update(SpeakerItem speaker) {
		try {
			// One UPDATE sets both state columns on every poster of the presenter in this event,
			// so the state is the same whichever row getSpeaker later reads. SelectArg binds each
			// value as an argument. A SQLException is logged and swallowed, so the caller gets no
			// error.
			UpdateBuilder<PosterData, String> ub = dao.updateBuilder();
			ub.updateColumnValue("speakerBookmarked", new SelectArg(speaker.getPosterData().getSpeakerBookmarked()));
			ub.updateColumnValue("addedToContacts", new SelectArg(speaker.getPosterData().getAddedToContacts()));
			ub.where().eq("appEventID", new SelectArg(getConference().getEventId())).and()
					.eq("posterPresenterID", new SelectArg(speaker.getId()));
			ub.update();
		} catch (SQLException e) {
			Crashlytics.logException(e);
		}
	}

	public final List<String> getCountries(QueryParams params) {
		return getValues(params, "country");
	}

	public final List<String> getCities(QueryParams params) {
		return getValues(params, "posterPresenterCity");
	}

	public final List<String> getStates(QueryParams params) {
		return getValues(params, "posterPresenterState");
	}

	public final List<String> getOrganizations(QueryParams params) {
		return getValues(params, "posterPresenterOrganization");
	}

	/**
	 * The distinct non-empty values of the column among the posters that match the params, in
	 * alphabetical order.
	 */
	private List<String> getValues(QueryParams params, String column) {
		// Selecting only the column with distinct makes each value one row, and the empty value is
		// excluded. These terms are added to the caller's params object.
		params.selectColumns(new String[] { column }).distinct().notEqualTo(column, "")
				.orderBy(column + " COLLATE NOCASE");
		List<String> values = new ArrayList<String>();
		List<PosterData> rows = queryList(params);
		if (rows != null) {
			try {
				for (PosterData row : rows) {
					// Each row holds the selected column; its value is read through the ORM's
					// field type for that column and cast to String. A SQLException stops the
					// loop, and the values read so far are returned.
					values.add((String) ((BaseDaoImpl<PosterData, String>) dao).getTableInfo()
							.getFieldTypeByColumnName(column).extractJavaFieldValue(row));
				}
			} catch (SQLException e) {
				Crashlytics.logException(e);
			}
		}
		return values;
	}
}
