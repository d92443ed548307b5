package com.velnevio.mydefaultpname.managecontent;

import android.view.View;
import android.widget.ImageView;

import com.velnevio.mydefaultpname.listable.Listable;
import com.velnevio.sbi2016.R;

/**
 * Click listener that toggles the flag of a list item and swaps its icon.
 */
final class ImageToggleClickListener implements View.OnClickListener {

	/**
	 * List item whose flag is toggled.
	 */
	Listable listItem = null;

	final SearchContentAdapter owner;

	public ImageToggleClickListener(SearchContentAdapter adapter, Listable list) {
		this.owner = adapter;
		this.listItem = list;
	}

	@Override
	public final void onClick(View v) {

		// The icon is chosen from the flag's state before the toggle, so each branch shows the
		// icon for the state the item is about to enter.
		if (listItem.isVisited()) {
			owner.imageLoader.displayImage((ImageView) v, "drawable://" + R.drawable.visitedgray);
		} else {
			owner.imageLoader.displayImage((ImageView) v, "drawable://" + R.drawable.visitedgreen);
		}

		// Update the flag
		listItem.toggleVisited();

	}
}
