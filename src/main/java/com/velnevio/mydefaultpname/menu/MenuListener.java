/*
 * MenuButtonFactory's default click passes its action string here; with no listener set, the tap
 * does nothing.
 */
package com.velnevio.mydefaultpname.menu;

/**
 * A screen that handles some of its footer or secondary menu buttons itself (add to contacts,
 * e-mail, switching its own lists). The button passes its action id, e.g. "39".
 */
public interface MenuListener {

	void onMenuItemSelected(String id);
}
