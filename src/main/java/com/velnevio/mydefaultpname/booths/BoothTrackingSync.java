/*
 * Reports an exhibitor tracking event. Five "@@@"-separated fields of the sync record's post data
 * fill the query in order: event id, client id, company id, account key and account id. The result
 * of ConnectionChecker.sendRequest is the sync outcome.
 */
package com.velnevio.mydefaultpname.booths;

import com.velnevio.mydefaultpname.network.ConnectionChecker;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.SyncHandler;

/**
 * Sync handler for exhibitor tracking.
 */
public final class BoothTrackingSync implements SyncHandler {
	
	/**
	 * Sync exhibitor tracking data.
	 */
	@Override
	public boolean sync(SyncData data) {
		
		String[] p = data.getPostData().split("@@@");

		// url string
		String u = "http://www.conference-app.example/app/exhibitors/ExhibitorTrackingUpdate.asp?EventId="
					+ "%s&ClientID=%s&CompanyID=%s&accountKey=%s&AccountID=%s";
		u = String.format(u, p[0], p[1], p[2], p[3], p[4]);

        return ConnectionChecker.sendRequest(u, "ACCESS_KEY_PLACEHOLDER");
	}
}
