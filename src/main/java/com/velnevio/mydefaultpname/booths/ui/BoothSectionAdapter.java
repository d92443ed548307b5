/*
 * Groups a booth list into headed sections, keyed either by booth number or by company-name
 * initial. It fills the inherited sections map first, then registers one ExhibitorSearchAdapter
 * per key through addSection. Section order therefore follows that map's key iteration order.
 */
package com.velnevio.mydefaultpname.booths.ui;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.velnevio.mydefaultpname.adapters.SectionAdapter;
import com.velnevio.mydefaultpname.booths.BoothDao;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.dataset.BoothData;
import com.velnevio.mydefaultpname.image.ImageLoader;
import com.velnevio.mydefaultpname.utils.StringUtils;
import com.velnevio.sbi2016.R;

import java.util.ArrayList;
import java.util.List;

/**
 * An ExhibitorSearchAdapter that has headers.
 */
public final class BoothSectionAdapter extends SectionAdapter {
	
	/** The filtered booths. */
	protected List<BoothData> filteredBooths = null;
	
	/** The booths. */
	protected List<BoothData> allBooths = null;
	
	/**
	 * Instantiates a new exhibitor search adapter with headers.
	 *
	 * @param context the context
	 * @param booths the booths
	 * @param boothFilter the booth filter
	 * @param section the section
	 * @param imageLoader the image loader
	 * @param controlVisited the control visited
	 * @param controlBookmarked the control bookmarked
	 * @param conference the conference
	 * @param sortNameResource the sort mode: 2 groups by booth number, 1 by company name
	 */
	public BoothSectionAdapter(Context context, List<BoothData> booths, BoothDao boothFilter, 
			int section, ImageLoader imageLoader, boolean controlVisited, 
			boolean controlBookmarked, Conference conference,
			int sortNameResource) {
		// Copies the caller's list, so later changes to it don't affect the grouping.
		allBooths = new ArrayList<BoothData>(booths);
		headerAdapter = new ArrayAdapter<String>(context, R.layout.list_header_dark);
		// Only modes 2 and 1 fill sections; any other value leaves it empty, so no sections are
		// added.
		if(sortNameResource == 2) {
			String lastStrLetter = "";
			for(int i = 0; i < allBooths.size(); i++) {
				// Non-digits are removed first, so "Hall B-1234" yields "1234".
				String boothNum = allBooths.get(i).getCompanyBoothNumber().replaceAll("[^0-9]","");
				try {
					if (StringUtils.isNotEmpty(boothNum)) {
						if(boothNum.contains(" ")) { 
							lastStrLetter = String.valueOf(Integer.parseInt(boothNum.substring(0, boothNum.indexOf(' ')))/100*100);
						} else {
							// Integer division rounds down to the hundred: 1234/100*100 = 1200, so
							// booths 1200–1299 share the "1200" header.
							lastStrLetter = String.valueOf(Integer.parseInt(boothNum)/100*100);
						}
					} else {
						// Booth numbers with no digits at all go under "@".
						lastStrLetter = "@";
					}
				} catch (NumberFormatException e){
					// Digit strings too long for an int, such as eleven digits, also fall back to
					// "@".
					lastStrLetter = "@";
				}
				// The first booth for a key creates its list and later ones are appended, so
				// booths keep their input order within a section.
				if(!sections.containsKey(lastStrLetter)) {
					List<BoothData> book = new ArrayList<BoothData>();
					book.add(allBooths.get(i));
					sections.put(lastStrLetter, book);
				} else {
					sections.get(lastStrLetter).add(allBooths.get(i));
				}
			}
		} else if(sortNameResource == 1) {
			String lastStrLetter = "";
			for(int i = 0; i < allBooths.size(); i++) {
				// charAt(0) needs a non-empty company name.
				lastStrLetter = ("" + allBooths.get(i).getCompanyName().charAt(0)).toUpperCase();
				// Anything outside A–Z, such as digits or accented letters, goes under "@"; for
				// example, "3M" lands in "@".
				if(lastStrLetter.charAt(0) > 'Z' || lastStrLetter.charAt(0) < 'A') {
					lastStrLetter = "@";
				}
				
				if(!sections.containsKey(lastStrLetter)) {
					List<BoothData> book = new ArrayList<BoothData>();
					book.add(allBooths.get(i));
					sections.put(lastStrLetter, book);
				} else {
					sections.get(lastStrLetter).add(allBooths.get(i));
				}
			}
		}
		
		// Each section adapter sees only its own group's booths but shares the filter, image
		// loader, flags and conference.
		for(String sec : sections.keySet()) {
			addSection(sec, new ExhibitorSearchAdapter(context, sections.get(sec), boothFilter, 
					section, imageLoader, controlVisited, controlBookmarked, conference));
		}
		// filteredBooths starts as an independent full copy of allBooths.
		filteredBooths = new ArrayList<BoothData>(allBooths);
	}
}
