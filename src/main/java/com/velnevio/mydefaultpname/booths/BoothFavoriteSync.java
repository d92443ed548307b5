/*
 * Pushes one booth's scheduled and visited state to the server. The sync record's post data is
 * split on "@@@" into fields that fill the request query, and the result of
 * ConnectionChecker.sendRequest is returned as the sync outcome.
 */
package com.velnevio.mydefaultpname.booths;

import com.velnevio.mydefaultpname.network.ConnectionChecker;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.SyncHandler;

/**
 * Sync handler for Booth favorites.
 */
public final class BoothFavoriteSync implements SyncHandler {
	
	/**
	 * Sync the favorite status with the exhibitor module.
	 */
	@Override
    public boolean sync(SyncData data) {
		
		String[] p = data.getPostData().split("@@@");

		// The sixth field is optional, and with only five fields the visited value is sent as "0".
		// The date parameter is the current time in whole seconds.
		String url = String.format(
                "http://www.conference-app.example/app/planner/FavPushEx.asp?accountKey=%s&eventID=%s&accountID=%s&boothID=%s&isScheduled=%s&isVisited=%s&date=%s",
                p[0],
                p[1],
                p[2],
                p[3],
                p[4],
                p.length > 5 ? p[5] : "0",
                System.currentTimeMillis() / 1000L);

		return ConnectionChecker.sendRequest(url, "ACCESS_KEY_PLACEHOLDER");
	}
}
