/*
 * Carries only the tapped booth's ID string, set once in the constructor, not the BoothData
 * itself.
 */
package com.velnevio.mydefaultpname.booths.ui;

/**
 * Posted when a booth is tapped in the exhibitor list; the host activity shows that booth.
 */
public final class BoothRowSelectedEvent {
	private String boothId = null;
	
	public BoothRowSelectedEvent(String boothId) {
		this.boothId = boothId;
	}
	
	public final String getBoothId() {
		return boothId;
	}
}
