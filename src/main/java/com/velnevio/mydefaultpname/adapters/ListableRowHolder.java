/*
 * Holds the views of one Listable row, so binding a recycled row needs no findViewById calls;
 * binder code reads and sets the public fields directly.
 */
package com.velnevio.mydefaultpname.adapters;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Caches the views of a row that shows a {@link com.velnevio.mydefaultpname.listable.Listable}.
 * A view the row layout lacks is null.
 */
public final class ListableRowHolder {
	public TextView pretitleView;
	public TextView titleView;
	public ImageView iconView;
	public ImageView bookmarkView;
	public ImageView visitedView;
	public TextView subtitleView;
	public TextView secondSubtitleView;
	public TextView filesizeView;
	public TextView timestampView;
	public TextView continuableView;
	public TextView extraView;
	public ImageView badge1View;
	public ImageView badge2View;
	public RelativeLayout badgeHolder;
	/** Group header shown above the row; only single lists set it. */
	public TextView headerView;

	/**
	 * Every view except headerView comes through the constructor, and headerView starts null until
	 * it is set separately. Any argument may be null when the row layout has no such view, so
	 * callers check before use.
	 */
	public ListableRowHolder(TextView pretitleView, TextView titleView, ImageView iconView,
			ImageView bookmarkView, ImageView visitedView, TextView subtitleView,
			TextView secondSubtitleView, TextView filesizeView, TextView timestampView,
			TextView continuableView, TextView extraView, ImageView badge1View,
			ImageView badge2View, RelativeLayout badgeHolder) {
		this.pretitleView = pretitleView;
		this.titleView = titleView;
		this.iconView = iconView;
		this.bookmarkView = bookmarkView;
		this.visitedView = visitedView;
		this.subtitleView = subtitleView;
		this.secondSubtitleView = secondSubtitleView;
		this.filesizeView = filesizeView;
		this.timestampView = timestampView;
		this.continuableView = continuableView;
		this.extraView = extraView;
		this.badge1View = badge1View;
		this.badge2View = badge2View;
		this.badgeHolder = badgeHolder;
	}
}
