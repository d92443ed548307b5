/*
 * A plain data holder whose public fields are read directly. There are two constructors: checkable
 * becomes true only through the second one, which adds the checked state and listener to what the
 * first sets.
 */
package com.velnevio.mydefaultpname;

import android.content.Context;
import android.view.View;

/**
 * One row of the settings list: the section header it falls under, its title and icon, and for
 * toggles the checked state and the listener of the row's check.
 */
public final class SettingsItem {

	public String header = null;
	public String title = null;
	public int iconResId;
	public boolean checkable = false;
	public boolean checked = false;
	public View.OnClickListener listener = null;

	/**
	 * A plain row; a tap on it goes to the list's item click.
	 */
	public SettingsItem(Context context, String header, String title, int iconResId) {
		this.header = header;
		this.title = title;
		this.iconResId = iconResId;
	}

	/**
	 * A row with a check; a tap on the check goes to the listener, with this item as its tag.
	 */
	public SettingsItem(Context context, String header, String title, int iconResId, boolean checked,
			View.OnClickListener listener) {
		// Chained so both constructors set the header, title and icon the same way.
		this(context, header, title, iconResId);
		this.checkable = true;
		this.checked = checked;
		this.listener = listener;
	}
}
