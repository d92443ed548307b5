/*
 * Supplies the ListableItem row methods from an AppUser's fields.
 */
package com.velnevio.mydefaultpname.appusers;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.dataset.AppUser;
import com.velnevio.mydefaultpname.listable.ListableItem;
import com.velnevio.mydefaultpname.utils.StringUtils;

/**
 * An app user as a list row, as the app user list shows one: "Last, First", the organization
 * below it and, when the display flags ask for photos (33554432), the photo.
 */
public final class AppUserListItem extends ListableItem {

	private AppUser appUser = null;

	public AppUserListItem(AppUser appUser, Conference conference, int displayFlags) {
		super(conference, displayFlags);
		this.appUser = appUser;
	}

	@Override
	public String getTitle() {
		String last = StringUtils.defaultIfEmpty(appUser.getLastName(), "");
		String first = StringUtils.defaultIfEmpty(appUser.getFirstName(), "");
		// With both parts the title is "Doe, Jane"; one part alone shows without the comma, as
		// "Doe" or "Jane"; with neither the title is empty.
		return last.length() > 0 && first.length() > 0 ? last + ", " + first : last + first;
	}

	@Override
	public String getSubtitle() {
		return appUser.getOrganization();
	}

	@Override
	public String getImageUrl() {
		// With the flag off this returns null even when the user has a photo.
		return hasFlag(33554432) ? appUser.getPhoto() : null;
	}
}
