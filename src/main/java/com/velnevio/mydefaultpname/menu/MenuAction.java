package com.velnevio.mydefaultpname.menu;

/**
 * A footer-menu action for a feature that the device can't offer.
 */
public interface MenuAction {

	/**
	 * Tells the user that the feature is unavailable.
	 */
	void showUnavailableMessage();
}
