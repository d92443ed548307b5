/*
 * When the builder has a MenuListener, the click goes to the base MenuButtonFactory handling.
 * Without one, it opens the exhibitor search through Navigator, passing 2 and null, the same call
 * code "62" makes. Only code "56" is registered by the constructor.
 */
package com.velnevio.mydefaultpname.menu.views;

import android.view.View;

import com.velnevio.mydefaultpname.menu.builder.MenuBuilder;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.sbi2016.R;

/**
 * Actions 56 and 83: the exhibitor list. The exhibitor screens switch to their own list
 * (MenuListener); elsewhere the exhibitor search opens.
 */
public final class MenuView56Factory extends MenuButtonFactory {

	public MenuView56Factory() {
		super("56", R.string.menu_exhibitors);
	}

	@Override
	protected final void onClick(View button, MenuBuilder builder) {
		if (builder.getMenuListener() != null) {
			super.onClick(button, builder);
		} else {
			Navigator.openExhibitorSearch(builder.getActivity(), 2, null);
		}
	}
}
