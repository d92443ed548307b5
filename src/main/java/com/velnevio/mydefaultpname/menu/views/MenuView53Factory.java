/*
 * Passes code "53" and the generic action label up; no method is overridden.
 */
package com.velnevio.mydefaultpname.menu.views;

import com.velnevio.sbi2016.R;

/**
 * Action 53: handled by the screen the menu is on (MenuListener).
 */
public final class MenuView53Factory extends MenuButtonFactory {

	public MenuView53Factory() {
		super("53", R.string.menu_action);
	}
}
