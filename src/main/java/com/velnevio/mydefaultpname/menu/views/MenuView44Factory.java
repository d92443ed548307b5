/*
 * Opens the builder's Facebook link in its activity through Navigator, but only when the link
 * passes StringUtils.isNotEmpty. A missing link makes the click fall back to the base
 * MenuButtonFactory handling for code "44", so the button never opens an empty URL.
 */
package com.velnevio.mydefaultpname.menu.views;

import android.view.View;

import com.velnevio.mydefaultpname.menu.builder.MenuBuilder;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.utils.StringUtils;
import com.velnevio.sbi2016.R;

/**
 * Action 44: the Facebook page of the item the menu is for (an exhibitor's).
 */
public final class MenuView44Factory extends MenuButtonFactory {

	public MenuView44Factory() {
		super("44", R.string.menu_facebook);
	}

	@Override
	protected final void onClick(View button, MenuBuilder builder) {
		if (StringUtils.isNotEmpty(builder.getFacebookUrl())) {
			Navigator.openUrl(builder.getActivity(), builder.getFacebookUrl());
		} else {
			super.onClick(button, builder);
		}
	}
}
