/*
 * Every click opens the exhibitor search through Navigator with 1 and null, the same call
 * NewsMenuViewFactory makes. No listener or base handling is consulted.
 */
package com.velnevio.mydefaultpname.menu.views;

import android.view.View;

import com.velnevio.mydefaultpname.menu.builder.MenuBuilder;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.sbi2016.R;

/**
 * Actions 12 and "sponsors": the sponsor list, as the exhibitor section menu opens it.
 */
public final class SponsorsMenuViewFactory extends MenuButtonFactory {

	public SponsorsMenuViewFactory() {
		super("12", R.string.menu_sponsors);
	}

	@Override
	protected final void onClick(View button, MenuBuilder builder) {
		Navigator.openExhibitorSearch(builder.getActivity(), 1, null);
	}
}
