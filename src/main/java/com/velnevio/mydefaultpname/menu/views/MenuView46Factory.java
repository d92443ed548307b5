/*
 * Passes code "46" and the generic action label up; no method is overridden.
 */
package com.velnevio.mydefaultpname.menu.views;

import com.velnevio.sbi2016.R;

/**
 * Action 46: handled by the screen the menu is on (MenuListener).
 */
public final class MenuView46Factory extends MenuButtonFactory {

	public MenuView46Factory() {
		super("46", R.string.menu_action);
	}
}
