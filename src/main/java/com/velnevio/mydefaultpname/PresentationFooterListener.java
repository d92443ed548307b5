/*
 * The listener reads the display activity's presentation and presentationManager fields directly,
 * so both must be set before a footer button can fire.
 */
package com.velnevio.mydefaultpname;

import android.content.Intent;

import com.velnevio.mydefaultpname.menu.MenuListener;
import com.velnevio.mydefaultpname.presentations.Presentation;

/**
 * Told when a footer button of the presentation screen is tapped. The slides button (48) opens
 * the slide show when every slide is downloaded, or else the slide download, for the slide set
 * the screen counts (the updated set when it has slides). After any button the screen's
 * presentation is read again, so that what the button changed (a bookmark, a download) shows
 * from then on.
 */
final class PresentationFooterListener implements MenuListener {

	final PresentationDisplayActivity activity;

	PresentationFooterListener(PresentationDisplayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMenuItemSelected(String id) {
		// Footer items are identified by string ids. Only "48" has an action here; every other id
		// leads straight to the refresh.
		if ("48".equals(id)) {
			Presentation presentation = activity.presentation;
			// Any non-zero count of updated slides switches the whole flow to the updated set.
			// With 0 updated slides, the original set is checked and shown.
			boolean updatedSlides = presentation.getSlidesCount(true) != 0;
			// The same flag chooses the download check and is passed on, so the slide show or the
			// downloader works on the same set.
			Intent intent = new Intent(activity, presentation.slidesDownloaded(updatedSlides)
					? SlideShowActivity.class : SlideDownloader.class);
			intent.putExtra("presentationID", presentation.getId());
			intent.putExtra("updatedSlides", updatedSlides);
			activity.startActivity(intent);
		}
		activity.presentationManager.refresh(activity.presentation);
	}
}
