/*
 * Prefetch step for the FAQ named in the config. isAvailable accepts only a non-empty value that
 * FileUtils considers downloadable. fetch resolves the target file in the public Downloads
 * directory by the FAQ's file name and hands the download to the shared executor.
 */
package com.velnevio.mydefaultpname.config;

import android.os.Environment;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.prefetch.PrefetchStep;
import com.velnevio.mydefaultpname.threads.ThreadPools;
import com.velnevio.mydefaultpname.utils.FileUtils;
import com.velnevio.mydefaultpname.utils.StringUtils;

import java.io.File;

/**
 * Downloads the FAQ document to the public Downloads directory.
 * 
 *
 */
public final class FaqDownloadTask implements PrefetchStep {

	private Conference conference;
	
	public FaqDownloadTask(Conference conference) {
		this.conference = conference;
	}
	
	@Override
	public final boolean isAvailable() {
		
		// Requires a loaded config; a Conference whose config is null makes this throw
		// NullPointerException.
		String faq = conference.getConfig().getFaq();
		
		return (StringUtils.isNotEmpty(faq) && FileUtils.isDownloadable(faq));
	}

	@Override
	public final boolean fetch() {

		String faq = conference.getConfig().getFaq();
		
		File path = Environment
				.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
		File toSave = new File(path, FileUtils.getFileName(faq));
		
		// Skips the download when a file with that name already exists, so an older copy with the
		// same name is kept.
		if (!toSave.exists()) {
			ThreadPools.executor.execute(new FaqDownloadRunnable(this, faq, toSave));
		}

		/** 
		 * Always reports success; the download runs in the background.
		 */
		return true;
	}
	
}
