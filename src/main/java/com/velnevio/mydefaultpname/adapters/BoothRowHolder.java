package com.velnevio.mydefaultpname.adapters;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Caches one booth row's views and is stored as the row's tag by BoothListAdapter so recycled rows
 * skip view lookups.
 */
final class BoothRowHolder {
	public TextView titleView;
	public ImageView iconView;
	public ImageView bookmarkIcon;
	public ImageView visitedIcon;
	public ImageView exLogo1View;
	public ImageView exLogo2View;
	public RelativeLayout badgeHolder;
}
