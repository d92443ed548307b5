/*
 * Swallows every touch by returning true, so the scroll view it is attached to never gets a
 * gesture to scroll with.
 */
package com.velnevio.mydefaultpname.home;

import android.view.MotionEvent;
import android.view.View;

final class ScrollTouchBlocker implements View.OnTouchListener {
    
    final HomeScreenGridView gridView;
	
	ScrollTouchBlocker(final HomeScreenGridView gridView) {
	    this.gridView = gridView;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}
}
