/*
 * Adapts BoothListAdapter for exhibitor search rows. It supplies the row layout and fixed options
 * to the base class and attaches VisitedClickListener and BookmarkClickListener to each booth's
 * icons. Those listeners read this adapter's imageLoader, boothFilter, conference and
 * accountDetails2 when they build their sync records.
 */
package com.velnevio.mydefaultpname.booths.ui;

import android.content.Context;
import android.view.View;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.adapters.BoothListAdapter;
import com.velnevio.mydefaultpname.booths.BoothDao;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.dataset.BoothData;
import com.velnevio.mydefaultpname.image.ImageLoader;
import com.velnevio.sbi2016.R;

import java.util.List;

public final class ExhibitorSearchAdapter extends BoothListAdapter {
	AccountDetails accountDetails2 = null;
	 
	public ExhibitorSearchAdapter(Context context, List<BoothData> objects, BoothDao boothFilter, 
								  int section, ImageLoader imageLoader, boolean controlVisited, 
								  boolean controlBookmarked, Conference conference) {
		super(context, R.layout.exhibitor_search_row, objects, boothFilter, section, true, 
    		  imageLoader, controlVisited, controlBookmarked, conference);
		// Read once at construction, so every sync post from this adapter's rows uses these
		// details.
		accountDetails2 = EventScribeApplication.getAccountDetails();
	}
	
	@Override
	protected final View.OnClickListener visitedListener(BoothData booth) {
		return new VisitedClickListener(this, booth);
	}

	@Override
	protected final View.OnClickListener bookmarkListener(BoothData booth) {
		return new BookmarkClickListener(this, booth);
	}
}
