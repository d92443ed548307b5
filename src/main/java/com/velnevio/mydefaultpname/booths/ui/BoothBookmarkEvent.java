/*
 * EventBus message posted after a booth's bookmark flag flips; getBooth returns the booth with its
 * new value.
 */
package com.velnevio.mydefaultpname.booths.ui;

import com.velnevio.mydefaultpname.dataset.BoothData;

public final class BoothBookmarkEvent {
	private BoothData booth = null;
	
	public BoothBookmarkEvent(BoothData booth) {
		this.booth = booth;
	}
	
	public final BoothData getBooth() {
		return booth;
	}
}
