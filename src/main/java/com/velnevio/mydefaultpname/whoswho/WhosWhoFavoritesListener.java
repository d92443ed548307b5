package com.velnevio.mydefaultpname.whoswho;

import com.velnevio.mydefaultpname.data.EventDatabaseHelper;
import com.velnevio.mydefaultpname.favorites.ColumnBookmarker;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

/**
 * Bookmarks the event's Who's Who entries whose ids the favourites server sent.
 */
public final class WhosWhoFavoritesListener extends ColumnBookmarker {

	/**
	 * Passes ColumnBookmarker the bookmark column and the id column of the Who's Who table; getDao
	 * below supplies the DAO for that table.
	 */
	public WhosWhoFavoritesListener() {
		super("bookmarked", "whoID");
	}

	@Override
	protected Dao<WhoData, String> getDao(EventDatabaseHelper helper) throws SQLException {
		return helper.getWhoDao();
	}
}
