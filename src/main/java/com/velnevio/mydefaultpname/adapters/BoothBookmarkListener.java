/*
 * Handles a tap on a booth's bookmark star by flipping the flag between "1" and "0" and swapping
 * the star. It stores the booth through the adapter's BoothDao, then queues a BoothData sync
 * record and starts syncing.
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

final class BoothBookmarkListener implements View.OnClickListener {

	final BoothListAdapter adapter;
	BoothData booth = null;
	
	public BoothBookmarkListener(BoothListAdapter adapter, BoothData booth) {
		this.adapter = adapter;
		this.booth = booth;
	}

	@Override
	public final void onClick(View v) {
		if (StringUtils.isTrue(booth.getBookmarked())) {
			adapter.imageLoader.displayImage((ImageView) v, "drawable://" + R.drawable.gemiconstargray);
			booth.setBookmarked("0");
		} else {
			adapter.imageLoader.displayImage((ImageView) v, "drawable://" + R.drawable.gemiconstaryellow);
			booth.setBookmarked("1");
		}
		// The local update runs before the sync record is built, so the stored booth and the
		// posted data carry the same flag.
		adapter.boothFilter.update2(booth);
		
		SyncManager sm = new SyncManager(adapter.getContext(), adapter.conference);
		SyncData sd = new SyncData();
		sd.setDataId(booth.getBoothID());
		sd.setDataType("BoothData");
		// The post data is built from the booth after its flag has changed, using the account
		// details the adapter read at construction.
		sd.setPostData(booth.getSyncPostData(adapter.accountDetails));
		sm.add(sd);
		// Sync is started both through this SyncManager and through Navigator with the same
		// record.
		sm.startSync();
		Navigator.startSync(adapter.getContext(), sd);
	}

}
