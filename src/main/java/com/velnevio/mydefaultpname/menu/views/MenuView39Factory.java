/*
 * Gives code "39" the add-contact label; nothing is overridden, so MenuButtonFactory's own click
 * handling applies.
 */
package com.velnevio.mydefaultpname.menu.views;

import com.velnevio.sbi2016.R;

/**
 * Action 39: adds the person shown to the phone's contacts; handled by the screen (MenuListener).
 */
public final class MenuView39Factory extends MenuButtonFactory {

	public MenuView39Factory() {
		super("39", R.string.menu_add_contact);
	}
}
