/*
 * Every click opens menu 14 through Navigator.openMenu with false, never deferring to a
 * MenuListener or the base handling. Code "13" is the only one passed up.
 */
package com.velnevio.mydefaultpname.menu.views;

import android.view.View;

import com.velnevio.mydefaultpname.menu.builder.MenuBuilder;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.sbi2016.R;

/**
 * Actions 13 and "social": the social section menu (menu 14), as the navigation menu's social
 * item opens it.
 */
public final class SocialMenuViewFactory extends MenuButtonFactory {

	public SocialMenuViewFactory() {
		super("13", R.string.menu_social);
	}

	@Override
	protected final void onClick(View button, MenuBuilder builder) {
		Navigator.openMenu(builder.getActivity(), 14, false);
	}
}
