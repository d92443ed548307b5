/*
 * Passes code "29" and the generic action label up; no method is overridden.
 */
package com.velnevio.mydefaultpname.menu.views;

import com.velnevio.sbi2016.R;

/**
 * Action 29: handled by the screen the menu is on (MenuListener).
 */
public final class MenuView29Factory extends MenuButtonFactory {

	public MenuView29Factory() {
		super("29", R.string.menu_action);
	}
}
