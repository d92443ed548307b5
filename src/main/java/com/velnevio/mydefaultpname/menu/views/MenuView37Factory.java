/*
 * Gives code "37" the e-mail-details label; nothing is overridden, so MenuButtonFactory's own
 * click handling applies.
 */
package com.velnevio.mydefaultpname.menu.views;

import com.velnevio.sbi2016.R;

/**
 * Action 37: e-mails the details of the person shown; handled by the screen (MenuListener).
 */
public final class MenuView37Factory extends MenuButtonFactory {

	public MenuView37Factory() {
		super("37", R.string.menu_email_details);
	}
}
