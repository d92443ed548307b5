/*
 * Caches a row's label and icon views, set by EventInfoAdapter when a row is first inflated.
 */
package com.velnevio.mydefaultpname;

import android.widget.ImageView;
import android.widget.TextView;

final class EventInfoViewHolder {
	public TextView label;
	public ImageView icon;
	final EventInfoAdapter adapter;
	
	EventInfoViewHolder(final EventInfoAdapter adapter) {
		this.adapter = adapter;
	}
}
