/*
 * Shares the shareable's tweet text through the Twitter share intent from MiscUtils, telling it
 * whether a file exists.
 */
package com.velnevio.mydefaultpname.bitly;

import android.content.Intent;
import android.view.View;

import com.velnevio.mydefaultpname.utils.MiscUtils;

final class TweetClickListener implements
View.OnClickListener
{

    final ShareableActivity activity;

    TweetClickListener(ShareableActivity shareable1)
    {
        activity = shareable1;
    }

    @Override
    public final void onClick(View view)
    {
        final String tweet = activity.shareable.getTweetExtra();
		
		Intent share = MiscUtils.createTwitterShareIntent(activity.getPackageManager(), activity.shareable.getShareFile() != null ? true : false);
		
		// If that intent is null, share() falls back to a generic chooser; otherwise the file is
		// attached when present.
		ShareableActivity.share(activity, tweet, share, "Tweet", false);
      
    }
}
