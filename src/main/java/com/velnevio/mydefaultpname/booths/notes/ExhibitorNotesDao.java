/*
 * Data access for exhibitor notes scoped to one conference. It wraps the notes DAO from the data
 * helper and saves single notes or a batch of them, deletes by id and finds the one note that
 * matches the conference plus extra column filters.
 */
package com.velnevio.mydefaultpname.booths.notes;

import android.content.Context;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.trackdata.ConferenceDao;
import com.crashlytics.android.Crashlytics;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public final class ExhibitorNotesDao extends ConferenceDao<ExhibitorNotesData, String> {

	Dao<ExhibitorNotesData, String> dao = null;

	public ExhibitorNotesDao(Context context, Conference conference) {
		super(context, conference);
		
		dao = getDataHelper().getExhibitorNotesDao();
	}
	
	@Override
	public final void createOrUpdateAll(final Iterable<ExhibitorNotesData> tags) {
		try {
			// Batch Save
			dao.callBatchTasks(new BatchSaveTask(this, tags));
		} catch (Exception e) {
			Crashlytics.logException(e);
		}
		
	}	
	
	public final void save(ExhibitorNotesData note) throws SQLException {
		dao.createOrUpdate(note);
	}
	
	public final ExhibitorNotesData findNote(HashMap<String, String> notedata) throws SQLException {
		QueryBuilder<ExhibitorNotesData, String> qb = dao.queryBuilder();
		Where<ExhibitorNotesData, String> where = qb.where();
		where.eq("appEventID", getConference().getEventId())
		.and()
		.eq("appClientID", getConference().getClientId());
		
		// Each map entry adds one more AND equality. For example, {notesBoothID: b,
		// notesCompanyID: c} gives appEventID AND appClientID AND notesBoothID=b AND
		// notesCompanyID=c.
		for (String key : notedata.keySet()) {
			where.and().eq(key, notedata.get(key));			
		}
		
		List<ExhibitorNotesData> matches = dao.query(qb.prepare());
		// Both zero matches and several matches are treated as errors, so callers receive either
		// exactly one note or an exception.
		if (matches.size() == 0 || matches.size() > 1) {
			throw new SQLException("Invalid number of rows returned: " + matches.size() + ".  Should be one");			
		}
		
		return matches.get(0);
	}

	@Override
	protected final Dao<ExhibitorNotesData, String> getDao() {
		return dao;
	}

	@Override
	protected final String getIdColumn() {
		// Matches the column marked id=true on ExhibitorNotesData.
		return "notesID";
	}

	public final void deleteByIds(Collection<String> ids) {
		try {
			dao.deleteIds(ids);
		} catch (SQLException e) {
			// Delete failures are logged and swallowed, like those in createOrUpdateAll.
			Crashlytics.logException(e);
		}
	}
	
}
