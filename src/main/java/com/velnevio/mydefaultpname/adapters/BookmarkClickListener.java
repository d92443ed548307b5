/*
 * Handles a tap on a search row's bookmark star for any Listable by swapping the star image and
 * toggling the item's bookmark.
 */
package com.velnevio.mydefaultpname.adapters;

import android.view.View;
import android.widget.ImageView;

import com.velnevio.mydefaultpname.listable.Listable;
import com.velnevio.sbi2016.R;

final class BookmarkClickListener implements View.OnClickListener {

	final GroupedListAdapter2 adapter;
	Listable item = null;
	
	public BookmarkClickListener(GroupedListAdapter2 adapter, Listable listable) {
		this.adapter = adapter;
		this.item = listable;
	}

	@Override
	public final void onClick(View v) {
		if (item.isBookmarked()) {
			adapter.imageLoader.displayImage((ImageView) v, "drawable://" + R.drawable.gemiconstargray);
		} else {
			adapter.imageLoader.displayImage((ImageView) v, "drawable://" + R.drawable.gemiconstaryellow);
		}
		// The image is chosen from the state before the toggle, so the star shows the state the
		// item has after this call.
		item.toggleBookmark();
	}

}
