/*
 * A PosterDao bound to a PosterSearchActivity. Its update2 saves first, then re-runs the
 * activity's current search query when bookmarkedOnly is set or searchType is 5.
 */
package com.velnevio.mydefaultpname.posters;

/**
 * The poster store of the poster list: saves the changes made on its rows (bookmarks) and lists
 * the posters again when the list shows bookmarked posters only, so an unbookmarked one leaves it.
 */
final class PosterItemListener extends PosterDao {

	final PosterSearchActivity activity;

	PosterItemListener(PosterSearchActivity activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	public void update2(PosterData poster) {
		super.update2(poster);
		if (activity.bookmarkedOnly || activity.searchType == 5) {
			activity.refreshList(activity.searchQuery);
		}
	}
}
