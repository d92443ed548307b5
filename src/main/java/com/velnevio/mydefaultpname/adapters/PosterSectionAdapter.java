/*
 * Splits a list of posters into titled sections, each backed by its own PosterListAdapter,
 * according to a numeric grouping mode. Each grouping from 1 to 6 derives a string key from every
 * poster: date plus start time, title initial, track, presenter name, time range, or the hundred
 * band of the poster number. Posters that share a key land in one list in input order, and each
 * list is then registered with addSection under its key. Any other grouping value leaves both the
 * header adapter and the sections unset.
 */
package com.velnevio.mydefaultpname.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.image.ImageLoader;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.posters.PosterDao;
import com.velnevio.mydefaultpname.utils.StringUtils;
import com.velnevio.sbi2016.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Groups posters into sections according to the chosen grouping.
 * 
 */
public final class PosterSectionAdapter extends SectionAdapter {
	
	/**
	 * List of posters currently displayed.
	 */
	List<PosterData> posters = null;	
	
	/**
	 * Instantiates and populates a PosterSectionAdapter.
	 * 
	 * @param context
	 * @param posterList
	 * @param posterStore
	 * @param imageLoader
	 * @param showBookmarks
	 * @param showThumbnails
	 * @param grouping
	 * @param selectable
	 * @param conference
	 */
	public PosterSectionAdapter(
			Context context, List<PosterData> posterList, PosterDao posterStore,
			ImageLoader imageLoader, boolean showBookmarks, boolean showThumbnails,
			int grouping, boolean selectable, Conference conference) {

		// The caller's list is copied, so later changes to it do not alter what was grouped here.
		posters = new ArrayList<PosterData>(posterList);
	
		// If group by is date, add sections by date
		if (grouping == 1) {
			// Each branch creates its own header adapter; a grouping outside 1 to 6 never reaches
			// this line.
			headerAdapter = new ArrayAdapter<String>(context, R.layout.list_header_dark);
			for (int i = 0; i < posters.size(); i++) {
				PosterData poster = posters.get(i);
				// Posters join the same section only when both date and start time match.
				String key = poster.getPosterDate() + " " + poster.getStartTime();
				// The first poster with a new key creates that key's list, and later posters with
				// the same key are appended in input order.
				if (!sections.containsKey(key)) {
					ArrayList<PosterData> section = new ArrayList<PosterData>();
					section.add(poster);
					sections.put(key, section);
				} else {
					sections.get(key).add(poster);					
				}
			}
			// Sections are added in the key iteration order of the inherited sections map.
			for (String key : sections.keySet()) {
				addSection(key, new PosterListAdapter(context, sections.get(key), posterStore, imageLoader, showBookmarks, showThumbnails, selectable, true, conference));
			}

			// If group by is title, add sections by title
		} else if (grouping == 2) {
			headerAdapter = new ArrayAdapter<String>(context, R.layout.list_header_dark);
			for (int i = 0; i < posters.size(); i++) {
				PosterData poster = posters.get(i);
				// The first letter of the sort title is upper-cased, and anything outside A to Z,
				// such as a digit, is grouped under "@". For example, "zinc oxide" gives "Z" and
				// "3D imaging" gives "@".
				String item = poster.getPosterTitleSorting().substring(0, 1).toUpperCase();
				if(item.charAt(0) > 'Z' || item.charAt(0) < 'A'){item = "@";}
				String key = item;
				
				if (!sections.containsKey(key)) {
					ArrayList<PosterData> section = new ArrayList<PosterData>();
					section.add(poster);
					sections.put(key, section);
				} else {
					sections.get(key).add(poster);
				}
			}
			for (String key : sections.keySet()) {
				addSection(key, new PosterListAdapter(context, sections.get(key), posterStore, imageLoader, showBookmarks, showThumbnails, selectable, true, conference));
			}

			// If group by is track, add sections by track
		} else if (grouping == 3) {
			headerAdapter = new ArrayAdapter<String>(context, R.layout.list_header_dark);
			for (int i = 0; i < posters.size(); i++) {
				PosterData poster = posters.get(i);
				// The track string is used unchanged, so tracks that differ only in case or
				// spacing form separate sections.
				String key = poster.getPosterTrack();
				if (!sections.containsKey(key)) {
					ArrayList<PosterData> section = new ArrayList<PosterData>();
					section.add(poster);
					sections.put(key, section);
				} else {
					sections.get(key).add(poster);
				}
			}
			for (String key : sections.keySet()) {
				addSection(key, new PosterListAdapter(context, sections.get(key), posterStore, imageLoader, showBookmarks, showThumbnails, selectable, true, conference));
			}

			// If group by is presenter, add sections by presenter
		} else if (grouping == 4) {
			headerAdapter = new ArrayAdapter<String>(context, R.layout.list_header_dark);
			for (int i = 0; i < posters.size(); i++) {
				PosterData poster = posters.get(i);				
				String key = poster.getPosterPresenterLastname() + ", " + poster.getPosterPresenterFirstName();
				// When both name parts are empty, the key is just the separator, and the poster
				// goes under "@". For example, "Smith" and "Ann" give "Smith, Ann".
				if(", ".equals(key)){
					key = "@";
				}
				if (!sections.containsKey(key)) {
					ArrayList<PosterData> section = new ArrayList<PosterData>();
					section.add(poster);
					sections.put(key, section);
				} else {
					sections.get(key).add(poster);
				}
			}
			for (String key : sections.keySet()) {
				addSection(key, new PosterListAdapter(context, sections.get(key), posterStore, imageLoader, showBookmarks, showThumbnails, selectable, true, conference));
			}

			// If group by is time, add sections by time
		} else if (grouping == 5) {
			headerAdapter = new ArrayAdapter<String>(context, R.layout.list_header_dark);
			for (int i = 0; i < posters.size(); i++) {
				PosterData poster = posters.get(i);
				String key = poster.getStartTime() + " - " + poster.getEndTime();
				// A poster with neither a start time nor an end time yields " - " and is filed
				// under "@".
				if(" - ".equals(key)){
					key = "@";
				}
				if (!sections.containsKey(key)) {
					ArrayList<PosterData> section = new ArrayList<PosterData>();
					section.add(poster);
					sections.put(key, section);
				} else {
					sections.get(key).add(poster);
				}
			}
			for (String key : sections.keySet()) {
				addSection(key, new PosterListAdapter(context, sections.get(key), posterStore, imageLoader, showBookmarks, showThumbnails, selectable, true, conference));
			}

			// If group by is poster number, add sections by the hundreds of the poster number
		} else if (grouping == 6) {
			headerAdapter = new ArrayAdapter<String>(context, R.layout.list_header_dark);
			for (int i = 0; i < posters.size(); i++) {
				PosterData poster = posters.get(i);
				String temp = poster.getPosterNumber();
				String key = "@";
				try{
					if (StringUtils.isNotEmpty(temp)) {
						// Only the text before the first space is parsed. For example, "245 B"
						// becomes "245", and integer division gives 245 / 100 * 100 = 200, so the
						// key is "200".
						temp = (temp.contains(" ") ? temp.substring(0, temp.indexOf(' ')) : temp);
						
						key = String.valueOf((Integer.parseInt(temp) / 100) * 100);
					}
				} catch (NumberFormatException e) {
					// Numbers that do not parse, such as "A12", fall under "@", just like empty
					// ones.
					key = "@";
				}
				if (!sections.containsKey(key)) {
					ArrayList<PosterData> section = new ArrayList<PosterData>();
					section.add(poster);
					sections.put(key, section);
				} else {
					sections.get(key).add(poster);
				}
			}

			for (String key : sections.keySet()) {
				addSection(key, new PosterListAdapter(context, sections.get(key), posterStore, imageLoader, showBookmarks, showThumbnails, selectable, true, conference));
			}
		}
	}
}
