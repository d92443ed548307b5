/*
 * Passes code "82" and the generic action label up; no method is overridden.
 */
package com.velnevio.mydefaultpname.menu.views;

import com.velnevio.sbi2016.R;

/**
 * Action 82: handled by the screen the menu is on (MenuListener).
 */
public final class MenuView82Factory extends MenuButtonFactory {

	public MenuView82Factory() {
		super("82", R.string.menu_action);
	}
}
