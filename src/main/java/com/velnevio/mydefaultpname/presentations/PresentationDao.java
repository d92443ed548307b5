/*
 * Reads and writes presentation records through an ORM DAO, scoping many queries to the
 * conference's event and client IDs. Search screens go through applyFilters, which opens the WHERE
 * clause, adds an optional title or number search and column equality filters, and returns the
 * clause so each query method can append its own conditions. The rows are then wrapped in
 * PresentationResults. Bulk saves run inside one batch task via PresentationBatchSaver. Several
 * methods catch SQLException, log it to Crashlytics and return null or throw a RuntimeException;
 * the query methods declare it and let it reach the caller.
 */
package com.velnevio.mydefaultpname.presentations;

import android.content.Context;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.trackdata.ConferenceDao;
import com.velnevio.mydefaultpname.dataset.NotesData;
import com.velnevio.mydefaultpname.sessions.SessionData;
import com.velnevio.mydefaultpname.utils.StringUtils;
import com.crashlytics.android.Crashlytics;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Dao class used to manage PresentationData objects within a clientID and
 * eventID.
 */
public final class PresentationDao extends ConferenceDao<PresentationData, String> {

	/**
	 * The order to sort presentations by.
	 */
	private static String sortOrder =
	        "presentationTimeStartUNIX, PresentationTitleSorting COLLATE NOCASE";

	/**
	 * Package-visible so PresentationBatchSaver can use it directly; set once in the constructor
	 * from the data helper.
	 */
	Dao<PresentationData, String> dao = null;

	@Override
	protected String getIdColumn() {
		return "presentationID";
	}

	@Override
	protected Dao<PresentationData, String> getDao() {
		return dao;
	}

	/**
	 * Creates a new Dao object to handle PresentationData objects.
	 * 
	 * @param c
	 *            Context
	 * @param a
	 *            Description of Conference values to use in query
	 */
	public PresentationDao(final Context c, final Conference a) {
        super(c, a);
        
		// getDao() returns this field, so it stays null until this assignment runs.
		dao = getDataHelper().getPresentationDao();
	}

	/**
	 * Sanity operation to ensure local state of object is current with database
	 */
	public void refresh(final Presentation pres) {
		// Reloads the wrapped record's fields from its row; a SQLException is swallowed, leaving
		// the object as it was.
		try {
			getDao().refresh(pres.getPresentationData());
		} catch (java.sql.SQLException e) {
		}
	}

	public void update(final Presentation pres) {
		try {
			dao.update(pres.getPresentationData());
		} catch (java.sql.SQLException e) {
			Crashlytics.logException(e);
		}
	}

	@Override
	public void createOrUpdateAll(final Iterable<PresentationData> pres) {

	    // All saves run in one batch task, so the per-item lookups and writes happen together; any
	    // exception from the batch is logged rather than thrown.
	    Callable<Object> callable = new PresentationBatchSaver(this, pres);

		try {
			dao.callBatchTasks(callable);
		} catch (Exception e) {
			Crashlytics.logException(e);
		}
	}

	/**
	 * Retrieves a Presentation object, which contains the mapped decorators for
	 * the PresentationData object
	 * 
	 * @param pID
	 *            The ID of the PresentationData object to retrieve
	 * @return
	 */
	public Presentation getPresentation(final String pID) {

		List<PresentationData> result;
		try {

			QueryBuilder<PresentationData, String> query = getDao().queryBuilder();

			// Matches the id only within this conference's event and client.
			query.where().eq("presentationID", pID).and()
					.eq("appEventID", getConference().getEventId()).and()
					.eq("appClientID", getConference().getClientId());

			result = getDao().query(query.prepare());

			// Zero or several rows become a SQLException so the catch below handles every case
			// alike. The caller then gets a RuntimeException without a message, and get(0) is
			// reached only with exactly one row.
			if (result.size() == 0 || result.size() > 1) {
				throw new SQLException(
						"Invalid number of rows returned: "
								+ result.size()
								+ ".  Should be one");
			}

		} catch (java.sql.SQLException e) {
			Crashlytics.log("SQLException from PresentationData retrieve");
			Crashlytics.logException(e);
			throw new RuntimeException();
		}

		return new Presentation(result.get(0), getConference());
	}

	/**
	 * Loads every presentation whose id is in presIds for this event and client; ids with no row
	 * are simply absent, and a SQLException yields null.
	 */
	public PresentationResults getPresentationsByIds(final String[] presIds) {

		PresentationResults ret;
		try {

			QueryBuilder<PresentationData, String> query = getDao().queryBuilder();
			query.where().in("presentationID", (Object[]) presIds).and()
					.eq("appEventID", getConference().getEventId()).and()
					.eq("appClientID", getConference().getClientId());
			List<PresentationData> results = getDao().query(query.prepare());
			ret = new PresentationResults(results, getConference());

		} catch (java.sql.SQLException e) {
			Crashlytics.logException(e);
			ret = null;
		}

		return ret;
	}

	public PresentationResults queryOrdered(final String order, final CharSequence searchText,
            final HashMap<String, String> filters) throws java.sql.SQLException {

		QueryBuilder<PresentationData, String> qb = dao.queryBuilder();

		// A null order leaves the query without an ORDER BY.
		if (order != null) {
			qb.orderByRaw(order);
		}

		applyFilters(qb, searchText, filters);

		return new PresentationResults(dao.query(qb.prepare()), getConference());
	}

    /**
     * Starts the WHERE clause with a presentationID not-null test so every later condition can be
     * joined with and(). Each filters entry maps a column name to a value tested for equality; an
     * empty map adds nothing, and filters must not be null since its keySet is iterated.
     */
    private static Where<PresentationData, String> applyFilters(
            QueryBuilder<PresentationData, String> qb, CharSequence searchText,
            final HashMap<String, String> filters) throws SQLException {
        
        Where<PresentationData, String> where = qb.where();
        
        where.isNotNull("presentationID");
        
        // searchText is wrapped in % on both sides and bound through SelectArg, so ab becomes the
        // bound pattern %ab% and matches anywhere in the title or the number.
        if (searchText != null) {
            where.and()
                 .like("PresentationTitleSorting", new SelectArg("%" + searchText.toString() + "%")).or()
                 .like("presentationNumber", new SelectArg("%" + searchText.toString() + "%"));
        }

        // Apply the filters based on passing in "table.column" --> value
        for (String column : filters.keySet()) { 
            where.and().eq(column, filters.get(column));
        }
        return where;
    }

	/**
	 * Numbered presentations
	 * 
	 * @param order
	 * @param searchText
	 * @param filters
	 * @return
	 * @throws java.sql.SQLException
	 */
	public PresentationResults queryNumbered(final String order, CharSequence searchText,
            final HashMap<String, String> filters) throws java.sql.SQLException {

		QueryBuilder<PresentationData, String> qb = getDao().queryBuilder();

		qb.orderByRaw(order);

		// Appends a condition excluding an empty presentationNumber to the shared filters, so only
		// numbered presentations remain.
		applyFilters(qb, searchText, filters)
		  .and()
		  .ne("presentationNumber", "");

		return new PresentationResults(getDao().query(qb.prepare()),
		        getConference());
	}

	/**
	 * All presentations with slides
	 * 
	 * @param filters
	 * @return
	 * @throws java.sql.SQLException
	 */
	public PresentationResults queryWithSlides(final HashMap<String, String> filters)
			throws java.sql.SQLException {

		QueryBuilder<PresentationData, String> qb = getDao().queryBuilder();

        // No search text here; rows whose slide count is "0" or blank are excluded.
        applyFilters(qb, null, filters)
		  .and()
		  .ne("presentationSlidesCount", "0").and()
		  .ne("presentationSlidesCount", "");

		return new PresentationResults(getDao().query(qb.prepare()),
		        getConference());
	}

	/**
	 * Retrieves the presentations that are currently running or start within
	 * the next 15 minutes.
	 * 
	 * @param order
	 * @param searchText
	 * @param filters
	 * @return
	 */
	public PresentationResults queryCurrent(
	        final String order, 
	        CharSequence searchText,
            final HashMap<String, String> filters
            ) throws java.sql.SQLException {

		QueryBuilder<PresentationData, String> qb = getDao().queryBuilder();
		qb.orderByRaw(order);

		Where<PresentationData, String> where = applyFilters(qb, searchText, filters);
			
        // Times are Unix seconds. With now at 1,000,000, a row needs a start before 1,000,900 and
        // an end after 1,000,000, so it qualifies if it has begun or begins within 15 minutes and
        // has not ended.
        long actualLocalTime = System.currentTimeMillis() / 1000;
		long fudgeLocalTime = actualLocalTime + (15 * 60);
		
		where.and()
			 .lt("presentationTimeStartUNIX", fudgeLocalTime).and()					
			 .gt("presentationTimeEndUNIX", actualLocalTime);

		return new PresentationResults(dao.query(qb.prepare()), getConference());
	}

	/**
	 * Presentations by a given speaker
	 */
	public PresentationResults queryBySpeaker(final String presenterID,
            CharSequence searchText, final HashMap<String, String> filters)
            throws java.sql.SQLException {

		// The presenter id is bound to the ? placeholder, while the account's event and client ids
		// are concatenated into the SQL text; the query returns the schedule rows' presentation
		// ids for that presenter.
		String sql = 
		        "select SchedulePresentationID from PresenterData, ScheduleData where scheduleData.SchedulePresenterID=?"
				+ " and scheduleData.SchedulePresenterID = presenterData.PresenterID "
				+ " and PresenterData.appEventID = " + getConference().getAccount().getAppEventID()
				+ " and PresenterData.appClientID = " + getConference().getAccount().getAppClientID();

		GenericRawResults<String[]> rawResults =
		        dao.queryRaw(sql, String.valueOf(presenterID));
		
		List<String[]> results = rawResults.getResults();
		List<String> presIDs = new ArrayList<String>();
		// Each raw row is a string array whose column 0 is SchedulePresentationID.
		for (String[] r : results) {
			presIDs.add(r[0]);
		}

		// The ids found above narrow the filtered query, which also pins appEventID and always
		// sorts by start time, then case-insensitive title.
		QueryBuilder<PresentationData, String> qb = dao.queryBuilder();
		Where<PresentationData, String> where = applyFilters(qb, searchText, filters);

		where.and()
		     .in("presentationID", presIDs);

	     // limit results to the selected event
	     where.and()
              .eq("appEventID", getConference().getEventId());

		qb.orderByRaw(sortOrder);

		return new PresentationResults(dao.query(qb.prepare()),
		        getConference());
	}

	/**
	 * Exclusively queries the DB for presentation records whose doc zips have
	 * been downloaded
	 * 
	 * @param searchText
	 * @param filters
	 * @return
	 */
	public PresentationResults querySlidesDownloaded(
            CharSequence searchText, 
			final HashMap<String, String> filters
			) throws java.sql.SQLException {

		// Slide downloads are checked per presentation in memory after the query, keeping only
		// those with a non-zero slide count whose slides are downloaded.
		PresentationResults results = queryOrdered(sortOrder, searchText, filters);
		PresentationResults ret = new PresentationResults(getConference());
		for (int i = 0; i < results.size(); i++) {
			Presentation p = results.getPresentation(i);
			if (p.getSlidesCount(false) != 0 && p.slidesDownloaded(false)) {
				ret.addPresentation(p);
			}
		}
		return ret;
	}

	/**
	 * Return a presentation by a given harvester id and also bookmark.
	 * 
	 * @param harvId
	 *            Harvester id
	 * @return
	 */
	public Presentation bookmarkByHarvId(final String harvId) {

		Presentation presentation = null;

		try {

		    QueryBuilder<PresentationData, String> query = getDao().queryBuilder();
		    
		    query.where()
		         .eq("harvPresID", harvId).and()
		         .eq("appClientID", getConference().getClientId()).and()
		         .eq("appEventID", getConference().getEventId());

			// queryForFirst returns the first match or null, so an unknown harvester id leaves
			// presentation null and nothing is written.
			PresentationData presData = dao.queryForFirst(query.prepare());
			
		    if (presData != null) {
		        presentation = new Presentation(presData, getConference());
				// The bookmark is set on the wrapper, then presData, the record it was built from,
				// is written back.
				presentation.toggleBookmark(true);
				getDao().update(presData);
		    }

		} catch (java.sql.SQLException e) {
			Crashlytics.logException(e);
			// Any SQLException, including one from the update, yields null even if the bookmark
			// was already set in memory.
			presentation = null;
		}

		return presentation;
	}

	/**
	 * Return presentations that have notes, according to search text criteria
	 * 
	 * @param searchText
	 * @param filters
	 * @return
	 * @throws java.sql.SQLException
	 */
	public PresentationResults queryNoted(final CharSequence searchText,
            final HashMap<String, String> filters) throws java.sql.SQLException {

	    // Notes are read without event or client scoping; only rows whose text is neither empty
	    // nor null count.
	    Dao<NotesData, Integer> notesDao = getDataHelper().getNotesDao();

		QueryBuilder<NotesData, Integer> query = notesDao.queryBuilder();
		query.where()
		     .ne("notesText", "").and()
		     .isNotNull("notesText");

		List<NotesData> result = notesDao.query(query.prepare());

		List<String> presIDs = new ArrayList<String>();

		for (NotesData n : result) {
			// A presentation with several notes adds its id more than once, which the IN clause
			// below tolerates.
			presIDs.add(n.getNotesPresentationID());
		}

		QueryBuilder<PresentationData, String> qb = dao.queryBuilder();
		
		applyFilters(qb, searchText, filters)
			.and()
			.in("presentationID", presIDs);

		return new PresentationResults(dao.query(qb.prepare()),
		        getConference());
	}

	/**
	 * Create a course name filter
	 * 
	 * @return
	 */
	public PresentationResults queryCourseNames() throws java.sql.SQLException {

		QueryBuilder<PresentationData, String> qb = dao.queryBuilder();
		// Only courseName is selected, distinct and in ascending order, from rows with schedule
		// code P for this account's client and event.
		qb.selectColumns("courseName").distinct();
		qb.orderBy("courseName", true);

		Where<PresentationData, String> where = qb.where();
		where.eq("scheduleCode", "P").and()
				.eq("appClientID", getConference().getAccount().getAppClientID()).and()
				.eq("appEventID", getConference().getAccount().getAppEventID());

		return new PresentationResults(dao.query(qb.prepare()), getConference());
	}
	
	/**
	 * Create a date and time filter
	 * 
	 * @return
	 */
	public PresentationResults queryDateTimes() throws java.sql.SQLException {

		QueryBuilder<PresentationData, String> qb = dao.queryBuilder();
		// Selects distinct date and start-time pairs, ascending by start time, from the same P
		// rows scoped to the account.
		qb.selectColumns("presentationDate", "presentationTimeStartUNIX");

		Where<PresentationData, String> where = qb.where();
		where.eq("scheduleCode", "P").and()
				.eq("appClientID", getConference().getAccount().getAppClientID()).and()
				.eq("appEventID", getConference().getAccount().getAppEventID());

		qb.orderBy("presentationTimeStartUNIX", true);
		qb.distinct();
		
		return new PresentationResults(dao.query(qb.prepare()), getConference());
	}

	/**
	 * Create track name filter
	 * 
	 * @return
	 */
	public PresentationResults queryTrackNames() throws java.sql.SQLException {

		QueryBuilder<PresentationData, String> qb = dao.queryBuilder();
		qb.selectColumns("trackName").distinct();
		qb.orderBy("trackName", true);

		// Blank and single-space track names are left out.
		Where<PresentationData, String> where = qb.where();
		where.eq("scheduleCode", "P").and()
				.eq("appClientID", getConference().getAccount().getAppClientID()).and()
				.eq("appEventID", getConference().getAccount().getAppEventID()).and()
				.ne("trackName", "").and()
				.ne("trackName", " ");

		return new PresentationResults(dao.query(qb.prepare()), getConference());
	}

	/**
	 * Retrieves the presentations of each session matching the search text.
	 * 
	 * @param date
	 * @param courseName
	 * @param searchText
	 * @param bookmarkedOnly
	 * @param slidesOnly
	 * @param cConference
	 * @return
	 * @throws java.sql.SQLException
	 */
	public PresentationResults queryBySession(final String date, final String courseName,
            final CharSequence searchText, final boolean bookmarkedOnly,
			boolean slidesOnly, Conference cConference) throws java.sql.SQLException {

		// One builder is reused for every session's presentation query; clear() below resets it on
		// each pass so conditions do not pile up.
		QueryBuilder<PresentationData, String> deviceQuery = getDao().queryBuilder();
		deviceQuery.where();

		Dao<SessionData, String> sessionDao = getDataHelper().getSessionDao();
		QueryBuilder<SessionData, String> qbSession = sessionDao.queryBuilder();

		// A null searchText uses %%, which matches any non-null name, so every named session is
		// read in start, end, number and name order.
		Where<SessionData, String> sessionWhere = qbSession.where();
		if (searchText != null) {
		    sessionWhere.like("sessionName", new SelectArg("%" + searchText.toString() + "%"));
		} else {
		    sessionWhere.like("sessionName", "%%");
		}

		sessionWhere.and().isNotNull("sessionName");
	
		qbSession.orderByRaw("sessionTimeStartUnixTime, sessionTimeEndUnixTime, sessionNumber, sessionName COLLATE NOCASE");

		List<SessionData> sessions = sessionDao.query(qbSession.prepare());
		List<PresentationData> devicePresList = new ArrayList<PresentationData>();

		// The same search text must also match each presentation's title, so a session contributes
		// only presentations that pass both searches.
		for (SessionData sData : sessions) {

			deviceQuery.clear();
			Where<PresentationData, String> where = deviceQuery.where();

			// bookmarkedOnly requires bookmarked = "1"; slidesOnly below requires mp3Segments =
			// "1".
			if (bookmarkedOnly) {
				where.eq("scheduleCode", "P").and()
						.eq("bookmarked", "1");
			} else {
				where.eq("scheduleCode", "P");
			}

			if (searchText != null) {
				where.and()
				     .like("PresentationTitleSorting", new SelectArg("%" + searchText.toString() + "%"));
			}

			where.and().eq("sessionID", sData.getSessionID());		

			if (date != null && !date.equals("")) {
				where.and().eq("presentationDate", date);
			}

            where.and()
                 .eq("appClientID", cConference.getAccount().getAppClientID()).and()
                 .eq("appEventID", cConference.getAccount().getAppEventID());

            // The course name is bound through SelectArg and added only when not empty.
            SelectArg courseArg = new SelectArg();
            courseArg.setValue(courseName);
        
            if (!StringUtils.isEmpty(courseName)) {
                where.and()
                     .eq("courseName", courseArg);
            }

            if (slidesOnly) {
                where.and()
                     .eq("mp3Segments", "1");
            }

            deviceQuery.orderByRaw("presentationTimeStartUNIX, PresentationTitleSorting COLLATE NOCASE");
            
            List<PresentationData> presList = getDao().query(deviceQuery.prepare());

			// More than one matching preso, or a single one when strict sessions
			// are enforced, is returned as one 'preso' representing the session.
			// Otherwise the matching presos are returned as they are.
			if (presList.size() > 1 || (presList.size() == 1
					&& EventScribeApplication.getConfig().enforceStrictSessions())) {
				// Example: three matching presentations in session 12 named Keynote become one
				// entry titled "(12) Keynote", while an empty or "0" session number gives just the
				// name. With one match and strict sessions off the row is added unchanged, and no
				// match adds nothing.
				PresentationData pres = new PresentationData();

				if (sData.getSessionNumber() != null
						&& !sData.getSessionNumber().equals("")
						&& !sData.getSessionNumber().equals("0")) {
					pres.setTitle("(" + sData.getSessionNumber() + ") " + sData.getSessionName());
				} else {
					pres.setTitle(sData.getSessionName());
				}

				pres.setSessionID(sData.getSessionID());
				pres.setSessionName(sData.getSessionName());
				// Use first preso's date for date.
				pres.setDate(presList.get(0).getDate());
				pres.setStart(sData.getSessionTimeStart());
				devicePresList.add(pres);

			} else {
				devicePresList.addAll(presList);
			}
		}

		// Results use cConference rather than this DAO's conference, as do the account filters
		// above.
		return new PresentationResults(devicePresList, cConference);
	}
}
