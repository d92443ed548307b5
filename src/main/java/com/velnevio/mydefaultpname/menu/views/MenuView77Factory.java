/*
 * Passes code "77" and the generic action label up; no method is overridden.
 */
package com.velnevio.mydefaultpname.menu.views;

import com.velnevio.sbi2016.R;

/**
 * Action 77: handled by the screen the menu is on (MenuListener).
 */
public final class MenuView77Factory extends MenuButtonFactory {

	public MenuView77Factory() {
		super("77", R.string.menu_action);
	}
}
