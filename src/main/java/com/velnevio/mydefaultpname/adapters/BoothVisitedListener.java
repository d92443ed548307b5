/*
 * Handles a tap on a booth's visited mark by flipping the flag between "1" and "0" and swapping
 * the gray and green icons. It stores the booth through the adapter's BoothDao, then queues a
 * BoothData sync record and starts syncing.
 */
package com.velnevio.mydefaultpname.adapters;

import android.view.View;
import android.widget.ImageView;

import com.velnevio.mydefaultpname.dataset.BoothData;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.SyncManager;
import com.velnevio.mydefaultpname.utils.StringUtils;
import com.velnevio.sbi2016.R;

final class BoothVisitedListener implements View.OnClickListener {

	final BoothListAdapter adapter;
	BoothData booth = null;
	
	public BoothVisitedListener(BoothListAdapter adapter, BoothData booth) {
		this.adapter = adapter;
		this.booth = booth;
	}


	@Override
	public final void onClick(View v) {
		// The icon is chosen from the flag before it changes, so the image shows the state after
		// the tap.
		if (StringUtils.isTrue(booth.getVisited())) {
			adapter.imageLoader.displayImage((ImageView) v, "drawable://" + R.drawable.visitedgray);
			booth.setVisited("0");
		} else {
			adapter.imageLoader.displayImage((ImageView) v, "drawable://" + R.drawable.visitedgreen);
			booth.setVisited("1");
		}
		// The local update runs before the sync record is built, so both carry the new visited
		// flag.
		adapter.boothFilter.update2(booth);

		SyncManager sm = new SyncManager(adapter.getContext(), adapter.conference);
		SyncData sd = new SyncData();
		sd.setDataId(booth.getBoothID());
		sd.setDataType("BoothData");
		// The post data comes from the changed booth and the adapter's account details.
		sd.setPostData(booth.getSyncPostData(adapter.accountDetails));
		sm.add(sd);
		sm.startSync();
		Navigator.startSync(adapter.getContext(), sd);
	}
	
}
