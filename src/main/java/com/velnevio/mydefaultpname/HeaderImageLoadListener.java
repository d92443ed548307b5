/*
 * Image load callbacks for HomeActivity's header. A view is hidden when its load starts. On
 * success, a pre-draw listener is added to headerView and a PostLoadRunnable is posted to it.
 */
package com.velnevio.mydefaultpname;

import android.graphics.Bitmap;
import android.view.View;

import com.velnevio.mydefaultpname.image.ImageLoadListener;
import com.nostra13.universalimageloader.core.assist.FailReason;

final class HeaderImageLoadListener implements ImageLoadListener {
	final HomeActivity activity;
	
	HeaderImageLoadListener(HomeActivity activity) {
		
		this.activity = activity;
	}
	
	@Override
	public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		activity.headerView.getViewTreeObserver().addOnPreDrawListener(new PreDrawListener(this, view));
		activity.headerView.post(new PostLoadRunnable(this));
	}

	@Override
	public final void onLoadingFailed(String imageUri, View view,
			FailReason failReason) {}

	@Override
	public final void onLoadingStarted(View view) {
		// Nothing in onLoadingFailed shows the view again, so after a failed load it stays GONE.
		view.setVisibility(View.GONE);
	}
	
}
