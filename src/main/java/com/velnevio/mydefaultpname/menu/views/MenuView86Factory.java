/*
 * Passes code "86" and the generic action label up; no method is overridden.
 */
package com.velnevio.mydefaultpname.menu.views;

import com.velnevio.sbi2016.R;

/**
 * Action 86: handled by the screen the menu is on (MenuListener).
 */
public final class MenuView86Factory extends MenuButtonFactory {

	public MenuView86Factory() {
		super("86", R.string.menu_action);
	}
}
