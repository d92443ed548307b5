/*
 * Passes code "81" and the generic action label up; no method is overridden.
 */
package com.velnevio.mydefaultpname.menu.views;

import com.velnevio.sbi2016.R;

/**
 * Action 81: handled by the screen the menu is on (MenuListener).
 */
public final class MenuView81Factory extends MenuButtonFactory {

	public MenuView81Factory() {
		super("81", R.string.menu_action);
	}
}
