package com.velnevio.mydefaultpname.tasks.achievements;

import android.content.Context;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.trackdata.ConferenceDao;
import com.crashlytics.android.Crashlytics;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Manager for the AchievementData model
 */
public final class AchievementManager extends ConferenceDao
{

	/**
	 * Set once in the constructor; AchievementSaveTask writes through this field directly rather
	 * than through getDao().
	 */
	Dao<AchievementData, String> dao = null;
	Context appContext = null;

	public AchievementManager(Context context, Conference conference) 
	{
		super(context, conference);
		dao = getDataHelper().getAchievementDao();
		appContext = context.getApplicationContext();
	}
	
	/**
	 * Saves the achievement.
	 * @param achievement to save.
	 * @throws SQLException if saving does not succeed. 
	 */
	public void save(AchievementData achievement) throws SQLException 
	{
		dao.createOrUpdate(achievement);
	}
	
	@Override
	protected Dao<AchievementData, String> getDao() 
	{
		return dao;
	}

	@Override
	protected String getIdColumn() 
	{
		return "id";
	}

	/**
	 * Any failure in the batch, including a failing row, is logged and swallowed, so callers
	 * cannot tell that saving stopped part way.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void createOrUpdateAll(@SuppressWarnings("rawtypes") Iterable objects) 
	{
		try 
		{
			// Running all rows in one batch lets the DAO write them together instead of one
			// statement per row.
			dao.callBatchTasks(new AchievementSaveTask(this, objects));
			
		} 
		catch (Exception e) 
		{
			Crashlytics.logException(e);
		}
	}

	/**
	 * @param filters column names mapped to the values they must equal.
	 * @return The list of achievements from the filters.
	 * @throws SQLException If the achievements could not be retrieved.
	 */
	public List<AchievementData> findByFilters(HashMap<String, String> filters) throws SQLException {
		// Find the achievements for this event and client.
		QueryBuilder<AchievementData, String> qb = dao.queryBuilder();
		// The event and client of this manager's conference are always applied, so filters can
		// only narrow results within that conference.
		Where<AchievementData, String> where = qb.where();
		where.eq("appEventID", getConference().getEventId())
			.and().eq("appClientID", getConference().getClientId());
			
		// Each filter adds an equality test joined with AND; an empty map returns every
		// achievement of the conference.
		for (String filter : filters.keySet()) {
			where.and().eq(filter, filters.get(filter));
		}
		
		List<AchievementData> achievements = dao.query(qb.prepare());
		return achievements;
	}
	
	/**
	 * Deletes the achievement. Failures are logged.
	 * @param achievement to delete.
	 */
	public void deleteAchievement(AchievementData achievement)  
	{
		try 
		{
			dao.delete(achievement);
		} 
		catch (SQLException e) 
		{
			Crashlytics.logException(e);
		}
	}

	@Override
	public void deleteItem(Object o) 
	{
		deleteAchievement((AchievementData) o);
	}

	/**
	 * Deletes any achievements not in the given list.
	 * @param achievements to keep.
	 * @throws SQLException if deleting does not succeed.
	 */
	public void deleteMissing(Iterable<AchievementData> achievements) throws SQLException 
	{
		// Get list of ids.
		List<String> ids = new ArrayList<String>();
		// Only ids are compared, so a kept achievement's other fields do not matter here.
		for (AchievementData achievement : achievements) {
			ids.add(achievement.getId());
		}

		// Get the achievements of this event that are not in the list.
		QueryBuilder<AchievementData, String> qb = dao.queryBuilder();
		// The scope is limited to this client and event, so achievements of other conferences
		// sharing the table are never deleted.
		qb.where().eq("appClientID", getConference().getClientId())
			.and().eq("appEventID", getConference().getEventId())
			.and().notIn("id", ids);
		
		List<AchievementData> achievs = dao.query(qb.prepare());
		
		// An empty query result deletes nothing.
		dao.delete(achievs);
	}
}
