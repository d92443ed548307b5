/*
 * Renders settings rows with a label, an icon and an optional compound button, reusing row views
 * through a ListRowHolder stored in each view's tag. The rows are driven by the adapter's own copy
 * of the items, and each item's flags decide whether its button is shown and wired to that item's
 * listener.
 */
package com.velnevio.mydefaultpname.adapters;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnevio.mydefaultpname.SettingsItem;
import com.velnevio.sbi2016.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the list of settings items.
 * 
 */
public final class SettingsListAdapter extends ArrayAdapter<SettingsItem> {
	/**
	 * getCount, getItem and getView all read this copy rather than the list handed to super.
	 */
	List<SettingsItem> items = null;
	public SettingsListAdapter(Context context, List<SettingsItem> mitems) {
		super(context, R.layout.list_settings_text, mitems);
		this.items = new ArrayList<SettingsItem>(mitems);
	}
 
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView label;
		ImageView icon;
		CompoundButton check;		
		ListRowHolder holder;		
		
		// A new row caches its child views in a holder, and a recycled row takes them back from
		// its tag instead of searching again.
		if (convertView == null){			
			LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.list_settings_text, parent, false);
			label = (TextView) convertView.findViewById(R.id.list_content);
			icon = (ImageView) convertView.findViewById(R.id.list_icon);
			check = (CompoundButton) convertView.findViewById(R.id.compound_button);
			
			// Create and store holder in tag
			holder = new ListRowHolder();
			holder.check = check;
			holder.label = label;
			holder.icon = icon;			
			convertView.setTag(holder);
		} else {
			holder = (ListRowHolder) convertView.getTag();
			label = holder.label;
			icon = holder.icon;
			check = holder.check;			
		}
		
		SettingsItem item = items.get(position);
        label.setText(item.title);
        // The icon bitmap is decoded from the item's resource every time a row is bound.
        icon.setImageBitmap(BitmapFactory.decodeResource(getContext().getResources(), item.iconResId));
        
        // Set checkable checks
        if (item.checkable) {
        	if (item.checked) {
        		check.setChecked(true);
        	} else {
        		check.setChecked(false);
        	}
        	check.setVisibility(View.VISIBLE);
        	check.setTag(item);
        	check.setOnClickListener(item.listener);
        } else {
        	// A non-checkable row hides the button, clears its change listener and makes it
        	// non-focusable, so the hidden button does not take focus from the row.
        	check.setVisibility(View.GONE);
			check.setOnCheckedChangeListener(null);
			check.setFocusable(false);
        }

		return convertView;
	}
	
	@Override
	public int getCount() {
		return items.size();
	}
	
	@Override
	public int getViewTypeCount() {
		return 2;
	}	

	@Override
	public SettingsItem getItem(int position) {
		return items.get(position);
	}
}
