/*
 * Click listener bound to one presenter link; on a tap it starts a view intent for that link from
 * the presenter activity.
 */
package com.velnevio.mydefaultpname.presenters.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * A tap on a social badge of the presenter opens its link in the browser.
 */
final class SocialLinkListener implements View.OnClickListener {

	final PresenterView activity;
	final String url;

	SocialLinkListener(PresenterView activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	@Override
	public final void onClick(View v) {
		// Links are often given without a scheme, which the browser needs.
		String link = url.contains("://") ? url : "http://" + url;
		// A text with any scheme, such as https, is kept as given; a text without one gets http
		// put in front before parsing.
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
	}
}
