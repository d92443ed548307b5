/*
 * EventBus message posted after a booth's visited flag flips; the map fragment updates that booth.
 */
package com.velnevio.mydefaultpname.booths.ui;

import com.velnevio.mydefaultpname.dataset.BoothData;

public final class BoothVisitedEvent {
	private BoothData booth = null;
	
	public BoothVisitedEvent(BoothData booth) {
		this.booth = booth;
	}
	
	public final BoothData getBooth() {
		return booth;
	}
}
