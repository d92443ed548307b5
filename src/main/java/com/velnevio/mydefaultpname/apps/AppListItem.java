/*
 * Adapts an AppInfo to the ListableItem row methods by reading three of its fields, and hands the
 * conference and display flags to ListableItem unchanged.
 */
package com.velnevio.mydefaultpname.apps;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.listable.ListableItem;

/**
 * An event of the container as a list row: its name, its date below it, and its album cover as
 * the thumbnail.
 */
public final class AppListItem extends ListableItem {

	private AppInfo app = null;

	public AppListItem(AppInfo app, Conference conference, int displayFlags) {
		super(conference, displayFlags);
		this.app = app;
	}

	@Override
	public String getTitle() {
		// Each getter returns the raw field, so a null name, date or cover reaches the row as
		// null.
		return app.getEventName();
	}

	@Override
	public String getSubtitle() {
		return app.getEventDate();
	}

	@Override
	public String getImageUrl() {
		return app.getEventAlbumCover();
	}
}
