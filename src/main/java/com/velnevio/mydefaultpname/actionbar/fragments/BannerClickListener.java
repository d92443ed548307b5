/*
 * Click listener for a fragment's banner. It asks Navigator to show navigation for the fragment's
 * hosting activity.
 */
package com.velnevio.mydefaultpname.actionbar.fragments;

import android.view.View;

import com.velnevio.mydefaultpname.navigation.Navigator;

/**
 * Opens the navigation menu when the banner is tapped.
 */
final class BannerClickListener implements View.OnClickListener {

    /**
     * The activity is looked up from this fragment at click time rather than when the listener is
     * created.
     */
    final ESFragment fragment;

    BannerClickListener(ESFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        Navigator.showNavigation(fragment.getActivity());
    }

}
