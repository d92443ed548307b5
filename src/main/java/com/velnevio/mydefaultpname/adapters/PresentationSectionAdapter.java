/*
 * Splits a PresentationResults list into titled sections, each backed by a PresentationListAdapter
 * that renders with the presentation_search_list layout. Grouping 1 keys by date and time,
 * grouping 2 by title initial, and grouping 3 by start time. Presentations with the same key are
 * gathered into one PresentationResults in input order, and each group is added under its key.
 * Every section adapter shares the one static image option set.
 */
package com.velnevio.mydefaultpname.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.image.ImageLoader;
import com.velnevio.mydefaultpname.image.ImageOptions;
import com.velnevio.mydefaultpname.image.ImageOptionsBuilder;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationDao;
import com.velnevio.mydefaultpname.presentations.PresentationResults;
import com.velnevio.sbi2016.R;

/**
 * Groups presentations into sections according to the chosen grouping.
 * 
 */
public final class PresentationSectionAdapter extends SectionAdapter {

	/**
	 * This option set is shared by every instance and every section, and it resets the view before
	 * loading while caching images in memory and on disk.
	 */
	protected static ImageOptions defaultImageOptions = new ImageOptionsBuilder()
	.resetViewBeforeLoading()
	.cacheInMemory(true)
	.cacheOnDisk(true)
	.build();

	/**
	 * Instantiates a {@link PresentationSectionAdapter}.
	 */
	public PresentationSectionAdapter(
			Context context, PresentationResults presentationsList, PresentationDao presentationStore,
			ImageLoader imageLoader, boolean showBookmarks, boolean showThumbnails, int grouping, boolean selectable,
			boolean showRoomAndAuthors, int typeMode, Conference conference) {

		// If group by is date, add sections by date
		if (grouping == 1) {
			headerAdapter = new ArrayAdapter<String>(context, R.layout.list_header_dark);
			for (int i = 0; i < presentationsList.size(); i++) {
				String key;
				// Presentations flagged by timeDisplay are keyed by full date plus time length;
				// the others are keyed by date without year plus start time. Two presentations on
				// the same day can therefore land in different sections if their flags differ.
				if(presentationsList.getPresentation(i).timeDisplay()){
					key = presentationsList.getPresentation(i).getDate() + " " + presentationsList.getPresentation(i).getTimeLength();
				}else{
					key = presentationsList.getPresentation(i).getDateNoYear() + " " + presentationsList.getPresentation(i).getStartTime();
				}
				// The first presentation with a new key starts a PresentationResults bound to the
				// conference, and later ones with the same key are appended to it.
				if (!sections.containsKey(key)) {
					PresentationResults section = new PresentationResults(conference);
					section.addPresentation(presentationsList.getPresentation(i));
					sections.put(key, section);
				} else {
					sections.get(key).add(presentationsList.getPresentation(i));					
				}
			}
			for (String key : sections.keySet()) {
				// The cast holds because every section value stored in the loop above is a
				// PresentationResults. The typeMode argument becomes the list adapter's titleMode,
				// where 1 puts the number after the title and 2 puts it before.
				addSection(key, new PresentationListAdapter(
						 context, R.layout.presentation_search_list, (PresentationResults) sections.get(key),
						presentationStore, imageLoader, showBookmarks, showThumbnails,
						selectable, showRoomAndAuthors, typeMode, conference,
						defaultImageOptions));
			}

			// If group by is title, add sections by title
		} else if (grouping == 2) {
			headerAdapter = new ArrayAdapter<String>(context, R.layout.list_header_dark);
			for (int i = 0; i < presentationsList.size(); i++) {
				Presentation p = presentationsList.getPresentation(i);
				String key;
				// The sort title is preferred and the plain title is the fallback. When both are
				// blank, the key becomes " ", which is below 'A' and so ends up under "@".
				if(!p.getTitleSorting().trim().equals("")){
					key = presentationsList.getPresentation(i).getTitleSorting().substring(0, 1).toUpperCase();
				}else if(!p.getTitle().trim().equals("")){
					key = presentationsList.getPresentation(i).getTitle().substring(0, 1).toUpperCase();
				}else{
					key = " ";
				}
				// Any initial outside A to Z is filed under "@". For example, "Zinc" gives "Z",
				// while "4D flow" gives "@".
				if(key.charAt(0) > 'Z' || key.charAt(0) < 'A'){key = "@";}
				if (!sections.containsKey(key)) {
					PresentationResults section = new PresentationResults(conference);
					section.addPresentation(presentationsList.getPresentation(i));
					sections.put(key, section);
				} else {
					sections.get(key).add(presentationsList.getPresentation(i));					
				}
			}
			for (String key : sections.keySet()) {
				addSection(key, new PresentationListAdapter(
						context, R.layout.presentation_search_list, (PresentationResults) sections.get(key),
						presentationStore, imageLoader, showBookmarks, showThumbnails,
						selectable, showRoomAndAuthors, typeMode, conference,
						defaultImageOptions));
			}

			// If group by is time, add sections by time
		} else if (grouping == 3) {
			headerAdapter = new ArrayAdapter<String>(context, R.layout.list_header_dark);
			for (int i = 0; i < presentationsList.size(); i++) {
				// The raw start time string is the key, so presentations on different days that
				// start at the same time share a section.
				String key = presentationsList.getPresentation(i).getStartTime();
				if (!sections.containsKey(key)) {
					PresentationResults section = new PresentationResults(conference);
					section.addPresentation(presentationsList.getPresentation(i));
					sections.put(key, section);
				} else {
					sections.get(key).add(presentationsList.getPresentation(i));
				}
			}
			for (String key : sections.keySet()) {
				addSection(key, new PresentationListAdapter(
						context, R.layout.presentation_search_list, (PresentationResults) sections.get(key),
						presentationStore, imageLoader, showBookmarks, showThumbnails,
						selectable, showRoomAndAuthors, typeMode, conference,
						defaultImageOptions));
			}
		}
	}
}
