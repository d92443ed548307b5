/*
 * Passes code "84" and the generic action label up; no method is overridden.
 */
package com.velnevio.mydefaultpname.menu.views;

import com.velnevio.sbi2016.R;

/**
 * Action 84: handled by the screen the menu is on (MenuListener).
 */
public final class MenuView84Factory extends MenuButtonFactory {

	public MenuView84Factory() {
		super("84", R.string.menu_action);
	}
}
