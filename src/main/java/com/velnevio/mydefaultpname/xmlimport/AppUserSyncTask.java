package com.velnevio.mydefaultpname.xmlimport;

import com.velnevio.mydefaultpname.dataset.AppUser;
import com.j256.ormlite.stmt.QueryBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * This class syncs the AppUser data fetched from the API with the local database in a batch task.
 *
 */
final class AppUserSyncTask implements Callable<Object> {
	final AppUserParser parser;
	/**
	 * Constructs a new AppUserSyncTask that will sync the data parsed in the
	 * AppUserParser
	 * @param parser the parser holding the parsed users
	 */
	AppUserSyncTask(AppUserParser parser) {
		this.parser = parser;
	}
	
	@Override
	public Object call() throws Exception {
		// The account IDs seen in the feed; stored users of this event that are not in this list
		// are deleted afterwards.
		List<String> apiUserIDList = new ArrayList<String>();	

		for (AppUser user : parser.users) {
			apiUserIDList.add(user.getAccountID());
			AppUser doubleCheck = parser.appUserDao.queryForSameId(user);
			if (doubleCheck != null) {
				// Local-only flags are carried over from the stored row, because the feed copy
				// would otherwise overwrite them.
				user.setAddedToContacts(doubleCheck.getAddedToContacts());
				user.setBookmarked(doubleCheck.getBookmarked());
				
				// If the user now shares by permission, update their local sharing status.
				if ("1".equals(user.getSharedByPermission())) {
					user.setShareStatus("1"); 
				}
			}
			
			user.setAppClientID(parser.conference.getClientId());
			user.setAppEventID(parser.conference.getEventId());
		
			parser.appUserDao.createOrUpdate(user);
		}

		QueryBuilder<AppUser, String> userQB = parser.appUserDao.queryBuilder();
		// With an empty feed the list is empty, so every user of this event and client is selected
		// for removal.
		userQB.where().eq("appClientID", parser.conference.getClientId()).and().eq("appEventID", parser.conference.getEventId()).and().notIn("accountID", apiUserIDList);
		List<AppUser> removalList = parser.appUserDao.query(userQB.prepare());
		parser.appUserDao.delete(removalList);
		
		return null;
	}
}
