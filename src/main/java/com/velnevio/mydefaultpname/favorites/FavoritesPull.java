/*
 * Background service that downloads the favorites for the conference named by the intent's
 * conferenceId extra and passes each group to its handler. The response holds entries separated by
 * "&"; each entry is a type key and a comma-separated id list joined by a hyphen. The key picks
 * the handler from FavoriteableRegistry, and the ids are applied for the conference's event id.
 * Without a network connection nothing is fetched.
 */
package com.velnevio.mydefaultpname.favorites;

import android.app.IntentService;
import android.content.Intent;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.utils.MiscUtils;
import com.velnevio.mydefaultpname.utils.StringUtils;
import com.crashlytics.android.Crashlytics;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

public class FavoritesPull extends IntentService {
    
	/**
	 * Set at the start of each intent, before fetchFavorites reads its account fields.
	 */
	private Conference conference = null;
	
    public FavoritesPull() {
        super("FavoritesPull");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
    	conference = Conference.getConference(intent.getStringExtra("conferenceId"));
    	if (MiscUtils.isNetworkAvailable(this.getApplicationContext())) {
    		String favString = fetchFavorites();
    		int c = 0;
    		// Makes up to two retries after the first attempt, so at most three requests are sent
    		// while the result stays empty.
    		while (c < 2 && !StringUtils.isNotEmpty(favString)) {
    			favString = fetchFavorites();
    			c++;
    		}
    		
    		if (StringUtils.isNotEmpty(favString)) {
    			String[] x = favString.split("&");
    			for (String s : x) {
    				// For example, "pres-1,2" gives the key "pres" and the ids {"1","2"}. An entry
    				// with no hyphen, or with more than one, does not split into exactly 2 parts
    				// and is skipped.
    				String[] y = s.split("-");
    				
    				Favoriteable f = FavoriteableRegistry.getFavoriteable(y[0]);
    				if (f == null) {
    					Crashlytics.logException(new NullPointerException("Favoriteable is null: " + y[0]));
    				} else if (y.length == 2) {
    					f.applyFavorites(conference.getEventId(), y[1].split(","));
    				}
    				
    			}
    		}
    	}
    }
    
    private String fetchFavorites() {
    	String favString = "";
        try {
        	OkHttpClient client = new OkHttpClient();
            String url = String.format("https://www.conference-app.example/app/planner/" 
            		+ "FavPull2016-01.asp"
        			+ "?accountKey=%s" 
        			+ "&eventID=%s" 
        			+ "&accountID=%s", 
        			conference.getAccount().getAccountKey(),
        			conference.getAccount().getAccountEventID(), 
        			conference.getAccount().getAccountID());
                    
            Request request = new Request.Builder().url(url).build();
        	Response resp = client.newCall(request).execute();
        	favString = resp.body().string();
        } catch (Exception e) {
        	// an empty result makes the caller retry
        }
        
        return favString;
    	
    }
}
