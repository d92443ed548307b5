/*
 * Gives ColumnBookmarker the AppUser DAO and the two AppUser column names it works on: the
 * "bookmarked" flag and the "accountID" key.
 */
package com.velnevio.mydefaultpname.appusers;

import com.velnevio.mydefaultpname.data.EventDatabaseHelper;
import com.velnevio.mydefaultpname.dataset.AppUser;
import com.velnevio.mydefaultpname.favorites.ColumnBookmarker;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

/**
 * Bookmarks the event's app users whose account ids the favourites server sent.
 */
public final class AppUserFavoritesListener extends ColumnBookmarker {

	public AppUserFavoritesListener() {
		super("bookmarked", "accountID");
	}

	@Override
	protected Dao<AppUser, String> getDao(EventDatabaseHelper helper) throws SQLException {
		return helper.getAppUserDao();
	}
}
