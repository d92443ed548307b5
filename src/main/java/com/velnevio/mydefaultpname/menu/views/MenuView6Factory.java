/*
 * Passes code "6" and the generic action label up; no method is overridden.
 */
package com.velnevio.mydefaultpname.menu.views;

import com.velnevio.sbi2016.R;

/**
 * Action 6: handled by the screen the menu is on (MenuListener).
 */
public final class MenuView6Factory extends MenuButtonFactory {

	public MenuView6Factory() {
		super("6", R.string.menu_action);
	}
}
