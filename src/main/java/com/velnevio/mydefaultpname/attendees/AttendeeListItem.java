package com.velnevio.mydefaultpname.attendees;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.listable.ListableItem;
import com.velnevio.mydefaultpname.utils.StringUtils;

/**
 * Adapter for {@link AttendeeData} that can act as a list item.
 */
public final class AttendeeListItem extends ListableItem {

	/**
	 * The wrapped attendee.
	 */
	private AttendeeData attendee = null;

	/**
	 * Create an {@link ListableItem} that wraps the given {@link AttendeeData},
	 * with the given conference providing its context.
	 * 
	 * @param attendee
	 *            the attendee to wrap
	 * @param conference
	 *            the conference that will provide context
	 * @param displayFlags
	 *            the flags that control the display behavior
	 */
	public AttendeeListItem(AttendeeData attendee, Conference conference,
			int displayFlags) {
		super(conference, displayFlags);
		this.attendee = attendee;
	}

	/**
	 * Attendee's will be sorted by last name, so the first letter of the last
	 * name is the sort key.
	 */
	@Override
	public final String getHeader() {
		// An empty last name gives an empty header, since charAt(0) needs at least one character.
		String lastName = attendee.getLastName();
		return lastName.isEmpty() ? "" : "" + lastName.charAt(0);
	}

	/**
	 * Attendee's will be displayed as "Lastname, Firstname.
	 */
	@Override
	public final String getTitle() {
		return attendee.getLastName() + ", " + attendee.getFirstName();
	}

	/**
	 * Attendee will show their company if the provided display flags tell the
	 * wrapper to do so.
	 */
	@Override
	public final String getSubtitle() {
		// Flag 1073741824 is bit 30 (1 << 30); subtitle and showsCompany both check it.
		if (hasFlag(1073741824)) {
			return attendee.getCompany();
		}
		return null;
	}

	/**
	 * Checks whether the display flags will allow the company to show.
	 */
	@Override
	public final boolean hasSubtitle() {
		return hasFlag(1073741824);
	}

	/**
	 * Returns whether the wrapped attendee is bookmarked.
	 */
	@Override
	public final boolean isBookmarked() {
		return (StringUtils.isTrue(attendee.getBookmarked()));
	}

	/**
	 * Attendees can always be bookmarked.
	 */
	@Override
	public final boolean canBookmark() {
		return true;
	}

	/**
	 * Toggle the bookmark state of the wrapped attendee.
	 */
	@Override
	public final void toggleBookmark() {
		if (isBookmarked()) {
			attendee.setBookmarked("0");
		} else {
			attendee.setBookmarked("1");
		}

		// A short-lived DAO is opened and closed for each toggle because this item holds none.
		AttendeeDao dao = new AttendeeDao(EventScribeApplication.getAppContext());
		dao.update2(attendee);
		dao.close();
	}
}
