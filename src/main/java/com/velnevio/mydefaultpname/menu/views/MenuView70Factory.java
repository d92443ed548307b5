/*
 * Passes code "70" and the generic action label up; no method is overridden.
 */
package com.velnevio.mydefaultpname.menu.views;

import com.velnevio.sbi2016.R;

/**
 * Action 70: handled by the screen the menu is on (MenuListener).
 */
public final class MenuView70Factory extends MenuButtonFactory {

	public MenuView70Factory() {
		super("70", R.string.menu_action);
	}
}
