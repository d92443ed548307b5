/*
 * A click shows the unavailable item's message only when the MenuBuilder carries such an item.
 * Otherwise code "43" behaves like any generic MenuButtonFactory button with the generic label.
 */
package com.velnevio.mydefaultpname.menu.views;

import android.view.View;

import com.velnevio.mydefaultpname.menu.builder.MenuBuilder;
import com.velnevio.sbi2016.R;

/**
 * Action 43: a booth button that the screen marks unavailable on this device; it says so.
 */
public final class MenuView43Factory extends MenuButtonFactory {

	public MenuView43Factory() {
		super("43", R.string.menu_action);
	}

	@Override
	protected final void onClick(View button, MenuBuilder builder) {
		if (builder.getUnavailableItem() != null) {
			builder.getUnavailableItem().showUnavailableMessage();
		} else {
			super.onClick(button, builder);
		}
	}
}
