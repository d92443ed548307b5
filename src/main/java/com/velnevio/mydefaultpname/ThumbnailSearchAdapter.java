/*
 * List adapter that shows one thumbnail image view for each item, reusing recycled views and
 * passing each item's thumbnail URL to the activity's image loader together with the activity's
 * image options. The list is stored by reference, so the count and the items always follow the
 * list that was passed in.
 */
package com.velnevio.mydefaultpname;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.velnevio.mydefaultpname.interfaces.Thumbnailable;
import com.velnevio.sbi2016.R;
import com.velnevio.views.ThumbnailSearchImageView;

import java.util.List;

final class ThumbnailSearchAdapter extends BaseAdapter {
	final ThumbnailSearchActivity activity;

	List<? extends Thumbnailable> items = null;

	LayoutInflater inflater = null;

	public ThumbnailSearchAdapter(ThumbnailSearchActivity activity, List items) {
		this.activity = activity;
		this.items = items;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ThumbnailSearchImageView tSIV;
		// A recycled view is reused as it is; otherwise a new one is inflated without being
		// attached to the parent, because the list adds the returned view itself.
		if (convertView == null) {
			tSIV = (ThumbnailSearchImageView) inflater.inflate(
					R.layout.thumbnail_search_image, parent, false);
		} else {
			tSIV = (ThumbnailSearchImageView) convertView;
		}
		String url = items.get(position).getThumbnailURL("1");
		activity.imageLoader.displayImage(tSIV, url,
				activity.imageOptions);
		return tSIV;
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// The position also serves as the id, so an item's id stays the same only as long as the
		// list order does.
		return position;
	}

}
