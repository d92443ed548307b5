/*
 * Shows a list of strings parsed as HTML, each in the list_content TextView of a layout the caller
 * supplies. Rows are inflated once and keep their TextView in an HtmlRowHolder tag.
 */
package com.velnevio.mydefaultpname.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.velnevio.sbi2016.R;

import java.util.List;

public final class HtmlListAdapter extends ArrayAdapter {
	private int layoutResId;
	private List<String> items = null;
	
	/**
	 * Each entry must be a String, since getView passes it to Html.fromHtml.
	 */
	public HtmlListAdapter(final Context context, final int layoutResId, final List items) {
		super(context, layoutResId, items);
		this.items = items;
		this.layoutResId = layoutResId;
	}
	
	public final int getCount() {
		return items.size();
	}

	public final Object getItem(final int pos) {
		return items.get(pos);
	}
	
	/**
	 * A single view type lets every row be recycled for any position.
	 */
	public final int getViewTypeCount() {
		return 1;
	}

	public final View getView(final int pos, View row, final ViewGroup viewGroup) {
		TextView text;
		
		if (row == null) {
			final LayoutInflater inflater = (LayoutInflater)this.getContext().getSystemService("layout_inflater");
			// The caller's layout must contain a list_content TextView.
			row = inflater.inflate(layoutResId, viewGroup, false);
			text = (TextView) row.findViewById(R.id.list_content);
			
			final HtmlRowHolder rowHolder = new HtmlRowHolder();
			rowHolder.text = text;
			
			row.setTag(rowHolder);
		} else {
			text = ((HtmlRowHolder)row.getTag()).text;
		}
		
		// Markup is rendered rather than shown raw: "<b>A</b>" displays a bold A.
		text.setText(Html.fromHtml(this.items.get(pos)));
		return row;
	}
}
