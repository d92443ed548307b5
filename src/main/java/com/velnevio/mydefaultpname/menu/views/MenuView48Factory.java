/*
 * Gives code "48" the slides label; nothing is overridden, so MenuButtonFactory's click handling
 * applies.
 */
package com.velnevio.mydefaultpname.menu.views;

import com.velnevio.sbi2016.R;

/**
 * Action 48: the slides of the presentation shown; handled by the screen (MenuListener).
 */
public final class MenuView48Factory extends MenuButtonFactory {

	public MenuView48Factory() {
		super("48", R.string.menu_slides);
	}
}
