/*
 * Passes code "55" and the generic action label up; no method is overridden.
 */
package com.velnevio.mydefaultpname.menu.views;

import com.velnevio.sbi2016.R;

/**
 * Action 55: handled by the screen the menu is on (MenuListener).
 */
public final class MenuView55Factory extends MenuButtonFactory {

	public MenuView55Factory() {
		super("55", R.string.menu_action);
	}
}
