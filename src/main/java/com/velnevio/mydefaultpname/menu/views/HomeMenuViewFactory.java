/*
 * Action id "home"; the click uses only the builder's activity and goes through
 * Navigator.openHome, so no items need to be set on the builder.
 */
package com.velnevio.mydefaultpname.menu.views;

import android.view.View;

import com.velnevio.mydefaultpname.menu.builder.MenuBuilder;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.sbi2016.R;

/**
 * The event's home screen; also the button for actions that have none.
 */
public final class HomeMenuViewFactory extends MenuButtonFactory {

	public HomeMenuViewFactory() {
		super("home", R.string.menu_home);
	}

	@Override
	protected final void onClick(View button, MenuBuilder builder) {
		Navigator.openHome(builder.getActivity());
	}
}
