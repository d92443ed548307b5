/*
 * Gives every Listable method a default, so a subclass only supplies getTitle and overrides the
 * getters its data fills. Each hasX is computed from getX, so overriding a getter alone turns its
 * part on. The rest report nothing, allow no bookmark or visited mark, keep the thumbnail visible
 * and leave the row selectable.
 */
package com.velnevio.mydefaultpname.listable;

import android.view.View;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.utils.StringUtils;

/**
 * Base of the list items: a plain row with a title only. Subclasses override what their data
 * shows; each {@code hasX()} is true when {@code getX()} gives some text.
 */
public abstract class ListableItem implements Listable {

	/** The conference the item belongs to; null for container-level items. */
	protected Conference conference = null;

	/** Bit flags chosen by the list (or the row position, for lists without flags). */
	protected int displayFlags;

	public ListableItem(Conference conference, int displayFlags) {
		this.conference = conference;
		this.displayFlags = displayFlags;
	}

	/** Whether every bit of the flag is set in the display flags. */
	protected final boolean hasFlag(int flag) {
		// All bits must match: with flags 6 (binary 110), hasFlag(4) is true, hasFlag(5) is false,
		// and hasFlag(0) is always true.
		return (displayFlags & flag) == flag;
	}

	@Override
	public String getHeader() {
		// Null here means ESListableAdapter shows no header for the row.
		return null;
	}

	@Override
	public abstract String getTitle();

	@Override
	public boolean hasPretitle() {
		return StringUtils.isNotEmpty(getPretitle());
	}

	@Override
	public String getPretitle() {
		return null;
	}

	@Override
	public boolean hasSubtitle() {
		return StringUtils.isNotEmpty(getSubtitle());
	}

	@Override
	public String getSubtitle() {
		return null;
	}

	@Override
	public boolean hasSecondSubtitle() {
		return StringUtils.isNotEmpty(getSecondSubtitle());
	}

	@Override
	public String getSecondSubtitle() {
		return null;
	}

	@Override
	public boolean hasFilesize() {
		return StringUtils.isNotEmpty(getFilesize());
	}

	@Override
	public String getFilesize() {
		return null;
	}

	@Override
	public boolean hasTimestamp() {
		return StringUtils.isNotEmpty(getTimestamp());
	}

	@Override
	public String getTimestamp() {
		return null;
	}

	@Override
	public boolean hasExtra() {
		// The extra marker stays off unless a subclass overrides this; it has no matching getter.
		return false;
	}

	@Override
	public boolean hasThumbnail() {
		// The thumbnail shows exactly when getImageUrl has text, so a subclass overrides only
		// getImageUrl.
		return StringUtils.isNotEmpty(getImageUrl());
	}

	@Override
	public int getVisibility() {
		return View.VISIBLE;
	}

	@Override
	public String getImageUrl() {
		return null;
	}

	@Override
	public boolean isBrowseByImages() {
		return false;
	}

	@Override
	public String getLogoUrl1() {
		return null;
	}

	@Override
	public String getLogoUrl2() {
		return null;
	}

	@Override
	public boolean canBookmark() {
		return false;
	}

	@Override
	public boolean isBookmarked() {
		return false;
	}

	/** Items that cannot be bookmarked keep no state, so there is nothing to flip. */
	@Override
	public void toggleBookmark() {
	}

	@Override
	public boolean canMarkVisited() {
		return false;
	}

	@Override
	public boolean isVisited() {
		return false;
	}

	/** Items that cannot be marked visited keep no state, so there is nothing to flip. */
	@Override
	public void toggleVisited() {
	}

	@Override
	public boolean isSelectable() {
		// Every row accepts taps unless a subclass returns false, which ESListableAdapter uses to
		// disable the row.
		return true;
	}
}
