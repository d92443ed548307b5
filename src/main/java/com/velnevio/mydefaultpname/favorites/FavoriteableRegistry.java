/*
 * Maps favorite type keys to the Favoriteable handler that applies that kind of favorite; for
 * example, "pres" maps to PresentationFavoritesListener and "exv" to BoothVisitedMarker. The
 * static initializer creates one handler per key, and every lookup shares that instance.
 * FavoritesPull looks up a handler using the prefix of each entry in the server response.
 */
package com.velnevio.mydefaultpname.favorites;

import com.velnevio.mydefaultpname.booths.BoothBookmarker;
import com.velnevio.mydefaultpname.booths.BoothVisitedMarker;
import com.velnevio.mydefaultpname.appusers.AppUserFavoritesListener;
import com.velnevio.mydefaultpname.posters.PosterFavoritesListener;
import com.velnevio.mydefaultpname.posters.speakers.PosterPresenterFavoritesListener;
import com.velnevio.mydefaultpname.presentations.PresentationFavoritesListener;
import com.velnevio.mydefaultpname.presenters.PresenterFavoritesListener;
import com.velnevio.mydefaultpname.whoswho.WhosWhoFavoritesListener;

import java.util.HashMap;
import java.util.Map;

public final class FavoriteableRegistry {

	private static Map<String, Favoriteable> registry = new HashMap<String, Favoriteable>(7);
	
	static {
		registry.put("pres", new PresentationFavoritesListener());
		registry.put("ex", new BoothBookmarker());
		registry.put("presenter", new PresenterFavoritesListener());
		registry.put("posterpresenter", new PosterPresenterFavoritesListener());	
		registry.put("posters", new PosterFavoritesListener());
		registry.put("whoswho", new WhosWhoFavoritesListener());	
		registry.put("exv", new BoothVisitedMarker());	
		registry.put("appusers", new AppUserFavoritesListener());
	}

	/**
	 * Returns null for a key that is not in the table; FavoritesPull logs such keys and does not
	 * fail.
	 */
	public static Favoriteable getFavoriteable(String favoriteType) {
		return registry.get(favoriteType);
	}

}
