/*
 * Handles a tap on a presentation's bookmark star by flipping the presentation's bookmark state,
 * drawing the matching star, saving the change through the owning adapter's store, and then
 * queueing a sync record with a SyncManager.
 */
package com.velnevio.mydefaultpname.adapters;

import android.view.View;
import android.widget.ImageView;

import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.SyncManager;
import com.velnevio.sbi2016.R;

final class BookmarkClickListener2 implements View.OnClickListener {

	final PresentationListAdapter adapter;
	
	Presentation ps = null;
	
	public BookmarkClickListener2(PresentationListAdapter la, Presentation p) {
		super();
		this.adapter = la;
		this.ps = p;
	}

	@Override
	public void onClick(View v) {
		// The view is cast to ImageView, so this listener must sit on an image view, as the
		// bookmark view in PresentationListAdapter does; the star drawn is the one for the new
		// state.
		if ( ps.isBookmarked() ) {
			adapter.imageLoader.displayImage((ImageView) v, "drawable://" + R.drawable.gemiconstargray);
			ps.toggleBookmark(false);
		} else {
			adapter.imageLoader.displayImage((ImageView) v, "drawable://" + R.drawable.gemiconstaryellow);
			ps.toggleBookmark(true);
		}
		adapter.presentationStore.update(ps);

		SyncManager manager = new SyncManager(adapter.getContext(), adapter.conference);
		// The sync record is built after the toggle, so getSyncPostData is read from the
		// presentation's new state.
		SyncData data = new SyncData();
		data.setDataId(ps.getId());
		data.setDataType("PresentationData");
		data.setPostData(ps.getSyncPostData());
		manager.add(data);
		manager.startSync();
	}
}
