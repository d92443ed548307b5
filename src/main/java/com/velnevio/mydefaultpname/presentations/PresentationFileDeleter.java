/*
 * Adapts a PresentationData to the ListableItem row used for downloaded content, reporting the
 * on-disk size of its slides and removing them. The size and the deletion derive the same
 * cached-file URLs from the presentation, so what is counted is what gets deleted.
 */
package com.velnevio.mydefaultpname.presentations;

import android.text.format.Formatter;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.images.ImageCache;
import com.velnevio.mydefaultpname.listable.ListableItem;

import java.io.File;

/**
 * A presentation as a row of downloaded content: its title and the size of its downloaded
 * slides, which delete() removes from the image cache.
 */
public final class PresentationFileDeleter extends ListableItem {

	private PresentationData presentation = null;

	public PresentationFileDeleter(PresentationData presentation, Conference conference, int displayFlags) {
		super(conference, displayFlags);
		this.presentation = presentation;
	}

	@Override
	public String getTitle() {
		return presentation.getTitle();
	}

	@Override
	public String getFilesize() {
		// Formats the byte sum from PresentationData.getFilesize with Android's short,
		// locale-dependent size format, using the application context.
		return Formatter.formatShortFileSize(EventScribeApplication.getAppContext(), presentation.getFilesize());
	}

	/**
	 * Deletes the downloaded slides of both slide sets; thumbnails stay.
	 */
	public void delete() {
		delete(presentation.getSlidesCount(), false);
		delete(presentation.getUpdatedSlidesCount(), true);
	}

	private void delete(String count, boolean updated) {
		int slides;
		try {
			// A null or non-numeric count throws here, and nothing is deleted from that set.
			slides = Integer.parseInt(count);
		} catch (NumberFormatException e) {
			return;
		}
		for (int i = 1; i <= slides; i++) {
			File file = ImageCache.getCachedFile(presentation.getFilenameURL(String.valueOf(i), updated));
			if (file != null) {
				// The boolean result of File.delete is not checked.
				file.delete();
			}
		}
	}
}
