/*
 * Stores PlayerData for one conference through the player DAO from the data helper, keyed by the
 * string id column. createOrUpdateAll runs a PlayerSaveTask as one DAO batch. deleteMissing
 * removes stored players of the same client and event whose ids are absent from the given list.
 * Both log failures to Crashlytics instead of throwing.
 */
package com.velnevio.mydefaultpname.tasks.players;

import android.content.Context;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.trackdata.ConferenceDao;
import com.crashlytics.android.Crashlytics;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public final class PlayerManager extends ConferenceDao<PlayerData, String> {
	  
	public PlayerManager(Context context, Conference conference) {
        super(context, conference);
        dao = getDataHelper().getPlayerDao();
	}

	@Override
	public void createOrUpdateAll(Iterable<PlayerData> objects) {
		try {
			// Any exception from the batch, including one from the save task, is logged and
			// swallowed, so callers cannot tell whether the players were saved.
			dao.callBatchTasks(new PlayerSaveTask(this, objects));
		} catch (Exception e) {
			Crashlytics.logException(e);
		}
	}

	/**
	 * This null initializer runs after super returns and before the constructor body, so the
	 * assignment in the constructor stands and getDao returns the player DAO.
	 */
	Dao<PlayerData, String> dao = null;
		
	@Override
	protected Dao<PlayerData, String> getDao() {
		return dao;
	}

	@Override
	protected String getIdColumn() {
		return "id";
	}
	
	/**
	 * Deletes any {@link PlayerData} which don't exist in this list.
	 * @param players The {@link PlayerData}s that should still exist.
	 */
	public void deleteMissing(Iterable<PlayerData> players) {
		List<String> playerIds = new ArrayList<String>();
		for (PlayerData player : players) {
			playerIds.add(player.getId());
		}
    
		try {
			// Find all of the players to delete in one shot
			QueryBuilder<PlayerData, String> qb = dao.queryBuilder();
			qb.where().eq("appClientID", getConference().getClientId())
				.and().eq("appEventID", getConference().getEventId())
				.and().notIn("id", playerIds);
			
			List<PlayerData> playersToDelete = dao.query(qb.prepare());
			
			dao.delete(playersToDelete);
		} catch (SQLException e) {
			Crashlytics.logException(e);
		}
	}
}
