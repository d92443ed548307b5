/*
 * Passes code "74" and the generic action label up; no method is overridden.
 */
package com.velnevio.mydefaultpname.menu.views;

import com.velnevio.sbi2016.R;

/**
 * Action 74: handled by the screen the menu is on (MenuListener).
 */
public final class MenuView74Factory extends MenuButtonFactory {

	public MenuView74Factory() {
		super("74", R.string.menu_action);
	}
}
