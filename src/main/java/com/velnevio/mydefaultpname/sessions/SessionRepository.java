/*
 * Reads and writes SessionData rows for one conference through an ORMLite Dao taken from the data
 * helper. The write and query methods catch their exceptions, log them to Crashlytics and return
 * normally. A failed write simply does not happen, and findSession and getDistinctSessions return
 * null on failure.
 */
package com.velnevio.mydefaultpname.sessions;

import android.content.Context;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.trackdata.ConferenceDao;
import com.crashlytics.android.Crashlytics;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public final class SessionRepository extends ConferenceDao {

	Dao<SessionData, String> dao = null;

	public SessionRepository(Context ctx, Conference conf) {
		super(ctx, conf);
		// The Dao comes from the helper supplied by the base class, and getDao hands it back to
		// that base class.
		dao = getDataHelper().getSessionDao();
	}

	@Override
	protected final Dao getDao() {
		return dao;
	}

	@Override
	protected final String getIdColumn() {
		return "sessionID";
	}

	@Override
	public final void insert(Object item) {
		SessionData itemToInsert = (SessionData) item;
		try {
			dao.create(itemToInsert);
		} catch (SQLException e) {
			Crashlytics.logException(e);
		}

	}

	@Override
	public final void delete2(Object item) {
		SessionData itemToDelete = (SessionData) item;
		try {
			dao.delete(itemToDelete);
		} catch (SQLException e) {
			Crashlytics.logException(e);
		}
	}

	@Override
	public final void createOrUpdateAll(final Iterable items) {
		try {
			// All rows go through one callBatchTasks call via SessionBatchTask; any exception, not
			// only SQLException, is logged and swallowed.
			dao.callBatchTasks(new SessionBatchTask(this, items));
		} catch (Exception e) {
			Crashlytics.logException(e);
		}

	}
	
	/**
	 * Find session.
	 *
	 * @param sessionId the session id
	 * @return the session
	 */
	public final Session findSession(String sessionId) {

		
		Session session = null;
		
		try {
			QueryBuilder<SessionData, String> qb = dao.queryBuilder();
			// Matches session ID, event ID and client ID together, so the same session ID under
			// another conference is not found; only the first match is wrapped in a Session.
			qb.where().eq("sessionID", sessionId).and()
					.eq("appEventID", getConference().getEventId())
					.and()
					.eq("appClientID", getConference().getClientId());
			List<SessionData> sessions = dao.query(qb.prepare());
			session = sessions.size() == 0 ? null : new Session(sessions.get(0), getConference());	
		} catch (SQLException e) {
			Crashlytics.logException(e);
		}

		return session;
	}
		
	/**
	 * Deletes the stored sessions of this conference that are not in the given ones.
	 *
	 * @param sessions the sessions to keep
	 */
	public final void deleteSessionsNotIn(Iterable<SessionData> sessions) {

		try {
			List<String> ids = new ArrayList<String>();
			for (SessionData s2 : sessions) {
				ids.add(s2.getSessionID());
			}

			QueryBuilder<SessionData, String> qb = dao.queryBuilder();
		    // Deletes this client's and event's rows whose session ID is not among those given;
		    // rows of other conferences are never touched. For kept IDs [a, b] and stored [a, b,
		    // c], only c is deleted.
		    qb.where().eq("appClientID", getConference().getClientId()).and().eq("appEventID", getConference().getEventId())
		    	.and().notIn("sessionID",ids);
	
		    
		    List<SessionData> l = dao.query(qb.prepare());
		    dao.delete(l);
				
		} catch (SQLException e) {
			Crashlytics.logException(e);
		}
	}
	
	/**
	 * Returns a list of all distinct dates of sessions with a sort order.
	 */
	public final List<SessionData> getDistinctSessions() {
		List<SessionData> sessions = null;

		try {
			QueryBuilder qb = dao.queryBuilder();
			// Only date and start time are selected, and distinct applies to that pair, so a date
			// with sessions at several start times comes back once per start time, in ascending
			// start order.
			qb.selectColumns("date");
			qb.selectColumns("sessionTimeStartUnixTime");
			// The client and event IDs here come from the conference's account, not from
			// getClientId and getEventId as in the other queries.
			qb.where()
					.eq("appClientID",
							getConference().getAccount().getAppClientID())
					.and()
					.eq("appEventID",
							getConference().getAccount()
									.getAppEventID());
			qb.orderBy("sessionTimeStartUnixTime", true);
			sessions = dao.query(qb.distinct().prepare());
			
		} catch (SQLException e) {
			Crashlytics.logException(e);
		}

		return sessions;
	}
}
