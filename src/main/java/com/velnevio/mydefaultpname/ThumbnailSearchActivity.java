/*
 * Shows a grid of thumbnails for either the posters or the presentations of the current event,
 * chosen by the posters extra. The query runs once in onCreate, its DAO is closed right after, and
 * the result list is handed to ThumbnailSearchAdapter.
 */
package com.velnevio.mydefaultpname;

import android.os.Bundle;
import android.widget.GridView;
import android.widget.Toast;

import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.data.QueryParams;
import com.velnevio.mydefaultpname.image.ImageOptions;
import com.velnevio.mydefaultpname.image.ImageOptionsBuilder;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.velnevio.mydefaultpname.posters.PosterDao;
import com.velnevio.mydefaultpname.presentations.PresentationDao;
import com.velnevio.sbi2016.R;

import java.util.List;

public class ThumbnailSearchActivity extends BaseActivity {
	ImageOptions imageOptions;
	boolean showPosters = false;
	List results = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.thumbnail_search);

		// Scales images exactly, follows EXIF orientation and caches in memory.
		imageOptions = new ImageOptionsBuilder().imageScaleType(ImageScaleType.EXACTLY)
				.considerExifParams().resetViewBeforeLoading().cacheInMemory().build();

		showPosters = this.getIntent().getBooleanExtra("posters", false);

		if (showPosters) {
			PosterDao pm = new PosterDao(this);
			QueryParams params = new QueryParams();
			params.equalTo("appEventID", getConference().getEventId());
			// Leaves out posters whose posterExists is "0".
			params.notEqualTo("posterExists", "0");
			params.orderBy("posterTitleSorting");

			results = pm.queryList(params);
			// Closed as soon as the list is read; nothing else in this screen uses this DAO.
			pm.close();
		} else {
			// The warning does not stop the query, so the grid may show only what is already
			// stored.
			if (!this.getAccountDetails().isEventInfoDownloaded()) {
				Toast.makeText(
						this,
						"Event Information is still being downloaded.  Please be patient.",
						Toast.LENGTH_LONG).show();
			}

			PresentationDao pm = new PresentationDao(this, getConference());
			QueryParams params = new QueryParams();
			// Keeps only presentations whose slide count is neither "0" nor empty.
			params.notEqualTo("presentationSlidesCount", "0").notEqualTo(
					"presentationSlidesCount", "");
			params.equalTo("appEventID", getConference().getEventId());
			params.orderBy("PresentationTitleSorting");

			results = pm.queryList(params);
			pm.close();
		}

		GridView view = (GridView) this.findViewById(R.id.thumbnail_grid);

		view.setAdapter(new ThumbnailSearchAdapter(this, results));
		view.setOnItemClickListener(new ThumbnailSearchItemClickListener(this));
	}

	@Override
	public final boolean hasMenu() {
		return false;
	}

	@Override
	protected final void setupActionBar() {
	}
}
