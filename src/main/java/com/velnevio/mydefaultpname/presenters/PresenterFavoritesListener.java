/*
 * Points ColumnBookmarker at the presenters table: the constructor names the bookmarked column and
 * the presenterID key column, and getDao supplies the presenter DAO from the event database
 * helper.
 */
package com.velnevio.mydefaultpname.presenters;

import com.velnevio.mydefaultpname.data.EventDatabaseHelper;
import com.velnevio.mydefaultpname.favorites.ColumnBookmarker;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

/**
 * Bookmarks the event's presenters whose ids the favourites server sent.
 */
public final class PresenterFavoritesListener extends ColumnBookmarker {

	public PresenterFavoritesListener() {
		super("bookmarked", "presenterID");
	}

	@Override
	protected Dao<PresenterData, String> getDao(EventDatabaseHelper helper) throws SQLException {
		return helper.getPresenterDao();
	}
}
