/*
 * Tag object that caches a tweet row's text, profile image and subtitle views; TwitterFeedAdapter
 * fills all three through this constructor.
 */
package com.velnevio.mydefaultpname.adapters;

import android.widget.ImageView;
import android.widget.TextView;

final class TwitterRowHolder {
	public TextView title;
	public ImageView icon;
	public TextView subtitle;
	
	public TwitterRowHolder(final TextView title, final ImageView icon, final TextView subtitle) {
		this.title = title;
		this.icon = icon;
		this.subtitle = subtitle;
	}
}
