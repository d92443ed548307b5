/*
 * Passes null as the conference, so no inherited code used with it may need one, and replaces the
 * menu resource with 0.
 */
package com.velnevio.mydefaultpname.actionbar.config;

import com.velnevio.mydefaultpname.settings.SettingsInfo;

/**
 * Action bar of the container screens, which are shown before any event is open: a title and no
 * menu.
 */
public final class ActionBarHelper extends ActionMenu {

	public ActionBarHelper(SettingsInfo settings) {
		super(null);
	}

	@Override
	public int getMenuResource() {
		return 0;
	}
}
