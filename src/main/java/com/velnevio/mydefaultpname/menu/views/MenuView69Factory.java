/*
 * Passes code "69" and the generic action label up; no method is overridden.
 */
package com.velnevio.mydefaultpname.menu.views;

import com.velnevio.sbi2016.R;

/**
 * Action 69: handled by the screen the menu is on (MenuListener).
 */
public final class MenuView69Factory extends MenuButtonFactory {

	public MenuView69Factory() {
		super("69", R.string.menu_action);
	}
}
