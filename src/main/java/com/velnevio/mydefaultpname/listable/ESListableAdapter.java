/*
 * Binds a list of data objects to reused row views. Each getView asks the factory for a fresh
 * Listable wrapping the item and copies its header, HTML title, subtitle and thumbnail into views
 * that are found once per row and kept as its ListableRowHolder tag. Wrapped items are not kept,
 * so the factory runs again for isEnabled and for the previous row's header check.
 */
package com.velnevio.mydefaultpname.listable;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnevio.mydefaultpname.adapters.ListableRowHolder;
import com.velnevio.mydefaultpname.image.ImageLoader;
import com.velnevio.mydefaultpname.image.ImageOptions;
import com.velnevio.mydefaultpname.images.listeners.ImageLoadListener;
import com.velnevio.mydefaultpname.utils.StringUtils;
import com.velnevio.sbi2016.R;

import java.util.Collections;
import java.util.List;

/**
 * Lists data objects through a {@link ListableItemFactory}: each row shows the title, subtitle,
 * thumbnail and group header of the item the factory makes for it. {@link #getItem(int)} gives
 * the data object itself.
 */
public class ESListableAdapter<T> extends BaseAdapter {

	private final Context context;
	private final int layoutId;
	private final List<T> items;
	private final ListableItemFactory factory;
	private final ImageLoader imageLoader;
	private final ImageOptions options;

	/**
	 * @param items held as given; null lists nothing
	 */
	public ESListableAdapter(Context context, int layoutId, List<T> items,
			ListableItemFactory factory, ImageLoader imageLoader, ImageOptions options) {
		this.context = context;
		this.layoutId = layoutId;
		this.items = items != null ? items : Collections.<T>emptyList();
		this.factory = factory;
		this.imageLoader = imageLoader;
		this.options = options;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public T getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they change when the list changes.
		return position;
	}

	@Override
	public boolean areAllItemsEnabled() {
		// False makes the list ask isEnabled for each row, which follows the item's isSelectable.
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		return factory.createItem(getItem(position)).isSelectable();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		ListableRowHolder holder;
		if (row == null) {
			row = LayoutInflater.from(context).inflate(layoutId, parent, false);
			// The header view is assigned after construction. Any of these views may be absent
			// from the layout and come back null, which the binding below checks for, except the
			// title: it is set without a check, so the layout needs row_title_tv.
			holder = new ListableRowHolder(null,
					(TextView) row.findViewById(R.id.row_title_tv),
					(ImageView) row.findViewById(R.id.row_icon_iv),
					null, null,
					(TextView) row.findViewById(R.id.row_subhead_tv),
					null, null, null, null, null, null, null, null);
			holder.headerView = (TextView) row.findViewById(R.id.row_header_tv);
			row.setTag(holder);
		} else {
			holder = (ListableRowHolder) row.getTag();
		}

		Listable item = factory.createItem(getItem(position));

		// The header shows on the first row of each run of rows with the same header.
		if (holder.headerView != null) {
			String header = item.getHeader();
			// Example: headers A, A, B on rows 0 to 2 show A on row 0 and B on row 2, while a null
			// or empty header hides the view; a list not sorted by header shows the header again
			// at every change.
			if (StringUtils.isNotEmpty(header) && (position == 0
					|| !header.equals(factory.createItem(getItem(position - 1)).getHeader()))) {
				holder.headerView.setText(header);
				holder.headerView.setVisibility(View.VISIBLE);
			} else {
				holder.headerView.setVisibility(View.GONE);
			}
		}

		// A null title becomes an empty string before HTML parsing.
		holder.titleView.setText(Html.fromHtml(StringUtils.defaultIfEmpty(item.getTitle(), "")));

		if (holder.subtitleView != null) {
			if (item.hasSubtitle()) {
				holder.subtitleView.setText(item.getSubtitle());
				holder.subtitleView.setVisibility(View.VISIBLE);
			} else {
				holder.subtitleView.setVisibility(View.GONE);
			}
		}

		if (holder.iconView != null) {
			// A reused row must not show the previous item's image while the new one loads.
			holder.iconView.setImageDrawable(null);
			imageLoader.cancelDisplayTask(holder.iconView);
			if (item.hasThumbnail()) {
				// The item's visibility applies while loading; the listener sets the view VISIBLE
				// once a bitmap arrives, so INVISIBLE keeps the space free until the image shows.
				holder.iconView.setVisibility(item.getVisibility());
				imageLoader.displayImage(holder.iconView, item.getImageUrl(), options, new ImageLoadListener());
			} else {
				holder.iconView.setVisibility(View.GONE);
			}
		}
		return row;
	}
}
