/*
 * Click handler for HomeActivity that opens messages by calling gotoMessages with null instead of
 * the view.
 */
package com.velnevio.mydefaultpname;

import android.view.View;

final class MessagesClickListener implements View.OnClickListener {
	final HomeActivity activity;
	
	MessagesClickListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.gotoMessages(null);
	}

}
