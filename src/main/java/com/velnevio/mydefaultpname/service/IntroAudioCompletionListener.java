/*
 * When a MediaPlayer finishes playing, releases that player and stops the intro audio service, so
 * the service ends once its audio is done.
 */
package com.velnevio.mydefaultpname.service;

import android.media.MediaPlayer;

final class IntroAudioCompletionListener
  implements MediaPlayer.OnCompletionListener
{
  final IntroAudioService introAudioService;

  IntroAudioCompletionListener(IntroAudioService paramIntroAudioService)
  {
    this.introAudioService = paramIntroAudioService;
  }

  @Override
  public final void onCompletion(MediaPlayer paramMediaPlayer)
  {
    paramMediaPlayer.release();
    this.introAudioService.stopSelf();
  }
}
