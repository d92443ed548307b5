/*
 * Confirms the image was saved with a toast on the share activity, then finishes that activity.
 */
package com.velnevio.mydefaultpname.bitly;

import com.velnevio.mydefaultpname.utils.ToastUtils;
import com.velnevio.sbi2016.R;

final class SaveSuccessRunnable implements Runnable {
	
	final PhotoRollSaveTask owner;

	SaveSuccessRunnable(PhotoRollSaveTask photoRollSaveTask) {
		owner = photoRollSaveTask;
	}

	@Override
	public final void run() {
		ToastUtils.showToast(owner.listener.activity, owner.listener.activity.getString(R.string.image_saved));
		owner.listener.activity.finish();
	}
}
