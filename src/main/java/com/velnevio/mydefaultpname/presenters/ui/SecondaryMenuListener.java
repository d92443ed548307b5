/*
 * Menu listener that passes the id of each selected secondary menu item, unchanged, to the
 * presenter activity it holds.
 */
package com.velnevio.mydefaultpname.presenters.ui;

import com.velnevio.mydefaultpname.menu.MenuListener;

/**
 * Hands the actions of the presenter's secondary menu buttons to the presenter screen.
 */
final class SecondaryMenuListener implements MenuListener {

	final PresenterView activity;

	SecondaryMenuListener(PresenterView activity) {
		this.activity = activity;
	}

	@Override
	public final void onMenuItemSelected(String id) {
		activity.onMenuItemSelected(id);
	}
}
