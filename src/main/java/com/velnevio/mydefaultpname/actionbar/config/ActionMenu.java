/*
 * Holds the conference and a settable title. getMenuResource and showsUpButton are defaults that
 * subclasses override. onMenuItemSelected handles the shared items, and a subclass can take its
 * own items when it returns false.
 */
package com.velnevio.mydefaultpname.actionbar.config;

import android.app.Activity;
import android.content.Context;
import android.view.MenuItem;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.sbi2016.R;

/**
 * The action bar of a screen: its title, its menu resource and whether it shows the up button.
 * Subclasses pick the menu and handle their own items.
 */
public abstract class ActionMenu {

	protected final Conference conference;
	/**
	 * Null until setTitle is called; getTitle returns it unchanged.
	 */
	private CharSequence title = null;

	protected ActionMenu(Conference conference) {
		this.conference = conference;
	}

	public int getMenuResource() {
		return R.menu.standard_menu;
	}

	public boolean showsUpButton() {
		return false;
	}

	/**
	 * The up button closes the screen and the search item opens the search of the whole event;
	 * other items are left to the subclasses.
	 */
	public boolean onMenuItemSelected(Context context, MenuItem item) {
		// The instanceof check means a non-Activity context skips this branch and, unless the item
		// is search, ends at return false.
		if (item.getItemId() == android.R.id.home && context instanceof Activity) {
			((Activity) context).finish();
			return true;
		}
		if (item.getItemId() == R.id.search) {
			Navigator.openUniversalSearch(context);
			return true;
		}
		return false;
	}

	public void setTitle(CharSequence title) {
		this.title = title;
	}

	public CharSequence getTitle() {
		return title;
	}
}
