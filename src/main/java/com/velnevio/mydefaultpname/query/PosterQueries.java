package com.velnevio.mydefaultpname.query;

import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.data.EventDatabaseHelper;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Query helpers for posters, mostly scoped to one client and event.
 */
public final class PosterQueries extends BaseQueries {
	
	/**
	 * Sorts by title without regard to case.
	 */
	private static String defaultSortOrder = "posterTitleSorting COLLATE NOCASE";
	
	/**
	 * Gets the distinct dates of posters for an event, sorted by start time
	 * @param conference
	 * @return
	 * @throws SQLException
	 */
	public static List<PosterData> getPosterDates(EventDatabaseHelper h, Conference conference) throws SQLException {
		Dao<PosterData,String> posterDao = h.getPosterDao();
		QueryBuilder<PosterData,String> qb = posterDao.queryBuilder();
		// Limits the query to the conference's client and event.
		qb.where().eq("appClientID", conference.getAccount().getAppClientID()).and().eq("appEventID", conference.getAccount().getAppEventID());
		qb.selectColumns("posterDate");
		// Distinct on the single selected column yields one row per date, ordered by start time;
		// each returned object has only posterDate set.
		qb.orderBy("posterStartTimeUNIX", true).distinct();
		return posterDao.query(qb.prepare());
	}
	
	/**
	 * Gets a list of the different topics of posters for an event
	 * @param conference
	 * @return
	 * @throws SQLException
	 */
	public static List<PosterData> getPosterTopics(EventDatabaseHelper h, Conference conference) throws SQLException {
		Dao<PosterData,String> posterDao = h.getPosterDao();
		QueryBuilder<PosterData,String> qb = posterDao.queryBuilder();
		qb.selectColumns("topic");
		qb.orderBy("topic", true).distinct();
		// Posters with an empty topic are left out so no blank topic appears.
		qb.where().eq("appClientID", conference.getAccount().getAppClientID()).and().eq("appEventID", conference.getAccount().getAppEventID()).and().ne("topic","");
		return posterDao.query(qb.prepare());
	}
	
	public static List<PosterData> getPosterSessionNames(EventDatabaseHelper h, Conference conference) throws SQLException {
		Dao<PosterData,String> posterDao = h.getPosterDao();
		QueryBuilder<PosterData,String> qb = posterDao.queryBuilder();
		// Blank session names are left out; the result holds one partial object per distinct name.
		qb.where().eq("appClientID", conference.getAccount().getAppClientID()).and().eq("appEventID", conference.getAccount().getAppEventID()).and().ne("posterSessionName","");
		qb.selectColumns("posterSessionName").distinct();
		qb.orderBy("posterSessionName", true);
		return posterDao.query(qb.prepare());
	}
	
	
	/**
	 * Gets a list of the different tracks of posters for an event
	 * @param conference
	 * @return
	 * @throws SQLException
	 */
	public static List<PosterData> getPosterTracks(EventDatabaseHelper h, Conference conference) throws SQLException {
		Dao<PosterData,String> posterDao = h.getPosterDao();
		QueryBuilder<PosterData,String> qb = posterDao.queryBuilder();
		// Blank tracks are left out; the result holds one partial object per distinct track.
		qb.where().eq("appClientID", conference.getAccount().getAppClientID()).and().eq("appEventID", conference.getAccount().getAppEventID()).and().ne("posterTrack","");
		qb.selectColumns("posterTrack").distinct();
		qb.orderBy("posterTrack", true);
		return posterDao.query(qb.prepare());
	}
	
	/**
	 * Gets a list of all posters that have been downloaded
	 * @param h The EventDatabaseHelper for the conference
	 * @param account The AccountDetails
	 * @param searchString A String to search by if applicable
	 * @param whereList A HashMap with field names as keys and search args as values 
	 * @return
	 * @throws SQLException
	 */
	public static List<PosterData> getDownloadedPosters(EventDatabaseHelper h, AccountDetails account, 
			CharSequence searchString, HashMap<String, String> whereList) 
	throws SQLException {
		
		// The filtering by download state happens in Java, after the database query.
		List<PosterData> posters = searchPosters(h, defaultSortOrder, searchString, whereList);
		List<PosterData> results = new ArrayList<PosterData>();
		
		for (PosterData p : posters) {
			// A poster is kept only if its image exists and it was downloaded at the account's
			// current poster quality.
			if (p.bmpExists() && p.posterDownloaded(account, account.getPosterQuality())) {
				results.add(p);
			}
		}
		return results;
	}
	
	/**
	 * Searches posters, optionally sorted by the given order.
	 * @param dbSortOrder
	 * @param searchString
	 * @param whereFieldsAndArgs
	 * @return
	 * @throws SQLException
	 */
	public static List<PosterData> searchPosters(
			EventDatabaseHelper h, String dbSortOrder, CharSequence searchString, HashMap<String, String> whereFieldsAndArgs) 
    						throws SQLException {
		Dao<PosterData,String> posterDao = h.getPosterDao();
		QueryBuilder<PosterData,String> qb = posterDao.queryBuilder();
		
		// A null sort order leaves the database's default row order.
		if (dbSortOrder != null) {
			qb.orderByRaw(dbSortOrder);
		}
		
		applyFilters(qb, searchString, whereFieldsAndArgs);
		
		return posterDao.query(qb.prepare());
	}
	
	/**
	 * Searches posters that have a presenter last name.
	 * @param h
	 * @param dbSortOrder
	 * @param searchString
	 * @param whereFieldsAndArgs
	 * @return
	 * @throws SQLException
	 */
	public static List<PosterData> searchPostersByPresenter(
			EventDatabaseHelper h, String dbSortOrder, CharSequence searchString, HashMap<String, String> whereFieldsAndArgs) 
    						throws SQLException {
		Dao<PosterData,String> posterDao = h.getPosterDao();
		QueryBuilder<PosterData,String> qb = posterDao.queryBuilder();
		
		// The sort order is used here without a null check.
		qb.orderByRaw(dbSortOrder);
		
		// Keeps only posters whose presenter last name is not empty.
		applyFilters(qb, searchString, whereFieldsAndArgs).and().ne("posterPresenterLastname", "");

		return posterDao.query(qb.prepare());
	}
	
	/**
	 * Gets the posters marked as existing.
	 * @param h
	 * @param whereList
	 * @return
	 * @throws SQLException
	 */
	public static List<PosterData> getExistingPosters(EventDatabaseHelper h, HashMap<String,String> whereList) throws SQLException {
		Dao<PosterData, String> dao = h.getPosterDao();
		QueryBuilder<PosterData, String> qb = dao.queryBuilder();
		// Passing null skips the keyword search; only the map filters and the exists flag apply.
		applyFilters(qb, null, whereList).and().eq("posterExists","1");
		return dao.query(qb.prepare());
	}
	
	/**
	 * Adds the search string and the field filters to a poster query
	 * @param qb
	 * @param searchString
	 * @param whereFieldsAndArgs
	 * @return
	 * @throws SQLException
	 */
	private static Where<PosterData, String> applyFilters(QueryBuilder<PosterData, String> qb, 
			CharSequence searchString, HashMap<String, String> whereFieldsAndArgs) throws SQLException {
		// The where clause always begins with a non-null id test so the later and() calls have
		// something to join.
		Where<PosterData, String> where = qb.where();
		where.isNotNull("posterID");
		
		// Applies searches
		if (searchString != null) {
			where.and().like("posterTitleSorting", new SelectArg("%" + searchString.toString() +"%"))
			.or().like("posterNumber", new SelectArg("%" + searchString.toString() +"%"))
			.or().like("posterPresenterName", new SelectArg("%" + searchString.toString() +"%"));
		}	// This searches the keyword string against titles, numbers, and presenter names
		
		// Values go through SelectArg so they are bound as parameters rather than placed in the
		// SQL text.
		for (String key : whereFieldsAndArgs.keySet()) {
			where.and().eq(key, new SelectArg(whereFieldsAndArgs.get(key)));
		}	// This adds in any specific searches from whereFieldsAndArgs to search
		
		return where;
	}
	
	/**
	 * Searches posters that are running now or start soon
	 * @param h EventDatabaseHelper for the event
	 * @param dbSortOrder String containing the db sort order for the query
	 * @param searchString Text to search for, or null
	 * @param whereFieldsAndArgs
	 * @return
	 * @throws SQLException
	 */
	public static List<PosterData> searchCurrentPosters(
			EventDatabaseHelper h, String dbSortOrder, CharSequence searchString, HashMap<String, String> whereFieldsAndArgs) 
    						throws SQLException {
		
		Dao<PosterData,String> posterDao = h.getPosterDao();
		QueryBuilder<PosterData,String> qb = posterDao.queryBuilder();
		qb.orderByRaw(dbSortOrder);
		
		// Applies search and filter arguments
		Where<PosterData, String> where = applyFilters(qb, searchString, whereFieldsAndArgs);
		
		// Keeps posters that have not ended and start within the next 15000 seconds
		long now = System.currentTimeMillis() / 1000L;
		// For example, at now = 1,000,000, posters starting before 1,015,000 that end after
		// 1,000,000 are kept, a window of about 4 hours 10 minutes.
		long nowL = now + 15000L;
		where.and().lt("posterStartTimeUNIX",  nowL).and().gt("endUNIX", now);
		// This adds a second title test on top of the keyword search from applyFilters.
		if (searchString != null) {
			where.and().like("posterTitleSorting", new SelectArg("%" + searchString.toString() + "%"));
		}

		return posterDao.query(qb.prepare());
	}
	
	
}
