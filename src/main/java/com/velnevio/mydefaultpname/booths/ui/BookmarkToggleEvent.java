/*
 * Carries the same BoothData instance the display changed, so getBooth's bookmarked field already
 * holds the new value.
 */
package com.velnevio.mydefaultpname.booths.ui;

import com.velnevio.mydefaultpname.dataset.BoothData;

/**
 * Posted when a booth's bookmark is toggled on the booth display; the map and the list update that booth.
 */
public final class BookmarkToggleEvent {
	private BoothData booth = null;
	
	public BookmarkToggleEvent(BoothData booth) {
		this.booth = booth;
	}
	
	public final BoothData getBooth() {
		return booth;
	}
}
