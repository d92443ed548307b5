/*
 * Gives the base BoothRequest its ORDER BY term through getAction.
 */
package com.velnevio.mydefaultpname.booths.request;

/**
 * The exhibitor search request: the matching exhibitors, highlighted ones first, then by name.
 */
final class DefaultBoothRequest extends BoothRequest {

	DefaultBoothRequest(BoothRequestBuilder builder) {
		super(builder);
	}

	@Override
	protected final String getAction() {
		// DESC puts the highest BoothOrderModifier first; ties sort by company name with case
		// ignored.
		return "BoothOrderModifier DESC, companyName COLLATE NOCASE";
	}
}
