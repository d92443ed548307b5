/*
 * Holds the fragment and asks it for its activity only when tapped, so Navigator.showNavigation
 * gets whatever activity the fragment is attached to at that moment.
 */
package com.velnevio.mydefaultpname.booths.ui;

import android.view.View;

import com.velnevio.mydefaultpname.actionbar.fragments.ESFragment;
import com.velnevio.mydefaultpname.navigation.Navigator;

/**
 * Shows the navigation menu when the banner of an exhibitor hub fragment is tapped.
 */
final class HubBannerClickListener implements View.OnClickListener {

	final ESFragment fragment;

	HubBannerClickListener(ESFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		Navigator.showNavigation(fragment.getActivity());
	}
}
