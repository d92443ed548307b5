/*
 * Search group whose display flags are stored in the category slot, so getCategory returns them;
 * the argument order differs from ResultGroup's constructor.
 */
package com.velnevio.mydefaultpname.search;

/**
 * One group of the universal search: a content type (1 presentations, 2 presenters, 3 posters,
 * 4 poster presenters, 5 exhibitors, 6 app users, 7 attendees, 8 Who's Who), its title, the row
 * layout of its hits and the display flags of those rows.
 */
public class SearchSection extends ResultGroup {

	public SearchSection(int type, String title, int layoutId, int displayFlags) {
		super(title, type, displayFlags, layoutId);
	}
}
