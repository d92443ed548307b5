/*
 * Forwards every tap, with the tapped view, to ExhibitorListFrag.toggleVisitedFilter, keeping no
 * state beyond the fragment reference.
 */
package com.velnevio.mydefaultpname.booths.ui;

import android.view.View;

/**
 * Toggles the exhibitor list's visited filter when the visited icon is tapped.
 */
final class VisitedFilterClickListener implements View.OnClickListener {

	final ExhibitorListFrag fragment;

	VisitedFilterClickListener(ExhibitorListFrag fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.toggleVisitedFilter(v);
	}
}
