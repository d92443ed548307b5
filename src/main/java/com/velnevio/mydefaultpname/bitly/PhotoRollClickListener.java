/*
 * Starts the photo roll save on a new thread when the shareable has a file, otherwise shows an
 * unavailable toast and leaves the popup open.
 */
package com.velnevio.mydefaultpname.bitly;

import android.view.View;

import com.velnevio.mydefaultpname.utils.ToastUtils;
import com.velnevio.sbi2016.R;

final class PhotoRollClickListener implements
View.OnClickListener
{

    final ShareableActivity activity;

    PhotoRollClickListener(ShareableActivity shareable1)
    {
        activity = shareable1;
    }

    @Override
    public final void onClick(View view)
    {
		if(activity.shareable.getShareFile() != null){
			new Thread(new PhotoRollSaveTask(this)).start();
		}else{
			ToastUtils.showToast(activity, activity.getString(R.string.image_unavailable));
		}
      
    }
}
