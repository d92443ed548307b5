/*
 * EventBus message carrying a booth list. The map fragment uses only the first one it receives to
 * place booth coordinates.
 */
package com.velnevio.mydefaultpname.booths.ui;

import com.velnevio.mydefaultpname.dataset.BoothData;

import java.util.List;

public final class BoothListEvent {
	private List<BoothData> booths = null;
	
	public BoothListEvent(List<BoothData> booths) {
		this.booths = booths;
	}
	
	public final List<BoothData> getBooths() {
		return booths;
	}
}
