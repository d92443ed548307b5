/*
 * Passes code "71" and the generic action label up; no method is overridden.
 */
package com.velnevio.mydefaultpname.menu.views;

import com.velnevio.sbi2016.R;

/**
 * Action 71: handled by the screen the menu is on (MenuListener).
 */
public final class MenuView71Factory extends MenuButtonFactory {

	public MenuView71Factory() {
		super("71", R.string.menu_action);
	}
}
