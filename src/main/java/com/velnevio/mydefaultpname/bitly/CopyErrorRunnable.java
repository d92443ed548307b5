/*
 * Shows the copy-image error toast on the activity reached through the task's listener and then
 * finishes it, closing the share popup even though nothing was saved.
 */
package com.velnevio.mydefaultpname.bitly;

import com.velnevio.mydefaultpname.utils.ToastUtils;
import com.velnevio.sbi2016.R;

final class CopyErrorRunnable implements
        Runnable {
    final PhotoRollSaveTask owner;

    CopyErrorRunnable(PhotoRollSaveTask photoRollSaveTask) {
        owner = photoRollSaveTask;
    }
    
    @Override
    public final void run() {
    	ToastUtils.showToast(owner.listener.activity, owner.listener.activity.getString(R.string.copy_image_error));
		owner.listener.activity.finish();
    }
}
