/*
 * Ignores any MenuListener and always opens the exhibitor search through Navigator with 1 and
 * null, the same call SponsorsMenuViewFactory makes. Only the code "61" and the news label differ.
 */
package com.velnevio.mydefaultpname.menu.views;

import android.view.View;

import com.velnevio.mydefaultpname.menu.builder.MenuBuilder;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.sbi2016.R;

/**
 * Actions 61 and "news": the sponsor hub, the entry the navigation menu adds for this button,
 * with the unread news count as badge.
 */
public final class NewsMenuViewFactory extends MenuButtonFactory {

	public NewsMenuViewFactory() {
		super("61", R.string.menu_news);
	}

	@Override
	protected final void onClick(View button, MenuBuilder builder) {
		Navigator.openExhibitorSearch(builder.getActivity(), 1, null);
	}
}
