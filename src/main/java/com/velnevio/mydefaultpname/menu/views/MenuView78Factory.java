/*
 * Passes code "78" and the generic action label up; no method is overridden.
 */
package com.velnevio.mydefaultpname.menu.views;

import com.velnevio.sbi2016.R;

/**
 * Action 78: handled by the screen the menu is on (MenuListener).
 */
public final class MenuView78Factory extends MenuButtonFactory {

	public MenuView78Factory() {
		super("78", R.string.menu_action);
	}
}
