/*
 * Caches one presentation row's views, so a recycled row can be bound again without looking them
 * up.
 */
package com.velnevio.mydefaultpname.adapters;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the child views of one presentation row and the position it shows.
 */
final class PresentationRowHolder {
	public TextView title;
	public ImageView icon;
	public ImageView bookmark;
	public TextView subhead;
	public TextView continuable;
	/**
	 * The fields are not final, so the same holder can be updated in place when its row is reused
	 * for another position.
	 */
	public int position;
	public TextView audio;

	PresentationRowHolder(TextView title, ImageView icon, ImageView bookmark, TextView subhead,
			TextView continuable, int position, TextView audio) {
		this.title = title;
		this.icon = icon;
		this.bookmark = bookmark;
		this.subhead = subhead;
		this.continuable = continuable;
		this.position = position;
		this.audio = audio;
	}
}
