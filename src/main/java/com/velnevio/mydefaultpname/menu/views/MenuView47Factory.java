/*
 * Passes code "47" and the generic action label up; no method is overridden.
 */
package com.velnevio.mydefaultpname.menu.views;

import com.velnevio.sbi2016.R;

/**
 * Action 47: handled by the screen the menu is on (MenuListener).
 */
public final class MenuView47Factory extends MenuButtonFactory {

	public MenuView47Factory() {
		super("47", R.string.menu_action);
	}
}
