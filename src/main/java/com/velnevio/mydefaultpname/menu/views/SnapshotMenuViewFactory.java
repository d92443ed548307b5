/*
 * Each click builds a new PersonalSummaryHelper and launches it with the builder's activity and
 * conference. Neither a MenuListener nor the base click handling is consulted. The button is
 * registered under code "14".
 */
package com.velnevio.mydefaultpname.menu.views;

import android.view.View;

import com.velnevio.mydefaultpname.menu.builder.MenuBuilder;
import com.velnevio.mydefaultpname.personal_summary.PersonalSummaryHelper;
import com.velnevio.sbi2016.R;

/**
 * Actions 14 and "snapshot": the personal summary of the event, as the home screen's summary tile
 * opens it.
 */
public final class SnapshotMenuViewFactory extends MenuButtonFactory {

	public SnapshotMenuViewFactory() {
		super("14", R.string.menu_snapshot);
	}

	@Override
	protected final void onClick(View button, MenuBuilder builder) {
		new PersonalSummaryHelper().launch(builder.getActivity(), builder.getConference());
	}
}
