/*
 * Pairs a PageData with the icon that EventInfoAdapter shows beside it; every item gets the same
 * gemmoreinfo drawable.
 */
package com.velnevio.mydefaultpname;

import com.velnevio.mydefaultpname.dataset.PageData;
import com.velnevio.sbi2016.R;

final class EventInfoPageItem {
	final EventInfoActivity activity;
	PageData page;
	int iconResId;
	
	public EventInfoPageItem(final EventInfoActivity activity, final PageData page) {
		this.activity = activity;
		this.page = page;
		iconResId = R.drawable.gemmoreinfo;
	}
}
