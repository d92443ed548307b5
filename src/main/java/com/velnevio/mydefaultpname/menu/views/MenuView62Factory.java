/*
 * When the builder has a MenuListener, the click goes to the base MenuButtonFactory handling.
 * Without one, it opens the exhibitor search through Navigator with 2 and null, exactly as code
 * "56" does. Only the code and the booth-numbers label differ.
 */
package com.velnevio.mydefaultpname.menu.views;

import android.view.View;

import com.velnevio.mydefaultpname.menu.builder.MenuBuilder;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.sbi2016.R;

/**
 * Action 62: the exhibitors by booth number. The exhibitor screens switch to their own list
 * (MenuListener); elsewhere the exhibitor search opens.
 */
public final class MenuView62Factory extends MenuButtonFactory {

	public MenuView62Factory() {
		super("62", R.string.menu_booth_numbers);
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
