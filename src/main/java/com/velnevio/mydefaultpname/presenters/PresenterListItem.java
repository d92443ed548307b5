/*
 * Shows a PresenterData row as a ListableItem, taking the title from the sorting full name and the
 * image from Presenter's photo URL.
 */
package com.velnevio.mydefaultpname.presenters;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.listable.ListableItem;
import com.velnevio.mydefaultpname.utils.StringUtils;

/**
 * A presenter as a list row: the full name and, when the display flags ask for speaker photos
 * (33554432), the photo.
 */
public final class PresenterListItem extends ListableItem {

	private PresenterData presenter = null;

	public PresenterListItem(PresenterData presenter, Conference conference, int displayFlags) {
		super(conference, displayFlags);
		this.presenter = presenter;
	}

	@Override
	public String getTitle() {
		// A null or empty name shows as empty text instead of null.
		return StringUtils.defaultIfEmpty(presenter.getFulln2(), "");
	}

	@Override
	public String getImageUrl() {
		// Without the flag, or when the presenter has no photo, the image URL is null.
		return hasFlag(33554432) ? new Presenter(presenter).getPhotoUrl() : null;
	}
}
