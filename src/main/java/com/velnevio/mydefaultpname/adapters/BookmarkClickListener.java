package com.velnevio.mydefaultpname.adapters;

import android.view.View;
import android.widget.ImageView;

import com.velnevio.mydefaultpname.listable.Listable;

/**
 * Flips the bookmark icon and the item's bookmark state when the row's star is tapped.
 */
final class BookmarkClickListener implements View.OnClickListener {

	final GroupedListAdapter2 adapter;
	Listable item = null;
	
	public BookmarkClickListener(GroupedListAdapter2 adapter, Listable listable) {
		this.adapter = adapter;
		this.item = listable;
	}

	@Override
	public final void onClick(View v) {
		// The icon is chosen from the state before the toggle, so it shows the state the item is
		// about to have.
		if (item.isBookmarked()) {
			adapter.imageLoader.displayImage((ImageView) v, "drawable://2130837696");
		} else {
			adapter.imageLoader.displayImage((ImageView) v, "drawable://2130837697");
		}
		item.toggleBookmark();
	}

}
