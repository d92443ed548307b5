/*
 * Looks up and saves short-URL records through the ORMLite dao from EventDatabaseHelper; callers
 * must call close() when done, which closes that helper.
 */
package com.velnevio.mydefaultpname.bitly;

import android.content.Context;

import com.velnevio.mydefaultpname.data.EventDatabaseHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.HashMap;

public final class BitlyDao  {

	private EventDatabaseHelper databaseHelper = null;
	
	private Dao<BitlyData, Integer> dao = null;
	
	public BitlyDao(Context cxt) {
		
		databaseHelper = EventDatabaseHelper.getInstance(cxt);
		
		dao = databaseHelper.getBitlyDao();
	}
	
	public final BitlyData findFirst(HashMap<String, String> map) throws SQLException {
		
		QueryBuilder<BitlyData, Integer> qb = dao.queryBuilder();
		Where<BitlyData, Integer> where = qb.where();
		
		//always true
		where.isNotNull("id");
		
		// The always-true isNotNull clause placed before this loop lets every pair attach with
		// and(); an empty map therefore returns the first row of any kind.
		for(String key: map.keySet()){
			where.and().eq(key, map.get(key));			
		}
			
		// Returns null when nothing matches.
		return qb.queryForFirst();
	}

	public final void save(final BitlyData data) throws SQLException {		
		dao.createOrUpdate(data);		
	}

	public final void close() {
		databaseHelper.close();
	}

}
