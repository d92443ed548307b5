/*
 * Opens the share flow through Navigator when the MenuBuilder carries something shareable. With
 * nothing to share, the click falls back to the base MenuButtonFactory handling for code "10".
 */
package com.velnevio.mydefaultpname.menu.views;

import android.view.View;

import com.velnevio.mydefaultpname.menu.builder.MenuBuilder;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.sbi2016.R;

/**
 * Action 10: the share screen for the item the menu is for.
 */
public final class MenuView10Factory extends MenuButtonFactory {

	public MenuView10Factory() {
		super("10", R.string.menu_share);
	}

	@Override
	protected final void onClick(View button, MenuBuilder builder) {
		if (builder.getShareable() != null) {
			Navigator.share(builder.getActivity(), builder.getShareable());
		} else {
			super.onClick(button, builder);
		}
	}
}
