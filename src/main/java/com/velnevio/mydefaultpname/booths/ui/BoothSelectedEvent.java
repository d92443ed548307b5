/*
 * EventBus message carrying the ID string of a booth tapped in the map page.
 */
package com.velnevio.mydefaultpname.booths.ui;

public final class BoothSelectedEvent {
	private String boothId = null;
	
	public BoothSelectedEvent(String boothId) {
		this.boothId = boothId;
	}
	
	public final String getBoothId() {
		return boothId;
	}
}
