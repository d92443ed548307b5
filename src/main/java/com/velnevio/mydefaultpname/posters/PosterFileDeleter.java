/*
 * Wraps one PosterData as a ListableItem. The title comes from the poster, the size is
 * PosterData.getFilesize formatted for display, and delete removes the cached images. Size and
 * delete walk the same QUALITIES and build the same URLs, so what is counted is what is removed.
 */
package com.velnevio.mydefaultpname.posters;

import android.text.format.Formatter;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.images.ImageCache;
import com.velnevio.mydefaultpname.listable.ListableItem;

import java.io.File;

/**
 * A poster as a row of downloaded content: its title and the size of its downloaded images, which
 * delete() removes from the image cache.
 */
public final class PosterFileDeleter extends ListableItem {

	private PosterData poster = null;

	public PosterFileDeleter(PosterData poster, Conference conference, int displayFlags) {
		super(conference, displayFlags);
		this.poster = poster;
	}

	@Override
	public String getTitle() {
		return poster.getPosterTitle();
	}

	@Override
	public String getFilesize() {
		return Formatter.formatShortFileSize(EventScribeApplication.getAppContext(), poster.getFilesize());
	}

	/**
	 * Deletes the downloaded poster images of every quality; thumbnails stay.
	 */
	public void delete() {
		for (String quality : PosterData.QUALITIES) {
			// A null account works here because the quality is always given.
			File file = ImageCache.getCachedFile(poster.getFilenameURL(null, null, null, quality, false));
			if (file != null) {
				file.delete();
			}
		}
	}
}
