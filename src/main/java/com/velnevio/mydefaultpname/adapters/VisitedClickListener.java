/*
 * Handles a tap on a search row's visited mark for any Listable by swapping the gray and green
 * icons and toggling the item's visited state.
 */
package com.velnevio.mydefaultpname.adapters;

import android.view.View;
import android.widget.ImageView;

import com.velnevio.mydefaultpname.listable.Listable;
import com.velnevio.sbi2016.R;

final class VisitedClickListener implements View.OnClickListener {

	final GroupedListAdapter2 adapter;
	Listable item = null;
	
	public VisitedClickListener(GroupedListAdapter2 adapter, Listable listable) {
		this.adapter = adapter;
		this.item = listable;
	}

	@Override
	public final void onClick(View v) {
		if (item.isVisited()) {
			adapter.imageLoader.displayImage((ImageView) v, "drawable://" + R.drawable.visitedgray);
		} else {
			adapter.imageLoader.displayImage((ImageView) v, "drawable://" + R.drawable.visitedgreen);
		}
		// The icon is chosen from the state before the toggle, so it shows the state the item has
		// after this call.
		item.toggleVisited();
	}

}
