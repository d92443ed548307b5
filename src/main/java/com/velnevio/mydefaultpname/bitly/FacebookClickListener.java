/*
 * Builds a send intent for the share popup's Facebook button and hands it, with the Facebook text,
 * to ShareableActivity.share.
 */
package com.velnevio.mydefaultpname.bitly;

import android.content.Intent;
import android.view.View;

/**
 * The Facebook button of the share popup: shares the item's Facebook text, with its image when
 * it has one for Facebook.
 */
final class FacebookClickListener implements View.OnClickListener {

	final ShareableActivity activity;

	FacebookClickListener(ShareableActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		Intent share = new Intent(Intent.ACTION_SEND);
		// A wildcard type lets apps that take images as well as text receive the share; without an
		// image, plain text narrows the choice of apps.
		share.setType(activity.shareable.hasFacebookImage() ? "*/*" : "text/plain");
		ShareableActivity.share(activity, activity.shareable.getFacebookExtra(), share, "Facebook", true);
	}
}
