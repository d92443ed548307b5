/*
 * List adapter for the EventInfoActivity's page items. Each row shows the page label, and the
 * item's drawable icon is loaded through the activity's image loader as a drawable URI. Rows are
 * inflated once and their views are cached in an EventInfoViewHolder tag for reuse.
 */
package com.velnevio.mydefaultpname;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnevio.sbi2016.R;

import java.util.ArrayList;
import java.util.List;

final class EventInfoAdapter extends BaseAdapter {
	final EventInfoActivity activity;
	ArrayList<EventInfoPageItem> items;
	String imageUriPrefix = "drawable://";
	
	public EventInfoAdapter(final EventInfoActivity activity, final List items) {
		this.activity = activity;
		// The list must actually be an ArrayList of EventInfoPageItem, or this cast throws.
		this.items = (ArrayList<EventInfoPageItem>) items;
	}
	
	public final Object getItem(final int pos) {
		return this.items.get(pos);
	}
	public final int getCount() {
		return this.items.size();
	}

	public final long getItemId(final int pos) {
		// Items have no own ids, so the position doubles as the id.
		return (long) pos;
	}

	public final View getView(final int pos, View row, final ViewGroup viewGroup) {
		EventInfoViewHolder holder;
		
		// Only a fresh row is inflated and wired to a holder; a recycled row reuses the holder
		// stored in its tag.
		if ( row == null ) {
			row = this.activity.getLayoutInflater().inflate(R.layout.more_info_row, viewGroup, false);
			holder = new EventInfoViewHolder(this);
			holder.label = (TextView) row.findViewById(R.id.list_content);
			holder.icon = (ImageView) row.findViewById(R.id.list_icon);
			row.setTag(holder);
		} else {
			holder = (EventInfoViewHolder) row.getTag();
		}
		
		holder.label.setText(this.items.get(pos).page.getLabel());
		this.activity.imageLoader.displayImage(holder.icon, this.imageUriPrefix + this.items.get(pos).iconResId);
		
		return row;
	}
	
}
