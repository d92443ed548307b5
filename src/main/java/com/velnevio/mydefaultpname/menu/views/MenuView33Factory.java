/*
 * Passes code "33" and the generic action label up; no method is overridden.
 */
package com.velnevio.mydefaultpname.menu.views;

import com.velnevio.sbi2016.R;

/**
 * Action 33: handled by the screen the menu is on (MenuListener).
 */
public final class MenuView33Factory extends MenuButtonFactory {

	public MenuView33Factory() {
		super("33", R.string.menu_action);
	}
}
