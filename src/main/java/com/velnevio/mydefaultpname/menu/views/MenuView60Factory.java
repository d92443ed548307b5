/*
 * When the builder has a MenuListener, the click goes to the base MenuButtonFactory handling.
 * Without one, Navigator opens the exhibitor hub on the builder's activity. The check runs on each
 * click, not at construction.
 */
package com.velnevio.mydefaultpname.menu.views;

import android.view.View;

import com.velnevio.mydefaultpname.menu.builder.MenuBuilder;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.sbi2016.R;

/**
 * Action 60: the exhibitor hub. The exhibitor screens switch to it (MenuListener); elsewhere it
 * opens.
 */
public final class MenuView60Factory extends MenuButtonFactory {

	public MenuView60Factory() {
		super("60", R.string.menu_exhibitor_hub);
	}

	@Override
	protected final void onClick(View button, MenuBuilder builder) {
		if (builder.getMenuListener() != null) {
			super.onClick(button, builder);
		} else {
			Navigator.openExhibitorHub(builder.getActivity());
		}
	}
}
