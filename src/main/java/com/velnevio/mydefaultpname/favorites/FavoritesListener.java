package com.velnevio.mydefaultpname.favorites;

/**
 * Marks the items of one type as favorites, from the ids the favorites server sends; the
 * favorites registry keeps one per type.
 */
public interface FavoritesListener extends Favoriteable {

	/**
	 * @param conferenceId the event the ids belong to
	 * @param ids the ids of the items that are favorites
	 */
	void applyFavorites(String conferenceId, String[] ids);
}
