/*
 * Passes code "21" and the generic action label up; no method is overridden.
 */
package com.velnevio.mydefaultpname.menu.views;

import com.velnevio.sbi2016.R;

/**
 * Action 21: handled by the screen the menu is on (MenuListener).
 */
public final class MenuView21Factory extends MenuButtonFactory {

	public MenuView21Factory() {
		super("21", R.string.menu_action);
	}
}
