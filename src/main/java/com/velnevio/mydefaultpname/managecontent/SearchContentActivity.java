/*
 * Builds the list once in onCreate. It queries the event's presentation and poster rows, keeps
 * those with a positive filesize, sums their sizes and makes one ResultGroup for each kind that
 * has rows. The groups and their item lists are shared by reference with SearchContentAdapter. The
 * same SwipeDetector instance is both the list's touch listener and the one the child click
 * listener asks, so a click can be told apart from a swipe.
 */
package com.velnevio.mydefaultpname.managecontent;

import android.os.Bundle;
import android.text.format.Formatter;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.listeners.SwipeDetector;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.search.ResultGroup;
import com.velnevio.sbi2016.R;
import com.crashlytics.android.Crashlytics;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.SelectArg;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The content of one event (extra "eventIdExtra") that is downloaded on the device, grouped into
 * presentations (slides) and posters (images), each group titled with its size. Swiping a row
 * asks to delete its files (ChildDeleteClickListener). With nothing downloaded the screen says so
 * and closes.
 */
public class SearchContentActivity extends BaseActivity {

	Conference conference = null;
	List<ResultGroup> groups = new ArrayList<ResultGroup>();
	/**
	 * Keyed by the ResultGroup instance itself; groups and groupItems must stay in step, since the
	 * adapter looks each group up here.
	 */
	Map<ResultGroup, List<Object>> groupItems = new HashMap<ResultGroup, List<Object>>();

	ResultGroup presentationsGroup = null;
	long presentationsSize = 0;
	String presentationsSizeFormat = null;

	ResultGroup postersGroup = null;
	long postersSize = 0;
	String postersSizeFormat = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_content);

		// The conference must be set before queryEvent, which reads its event id.
		conference = Conference.getConference(getIntent().getStringExtra("eventIdExtra"));
		presentationsSizeFormat = getString(R.string.presentations_size_format);
		postersSizeFormat = getString(R.string.posters_size_format);

		List<Object> presentations = new ArrayList<Object>();
		List<Object> posters = new ArrayList<Object>();
		try {
			for (PresentationData presentation : queryEvent(databaseHelper.getPresentationDao())) {
				long size = presentation.getFilesize();
				if (size > 0) {
					presentations.add(presentation);
					// The sizes feed the group titles. Presentations of 1,000,000 and 500,000
					// bytes plus one of 0 give two rows and a presentationsSize of 1,500,000,
					// which formatShortFileSize turns into a short readable size.
					presentationsSize += size;
				}
			}
			for (PosterData poster : queryEvent(databaseHelper.getPosterDao())) {
				long size = poster.getFilesize();
				if (size > 0) {
					posters.add(poster);
					postersSize += size;
				}
			}
		} catch (SQLException e) {
			// On an error the lists keep the rows gathered so far, so the screen may show only
			// part of the content.
			Crashlytics.logException(e);
		}

		if (!presentations.isEmpty()) {
			presentationsGroup = new ResultGroup(String.format(presentationsSizeFormat,
					Formatter.formatShortFileSize(this, presentationsSize)), 1, 0, R.layout.search_content_row);
			// Groups are added only when they have rows, so posters can be group 0; code must go
			// by a group's type, not its position.
			groups.add(presentationsGroup);
			groupItems.put(presentationsGroup, presentations);
		}
		if (!posters.isEmpty()) {
			postersGroup = new ResultGroup(String.format(postersSizeFormat,
					Formatter.formatShortFileSize(this, postersSize)), 3, 0, R.layout.search_content_row);
			groups.add(postersGroup);
			groupItems.put(postersGroup, posters);
		}

		if (groups.isEmpty()) {
			// Returning here skips the list setup, so the adapter is never built over an empty
			// group list.
			runOnUiThread(new FinishWithMessageRunnable(this));
			return;
		}

		ExpandableListView listView = (ExpandableListView) findViewById(R.id.content_list);
		SearchContentAdapter adapter = new SearchContentAdapter(this, groups, groupItems, imageLoader, conference);
		listView.setAdapter(adapter);
		SwipeDetector swipeDetector = new SwipeDetector();
		listView.setOnTouchListener(swipeDetector);
		listView.setOnChildClickListener(new ChildDeleteClickListener(this, swipeDetector, adapter));
		for (int i = 0; i < groups.size(); i++) {
			listView.expandGroup(i);
		}
	}

	/**
	 * The rows of this event in the table.
	 */
	private <T> List<T> queryEvent(Dao<T, String> dao) throws SQLException {
		return dao.query(dao.queryBuilder().where().eq("appEventID", new SelectArg(conference.getEventId())).prepare());
	}

	void showMessage(String message) {
		Toast.makeText(this, message, Toast.LENGTH_LONG).show();
	}

	@Override
	protected CharSequence getTitleText() {
		return getString(R.string.manage_content);
	}
}
