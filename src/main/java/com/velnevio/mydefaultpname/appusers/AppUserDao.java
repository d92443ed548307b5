/*
 * Reads the event's AppUser rows through the ConferenceDao base, which takes the ORMLite DAO and
 * the id column from this class. The four filter lists share queryDistinct, which narrows the
 * caller's params to one column's distinct non-empty values sorted without regard to case. Each
 * list then copies that column out of every returned row.
 */
package com.velnevio.mydefaultpname.appusers;

import android.content.Context;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.data.QueryParams;
import com.velnevio.mydefaultpname.dataset.AppUser;
import com.velnevio.mydefaultpname.trackdata.ConferenceDao;
import com.j256.ormlite.dao.Dao;

import java.util.ArrayList;
import java.util.List;

/**
 * DAO for the event's app users (table AppUser, keyed by accountID). The list methods of the
 * filters give the distinct, non-empty values of one column, in alphabetical order.
 */
public final class AppUserDao extends ConferenceDao<AppUser, String> {

	private Dao<AppUser, String> dao = null;

	public AppUserDao(Context context, Conference conference) {
		super(context, conference);
		dao = getDataHelper().getAppUserDao();
	}

	@Override
	protected Dao<AppUser, String> getDao() {
		return dao;
	}

	@Override
	protected String getIdColumn() {
		return "accountID";
	}

	public List<String> getCities(QueryParams params) {
		List<String> values = new ArrayList<String>();
		for (AppUser user : queryDistinct(params, "city")) {
			values.add(user.getCity());
		}
		return values;
	}

	public List<String> getCountries(QueryParams params) {
		List<String> values = new ArrayList<String>();
		for (AppUser user : queryDistinct(params, "country")) {
			values.add(user.getCountry());
		}
		return values;
	}

	public List<String> getStates(QueryParams params) {
		List<String> values = new ArrayList<String>();
		for (AppUser user : queryDistinct(params, "state")) {
			values.add(user.getState());
		}
		return values;
	}

	public List<String> getOrganizations(QueryParams params) {
		List<String> values = new ArrayList<String>();
		for (AppUser user : queryDistinct(params, "organization")) {
			values.add(user.getOrganization());
		}
		return values;
	}

	/**
	 * The rows of the params, reduced to the distinct non-empty values of the column; empty when
	 * the query fails.
	 */
	private List<AppUser> queryDistinct(QueryParams params, String column) {
		// Only the chosen column is selected, so the returned AppUser objects carry just that
		// field, which is the only one the getters above read.
		params.selectColumns(new String[] { column }).distinct();
		params.notEqualTo(column, "");
		// COLLATE NOCASE sorts "apple" before "Banana" instead of putting all upper-case values
		// first.
		params.orderBy(column + " COLLATE NOCASE");
		List<AppUser> users = queryList(params);
		// A null result from queryList becomes an empty list, so every filter getter returns a
		// list.
		return users != null ? users : new ArrayList<AppUser>();
	}
}
