package com.velnevio.mydefaultpname.posters.speakers.ui;

import android.content.Context;
import android.view.View;

import com.velnevio.mydefaultpname.navigation.Navigator;

final class BannerClickListener implements View.OnClickListener {
	final BrowsePosterSpeakers speakers;

	BannerClickListener(BrowsePosterSpeakers speakers) {
		this.speakers = speakers;
	}

	@Override
	public final void onClick(View v) {
		// The listener keeps the activity and shows the navigation menu over it.
		Navigator.showNavigation(speakers);
	}
}
