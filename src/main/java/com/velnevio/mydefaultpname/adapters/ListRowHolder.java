/*
 * Tag object that caches a list row's label, icon and check button views.
 */
package com.velnevio.mydefaultpname.adapters;

import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

final class ListRowHolder {
	public TextView label;
	public ImageView icon;
	public CompoundButton check;
	
	ListRowHolder() { }
}
