/*
 * Only chooses the sponsor search row layout, and everything else comes from BoothListAdapter.
 */
package com.velnevio.mydefaultpname.adapters;

import android.content.Context;

import com.velnevio.mydefaultpname.booths.BoothDao;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.dataset.BoothData;
import com.velnevio.mydefaultpname.image.ImageLoader;
import com.velnevio.sbi2016.R;

import java.util.List;

/**
 * Lists sponsors with the sponsor row layout, which shows each sponsor's logo.
 */
public final class SponsorSearchListAdapter extends BoothListAdapter {

	public SponsorSearchListAdapter(Context context, List<BoothData> booths, BoothDao boothFilter,
			int columns, boolean showBookmarks, ImageLoader imageLoader, boolean showBoothNumber,
			boolean hideIcons, Conference conference) {
		// Passes R.layout.sponsor_search_list as the row layout, and all other arguments go to
		// BoothListAdapter unchanged, which does all the binding.
		super(context, R.layout.sponsor_search_list, booths, boothFilter, columns, showBookmarks,
				imageLoader, showBoothNumber, hideIcons, conference);
	}
}
