/*
 * Every click calls Navigator.openSettings with the builder's activity and 0, bypassing the base
 * click handling and any MenuListener. The constructor registers code "15" only.
 */
package com.velnevio.mydefaultpname.menu.views;

import android.view.View;

import com.velnevio.mydefaultpname.menu.builder.MenuBuilder;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.sbi2016.R;

/**
 * Actions 15 and "settings": the settings screen, as the navigation menu's settings item opens
 * it.
 */
public final class SettingsMenuViewFactory extends MenuButtonFactory {

	public SettingsMenuViewFactory() {
		super("15", R.string.menu_settings);
	}

	@Override
	protected final void onClick(View button, MenuBuilder builder) {
		Navigator.openSettings(builder.getActivity(), 0);
	}
}
