/*
 * Passes code "72" and the generic action label up; no method is overridden.
 */
package com.velnevio.mydefaultpname.menu.views;

import com.velnevio.sbi2016.R;

/**
 * Action 72: handled by the screen the menu is on (MenuListener).
 */
public final class MenuView72Factory extends MenuButtonFactory {

	public MenuView72Factory() {
		super("72", R.string.menu_action);
	}
}
