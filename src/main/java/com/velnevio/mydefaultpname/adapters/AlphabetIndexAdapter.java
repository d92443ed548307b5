/*
 * Groups strings into sections keyed by the upper-cased first character, with any non-letter filed
 * under "@". Each section is then added to the superclass with an HtmlListAdapter built on the
 * caller's row layout, and headers use the dark header layout.
 */
package com.velnevio.mydefaultpname.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.velnevio.sbi2016.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class AlphabetIndexAdapter extends SectionAdapter {
	List<String> items;
	
	public AlphabetIndexAdapter(final Context context, final int layoutResId, final List<String> items) {
		super();
		this.items = items;
		
		super.headerAdapter = new ArrayAdapter<String>(context, R.layout.list_header_dark);
		for ( int x = 0; x < items.size(); x++ ) {
			// An empty string in items would make charAt(0) throw here.
			String letter = ((String)items.get(x)).charAt(0)+"";
			letter = letter.toUpperCase();
			// Only A to Z keep their own key: "zeta" goes under "Z", while "3D" and an accented
			// initial such as "é", whose uppercase lies above 'Z', go under "@".
			if ( letter.charAt(0) > 'Z' || letter.charAt(0) < 'A' ) {
				letter = "@"; // not a letter
			}
			
			if ( !super.sections.containsKey(letter) ) {
				final List<String> section = new ArrayList<String>();
				section.add(items.get(x));
				super.sections.put(letter, section);
			} else {
				super.sections.get(letter).add(items.get(x));
			}
		}
		
		// Each key becomes one section, in the order the sections map yields its keys.
		final Iterator<String> iter = super.sections.keySet().iterator();
		while (iter.hasNext()) {
        	final String type = iter.next();
        	super.addSection(type, new HtmlListAdapter(context, layoutResId, super.sections.get(type)));
        }
	}
}
