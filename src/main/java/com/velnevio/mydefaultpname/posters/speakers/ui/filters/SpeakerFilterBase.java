package com.velnevio.mydefaultpname.posters.speakers.ui.filters;

import android.content.Context;
import android.widget.ListAdapter;

import com.velnevio.mydefaultpname.activities.ActivityFilter;
import com.velnevio.mydefaultpname.activities.FilterListener;
import com.velnevio.mydefaultpname.adapters.FilterAdapter;
import com.velnevio.mydefaultpname.data.QueryParams;
import com.velnevio.mydefaultpname.trackdata.BaseDao;
import com.velnevio.mydefaultpname.image.ImageOptions;
import com.velnevio.mydefaultpname.image.ImageOptionsBuilder;
import com.velnevio.mydefaultpname.labels.LabelSet;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.posters.speakers.PosterSpeakerDao;
import com.velnevio.mydefaultpname.posters.speakers.SpeakerItem;
import com.velnevio.mydefaultpname.posters.speakers.SpeakerList;
import com.velnevio.sbi2016.R;

import java.util.List;

/**
 * Common code for all the poster presenters filters
 *
 */
public class SpeakerFilterBase implements ActivityFilter {

	private SpeakerList speakerData = null;
	protected String eventId = null;
	ListAdapter adapter = null;
	FilterListener listener = null;
	QueryParams params = new QueryParams();
	
	/**
	 * Images are cached in memory and on disk and the view is cleared before each load, so
	 * recycled rows never show a previous photo.
	 */
	private ImageOptions imageOptions = new ImageOptionsBuilder().cacheInMemory().cacheOnDisk(true).resetViewBeforeLoading().build();	

	/**
	 * Create the adapter for Poster Presenter Data
	 */
	@Override
	public ListAdapter createAdapter(Context context) {
		adapter = new FilterAdapter(context, R.layout.poster_presenter_row, speakerData, 4, 101, imageOptions);
		return adapter;
	}

	/**
	 * Query the data source to fetch Poster Presenter Data
	 */
	@Override
	public List loadItems(CharSequence filter, BaseDao filterDao, boolean bookmarkedOnly) {
		
		// Parameters are not cleared here, so criteria set through setParams, such as a chosen
		// city, stay in force on each reload.
		params.equalTo("appEventID", eventId);
		
		if(bookmarkedOnly){
			params.equalTo("speakerBookmarked","1");
		} else {
			// Removes the bookmark condition left by an earlier bookmarked-only load, since params
			// persist between calls.
			params.getEquals().remove("speakerBookmarked");
		}
		
		// Apply the filter if there is one
		if (filter != null) {
			// An empty but non-null filter is still added as a LIKE term.
			params.like("posterPresenterName", filter.toString());
		}
		PosterSpeakerDao dao = (PosterSpeakerDao) filterDao;
		speakerData = dao.getSpeakers(params);
		return speakerData;
	}

	@Override
	public final String getLabel(LabelSet labelProvider) {
		return labelProvider
				.getLabel(3);
	}

	/**
	 * Performs the correct action when a Poster Presenter is selected.
	 */
	@Override
	public void selectItem(Context context, int position) {
		// Position indexes the adapter from the last createAdapter call, so loadItems and
		// createAdapter must have run first.
		SpeakerItem selectedSpeakerItem = (SpeakerItem) adapter
				.getItem(position);
		Navigator.openPosterSpeakerDetails(context, selectedSpeakerItem.getId());
	}

	/**
	 * Set the parameters used to query all the Poster Presenter Data.
	 */
	@Override
	public final void setParams(QueryParams parameters) {
		// The passed object is kept, not copied; a later change by the caller changes this filter.
		this.params = parameters;
	}

	/**
	 * Sets the class that should be notified when various events happen during
	 * filter execution.
	 */
	@Override
	public final void setListener(FilterListener filterListener) {
		this.listener = filterListener;
	}

	/** Reset the filter to a state of no criteria.  Listeners will be pruned, too. */
	@Override
	public final void reset() {
		// The same params object is cleared, which also clears it for anyone who shared it through
		// setParams.
		params.clear();
		this.listener = null;
	}

	/** Sets the event ID for which the filter should query. */
	@Override
	public final void setEventId(final String newEventId) {
		this.eventId = newEventId;
	}

	/** Whether or not the filter should request a search box. */
	@Override
	public boolean hasSearchBox() {
		return true;
	}

	/** Whether or not the filter should request a data header. */
	@Override
	public boolean hasHeader() {
		return true;
	}

}
