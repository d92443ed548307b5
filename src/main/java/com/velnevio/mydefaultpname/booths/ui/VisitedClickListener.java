package com.velnevio.mydefaultpname.booths.ui;

import android.view.View;
import android.widget.ImageView;

import com.velnevio.mydefaultpname.dataset.BoothData;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.SyncManager;
import com.velnevio.mydefaultpname.utils.StringUtils;
import com.velnevio.sbi2016.R;

import de.greenrobot.event.EventBus;

/**
 * Toggles a booth's visited state when clicked.
 */
final class VisitedClickListener implements View.OnClickListener {
	
	/** The adapter. */
	final ExhibitorSearchAdapter adapter;
	
	/** The booth. */
	BoothData booth = null;

	/**
	 * Instantiates a new visited click listener.
	 *
	 * @param adapter The adapter that initialized the listener.
	 * @param booth The booth that contains the visited icon.
	 */
	public VisitedClickListener(ExhibitorSearchAdapter adapter, BoothData booth) {
		this.adapter = adapter;
		this.booth = booth;
	}

	/**
	 * Toggles the visited field between "0" and "1" and changes 
	 * the image displayed accordingly.
	 *
	 * @param v The view that the listener is attached to.
	 */
	
	@Override
	public final void onClick(View v) {
		if(StringUtils.isTrue(booth.getVisited())) {
			adapter.imageLoader.displayImage((ImageView)v, "drawable://" + R.drawable.visitedgray);
			booth.setVisited("0");
		} else {
			adapter.imageLoader.displayImage((ImageView)v, "drawable://" + R.drawable.visitedgreen);
			booth.setVisited("1");
		}
		
		adapter.boothFilter.update2(booth);
		EventBus.getDefault().post(new BoothVisitedEvent(booth));
		
		// Sync ----------------------------------------------------------------
		SyncManager sync = new SyncManager(adapter.getContext(), adapter.conference);
		SyncData data = new SyncData();
		data.setDataId(booth.getBoothID());
		data.setDataType("BoothData");
		data.setPostData(booth.getSyncPostData(adapter.accountDetails2));
		sync.add(data);
		sync.startSync();
		Navigator.startSync(adapter.getContext(), data);
	}
}
