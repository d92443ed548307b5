/*
 * Passes code "4" and the generic action label up; no method is overridden.
 */
package com.velnevio.mydefaultpname.menu.views;

import com.velnevio.sbi2016.R;

/**
 * Action 4: handled by the screen the menu is on (MenuListener).
 */
public final class MenuView4Factory extends MenuButtonFactory {

	public MenuView4Factory() {
		super("4", R.string.menu_action);
	}
}
