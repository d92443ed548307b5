/*
 * Downloads the given URL into a file with the given name under the intro audio service's private
 * files directory, on whatever thread runs this task.
 */
package com.velnevio.mydefaultpname.service;

import com.velnevio.mydefaultpname.network.FileDownloader;

import java.io.File;

final class AudioDownloadTask
  implements Runnable
{
  final String fileName;
  final IntroAudioService introAudioService;
  final String url;

  AudioDownloadTask(IntroAudioService paramIntroAudioService, String paramString1, String paramString2)
  {
    this.introAudioService = paramIntroAudioService;
    this.url = paramString1;
    this.fileName = paramString2;
  }

  @Override
  public final void run()
  {
	  
    FileDownloader.download(this.url, new File(this.introAudioService.getFilesDir(), this.fileName).getAbsolutePath());
  }
}
