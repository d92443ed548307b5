/*
 * Passes code "66" and the generic action label up; no method is overridden.
 */
package com.velnevio.mydefaultpname.menu.views;

import com.velnevio.sbi2016.R;

/**
 * Action 66: handled by the screen the menu is on (MenuListener).
 */
public final class MenuView66Factory extends MenuButtonFactory {

	public MenuView66Factory() {
		super("66", R.string.menu_action);
	}
}
