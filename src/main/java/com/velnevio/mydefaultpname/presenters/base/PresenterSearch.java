/*
 * A presenter loader keyed on last name, then first name; NOCASE collation makes SQLite compare
 * their ASCII letters without regard to case.
 */
package com.velnevio.mydefaultpname.presenters.base;

/**
 * The presenters of the event that match the search text, by last and first name.
 */
public final class PresenterSearch extends AbstractPresenterLoader {

	public PresenterSearch(PresenterLoaderBuilder builder) {
		super(builder);
	}

	@Override
	protected String getFilterKey() {
		return "presenterLastName COLLATE NOCASE, presenterFirstName COLLATE NOCASE";
	}
}
