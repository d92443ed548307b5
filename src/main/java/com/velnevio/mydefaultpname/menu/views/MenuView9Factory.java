/*
 * Passes code "9" and the generic action label up; no method is overridden.
 */
package com.velnevio.mydefaultpname.menu.views;

import com.velnevio.sbi2016.R;

/**
 * Action 9: handled by the screen the menu is on (MenuListener).
 */
public final class MenuView9Factory extends MenuButtonFactory {

	public MenuView9Factory() {
		super("9", R.string.menu_action);
	}
}
