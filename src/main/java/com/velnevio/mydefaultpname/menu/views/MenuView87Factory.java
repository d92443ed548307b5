/*
 * Passes code "87" and the generic action label up; no method is overridden.
 */
package com.velnevio.mydefaultpname.menu.views;

import com.velnevio.sbi2016.R;

/**
 * Action 87: handled by the screen the menu is on (MenuListener).
 */
public final class MenuView87Factory extends MenuButtonFactory {

	public MenuView87Factory() {
		super("87", R.string.menu_action);
	}
}
