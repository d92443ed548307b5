/*
 * Background job that downloads the FAQ at the given address to the target file's absolute path
 * through FileDownloader when a pool thread runs it.
 */
package com.velnevio.mydefaultpname.config;

import com.velnevio.mydefaultpname.network.FileDownloader;

import java.io.File;

final class FaqDownloadRunnable implements Runnable {
	
 final FaqDownloadTask owner;
 final String faq;
 final File file;
	
	FaqDownloadRunnable(FaqDownloadTask owner, 
            			String faq, 
            			File file) {
		this.owner = owner;
		this.faq = faq;
		this.file = file;
	}

	/**
	 * Download the FAQ to the target file.
	 */
	@Override
	public final void run() {
			FileDownloader.download(this.faq, file.getAbsolutePath());
	}
	
}
