/*
 * Groups SettingsItems into sections by their header text, keeping input order within each
 * section. Each group is added to the superclass as one section, rendered by a SettingsListAdapter
 * under a list_header row.
 */
package com.velnevio.mydefaultpname.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.velnevio.mydefaultpname.SettingsItem;
import com.velnevio.sbi2016.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class GroupedListAdapter extends SectionAdapter {
    /**
     * Holds the flat input list; super.sections is the separate map from header to grouped items.
     */
    ArrayList<SettingsItem> sections;

    public GroupedListAdapter(final Context context, final ArrayList<SettingsItem> list) {
        super();
        this.sections = list;
        
        super.headerAdapter = new ArrayAdapter<String>(context, R.layout.list_header);
        for ( int x = 0; x < list.size(); x++) {
        	// Items with equal headers share one section: two "General" items and one "Account"
        	// item give two sections of two and one.
        	final String title = ((SettingsItem)list.get(x)).header;
        	if ( !super.sections.containsKey(title) ) {
        		final List<SettingsItem> section = new ArrayList<SettingsItem>();
        		section.add(list.get(x));
        		super.sections.put(title, section);
        	} else {
        		super.sections.get(title).add(list.get(x));
        	}
        }
        
        final Iterator<String> iter = super.sections.keySet().iterator();
		while (iter.hasNext()) {
        	final String type = (String)iter.next();
        	// This cast holds because every section list is created as an ArrayList above.
        	super.addSection(type, new SettingsListAdapter(context, (ArrayList<SettingsItem>)super.sections.get(type)));
        }
        
    }
}
