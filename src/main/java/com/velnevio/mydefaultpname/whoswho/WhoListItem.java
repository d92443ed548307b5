/*
 * Adapts a WhoData row to ListableItem's title and subtitle; the conference and the display flags
 * go to the base class.
 */
package com.velnevio.mydefaultpname.whoswho;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.listable.ListableItem;
import com.velnevio.mydefaultpname.utils.StringUtils;

/**
 * A Who's Who entry as a list row: "Last, First" and the organization below it.
 */
public final class WhoListItem extends ListableItem {

	private WhoData who = null;

	public WhoListItem(WhoData who, Conference conference, int displayFlags) {
		super(conference, displayFlags);
		this.who = who;
	}

	@Override
	public String getTitle() {
		String last = StringUtils.defaultIfEmpty(who.getLastName(), "");
		String first = StringUtils.defaultIfEmpty(who.getFirstName(), "");
		// The comma appears only when both names are present, so last "B" and first "A" give "B,
		// A", while a single name shows alone.
		return last.length() > 0 && first.length() > 0 ? last + ", " + first : last + first;
	}

	@Override
	public String getSubtitle() {
		// This may be null, because no fallback is applied to the organization.
		return who.getOrganization();
	}
}
