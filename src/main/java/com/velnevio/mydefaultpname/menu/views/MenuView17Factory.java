/*
 * Passes code "17" and the generic action label up; no method is overridden.
 */
package com.velnevio.mydefaultpname.menu.views;

import com.velnevio.sbi2016.R;

/**
 * Action 17: handled by the screen the menu is on (MenuListener).
 */
public final class MenuView17Factory extends MenuButtonFactory {

	public MenuView17Factory() {
		super("17", R.string.menu_action);
	}
}
