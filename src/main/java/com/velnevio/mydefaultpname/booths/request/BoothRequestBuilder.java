/*
 * Collects the DAO, event id and search text for a booth request; build always returns a
 * DefaultBoothRequest.
 */
package com.velnevio.mydefaultpname.booths.request;

import com.velnevio.mydefaultpname.booths.BoothDao;

/**
 * Builder for {@link BoothRequest} instances.
 */
public final class BoothRequestBuilder {
	BoothDao service;
	String eventId;
	/**
	 * No setter here changes this flag, so requests built through this builder keep it false.
	 */
	boolean bookmarkedOnly = false;
	CharSequence companyName;
	
	public BoothRequestBuilder setService(BoothDao service) {
		this.service = service;
		return this;
	}

	public BoothRequestBuilder setEventId(String eventId) {
		this.eventId = eventId;
		return this;
	}

	public BoothRequestBuilder setCompanyName(CharSequence companyName) {
		this.companyName = companyName;
		return this;
	}

	public BoothRequest build() {
		return new DefaultBoothRequest(this);
	}
}
