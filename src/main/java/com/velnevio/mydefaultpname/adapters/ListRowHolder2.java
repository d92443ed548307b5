package com.velnevio.mydefaultpname.adapters;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds a list row's two text views and two image views for reuse.
 */
final class ListRowHolder2 {
	public TextView primaryText;
	public TextView secondaryText;
	public ImageView iconView;
	public ImageView badgeView;
}
