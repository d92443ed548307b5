/*
 * Splits a list of app users into sections keyed by the upper-cased first letter of each last
 * name, with one AppUserSearchAdapter per section. All sections share one image loader. The
 * constructor does all the work, filling the sections map and header adapter inherited from
 * SectionAdapter.
 */
package com.velnevio.mydefaultpname.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.dataset.AppUser;
import com.velnevio.mydefaultpname.image.ImageLoader;
import com.velnevio.mydefaultpname.image.ImageLoaderFactory;
import com.velnevio.mydefaultpname.image.ImageOptions;
import com.velnevio.sbi2016.R;

import java.util.ArrayList;
import java.util.List;

public final class AppUserSectionAdapter extends SectionAdapter {

	protected List<AppUser> items = null;
	protected List<AppUser> allItems = null;
	ImageLoader imageLoader = ImageLoaderFactory.getLoader(0);

	
	public AppUserSectionAdapter(Context context, final List<AppUser> users, ImageOptions displayOptions, Conference conference) {
		super();
		// The caller's list is copied, so later changes to it do not reach the sections.
		allItems = new ArrayList<AppUser>(users);
		//populate adapter
		headerAdapter = new ArrayAdapter<String>(context, R.layout.list_header_dark);
		
		String letter;
		for (int i=0;i<allItems.size();i++) {
			
			if (allItems.get(i).getLastName().length() > 0) {
				// For example, the last name "smith" gives the key "S".
				letter = allItems.get(i).getLastName().substring(0, 1).toUpperCase();
			} else {
				letter = "@"; // entries without a last name go under "@"
			}
			
			// The first user with a new letter creates that letter's list; later users with the
			// same letter are appended in input order.
			if (!sections.containsKey(letter)) {
				ArrayList<AppUser> section = new ArrayList<AppUser>();
				section.add(allItems.get(i));
				sections.put(letter, section);
			} else {
				sections.get(letter).add(allItems.get(i));
			}

		}
		
		// Sections are added in the key set's iteration order, which comes from the inherited
		// sections map.
		for (String key : sections.keySet()) {
			AppUserSearchAdapter adapter = new AppUserSearchAdapter(context, sections.get(key), 
					imageLoader, displayOptions, conference);
			addSection(key, adapter);
		}
		
		// items starts as a second copy of every user, separate from allItems.
		items = new ArrayList<AppUser>(allItems);
	}

}
