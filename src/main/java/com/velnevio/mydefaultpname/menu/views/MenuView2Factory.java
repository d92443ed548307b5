/*
 * Passes code "2" and the generic action label up; no method is overridden.
 */
package com.velnevio.mydefaultpname.menu.views;

import com.velnevio.sbi2016.R;

/**
 * Action 2: handled by the screen the menu is on (MenuListener).
 */
public final class MenuView2Factory extends MenuButtonFactory {

	public MenuView2Factory() {
		super("2", R.string.menu_action);
	}
}
