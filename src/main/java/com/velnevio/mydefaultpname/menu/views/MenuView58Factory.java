/*
 * When the builder has a MenuListener, the click goes to the base MenuButtonFactory handling.
 * Without one, it calls Navigator.openMenu with the builder's activity, 6 and false. The decision
 * is made again on every click, so a listener set later is honoured.
 */
package com.velnevio.mydefaultpname.menu.views;

import android.view.View;

import com.velnevio.mydefaultpname.menu.builder.MenuBuilder;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.sbi2016.R;

/**
 * Action 58: the exhibitor categories. The exhibitor screens switch to their own list
 * (MenuListener); elsewhere the booth category menu (menu 6) opens.
 */
public final class MenuView58Factory extends MenuButtonFactory {

	public MenuView58Factory() {
		super("58", R.string.menu_categories);
	}

	@Override
	protected final void onClick(View button, MenuBuilder builder) {
		if (builder.getMenuListener() != null) {
			super.onClick(button, builder);
		} else {
			Navigator.openMenu(builder.getActivity(), 6, false);
		}
	}
}
