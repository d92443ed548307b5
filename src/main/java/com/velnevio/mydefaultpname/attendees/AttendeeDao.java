package com.velnevio.mydefaultpname.attendees;

import android.content.Context;

import com.velnevio.mydefaultpname.trackdata.BaseDao;
import com.j256.ormlite.dao.Dao;

/**
 * DAO for operating on {@link AttendeeData}.
 */
public final class AttendeeDao
		extends BaseDao<AttendeeData, String> {
	
	/**
	 * Dao for attendees
	 */
	private Dao<AttendeeData, String> dao = null;

	/**
	 * Construct a new {@link AttendeeDao} that uses the given Context.
	 * 
	 * @param c the context to use
	 */
	public AttendeeDao(Context c) {
		super(c);
		// All persistence goes through the attendee DAO from the shared data helper, keyed by the
		// "attendeeID" column.
		dao = getDataHelper().getAttendeeDao();
	}

	@Override
	protected final Dao getDao() {
		return dao;
	}

	@Override
	protected final String getIdColumn() {
		return "attendeeID";
	}
}
