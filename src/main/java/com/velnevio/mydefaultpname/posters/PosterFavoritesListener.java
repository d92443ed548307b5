/*
 * A ColumnBookmarker set up to fill the bookmarked column of rows matched by posterID; getDao
 * supplies the poster Dao from the event database helper it receives.
 */
package com.velnevio.mydefaultpname.posters;

import com.velnevio.mydefaultpname.data.EventDatabaseHelper;
import com.velnevio.mydefaultpname.favorites.ColumnBookmarker;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

/**
 * Bookmarks the event's posters whose ids the favourites server sent.
 */
public final class PosterFavoritesListener extends ColumnBookmarker {

	public PosterFavoritesListener() {
		super("bookmarked", "posterID");
	}

	@Override
	protected Dao<PosterData, String> getDao(EventDatabaseHelper helper) throws SQLException {
		return helper.getPosterDao();
	}
}
