package com.velnevio.mydefaultpname.favorites;

/**
 * A type of item that the server's favourites can be applied to; FavoriteableRegistry holds one
 * per favourites type.
 */
public interface Favoriteable {

	/**
	 * Marks the items of the event with the given ids as favourites.
	 */
	void applyFavorites(String eventId, String[] ids);
}
