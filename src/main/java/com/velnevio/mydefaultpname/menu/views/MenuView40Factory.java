/*
 * Passes code "40" and the generic action label up; no method is overridden.
 */
package com.velnevio.mydefaultpname.menu.views;

import com.velnevio.sbi2016.R;

/**
 * Action 40: handled by the screen the menu is on (MenuListener).
 */
public final class MenuView40Factory extends MenuButtonFactory {

	public MenuView40Factory() {
		super("40", R.string.menu_action);
	}
}
