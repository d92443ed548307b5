/*
 * Builds one QueryParams from the builder's event id and search text, and runs it through the
 * AppUser DAO. The builder's values are read once at construction, so later changes to the builder
 * have no effect.
 */
package com.velnevio.mydefaultpname.appusers.search;

import com.velnevio.mydefaultpname.appusers.AppUserDao;
import com.velnevio.mydefaultpname.data.QueryParams;
import com.velnevio.mydefaultpname.dataset.AppUser;
import com.velnevio.mydefaultpname.interfaces.DataSource;
import com.velnevio.mydefaultpname.utils.StringUtils;

import java.util.List;

/**
 * The app users of the event who share their details and whose name, organization or place holds
 * the search text, by last name; as the app user list shows them, users with a blank first or
 * last name are left out.
 */
public final class AppUserSearch implements DataSource<AppUser> {

	private final AppUserDao store;
	private final String eventId;
	private final CharSequence searchText;

	public AppUserSearch(AppUserSearchBuilder builder) {
		this.store = builder.dao;
		this.eventId = builder.eventId;
		this.searchText = builder.searchText;
	}

	@Override
	public List<AppUser> load() {
		QueryParams params = new QueryParams();
		params.equalTo("appEventID", eventId);
		params.equalTo("shareStatus", "1");
		params.notEqualTo("lastName", "");
		params.notEqualTo("firstName", "");
		// An empty search text adds no LIKE terms, so every sharing user with both names is
		// listed.
		if (StringUtils.isNotEmpty(searchText)) {
			String text = searchText.toString();
			params.orLike("firstName", text).orLike("lastName", text).orLike("organization", text)
					.orLike("city", text).orLike("state", text).orLike("country", text);
		}
		// COLLATE NOCASE keeps "adams" next to "Adams" instead of after all names that start with
		// a capital letter.
		params.orderBy("lastName COLLATE NOCASE");
		return store.queryList(params);
	}
}
