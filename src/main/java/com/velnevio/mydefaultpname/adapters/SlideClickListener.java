/*
 * Click listener for one slide row: it reports the stored 0-based position to the adapter's
 * listener as a 1-based slide number, so position 2 becomes slide 3.
 */
package com.velnevio.mydefaultpname.adapters;

import android.view.View;

public final class SlideClickListener implements View.OnClickListener {
	final PresentationSlideAdapter adapter;
	int position;

	public SlideClickListener(final PresentationSlideAdapter adapter, final int position) {
		this.adapter = adapter;
		this.position = position;
	}

	public final void onClick(final View v) {
		this.adapter.listener.onSlideSelected(this.position+1);
	}
}
