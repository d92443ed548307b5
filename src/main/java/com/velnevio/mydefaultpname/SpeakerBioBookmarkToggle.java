/*
 * Adapts a SpeakerBio's speaker to the bookmark menu item interface, flipping the bookmark by
 * passing in the negation of its current state.
 */
package com.velnevio.mydefaultpname;

import com.velnevio.mydefaultpname.menu.BookmarkMenuItem;

final class SpeakerBioBookmarkToggle implements BookmarkMenuItem {

	final SpeakerBio bio;

	SpeakerBioBookmarkToggle(SpeakerBio speaker) {
		this.bio = speaker;
	}

	@Override
	public final void toggleBookmark() {
		bio.speaker.toggleBookmark(!bio.speaker.isBookmarked());
	}

	@Override
	public final boolean isBookmarked() {
		return bio.speaker.isBookmarked();
	}
}
