/*
 * EventBus message naming one booth; the map fragment highlights it and zooms fully out.
 */
package com.velnevio.mydefaultpname.booths.ui;

import com.velnevio.mydefaultpname.dataset.BoothData;

public final class BoothHighlightEvent {
	private BoothData booth = null;
	
	public BoothHighlightEvent(BoothData booth) {
		this.booth = booth;
	}
	
	public final BoothData getBooth() {
		return booth;
	}
}
