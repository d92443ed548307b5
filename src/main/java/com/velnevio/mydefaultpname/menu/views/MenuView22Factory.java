/*
 * Passes code "22" and the generic action label up; no method is overridden.
 */
package com.velnevio.mydefaultpname.menu.views;

import com.velnevio.sbi2016.R;

/**
 * Action 22: handled by the screen the menu is on (MenuListener).
 */
public final class MenuView22Factory extends MenuButtonFactory {

	public MenuView22Factory() {
		super("22", R.string.menu_action);
	}
}
