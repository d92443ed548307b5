/*
 * Carries the same BoothData instance the display changed, so getBooth's visited field already
 * holds the new value.
 */
package com.velnevio.mydefaultpname.booths.ui;

import com.velnevio.mydefaultpname.dataset.BoothData;

/**
 * Posted when a booth's visited flag is toggled on the booth display; the map and the list update that booth.
 */
public final class VisitToggleEvent {
	private BoothData booth = null;
	
	public VisitToggleEvent(BoothData booth) {
		this.booth = booth;
	}
	
	public final BoothData getBooth() {
		return booth;
	}
}
