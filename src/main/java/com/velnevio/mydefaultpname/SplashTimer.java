package com.velnevio.mydefaultpname;

import android.content.Intent;

import com.velnevio.mydefaultpname.utils.IntentFactory;

/**
 * Thread that waits four seconds and then opens the target screen unless back was pressed.
 */
final class SplashTimer extends Thread {

  /** The splash shown now: a splash recreated on rotation takes the place of the first. */
  volatile SplashActivity activity;

  SplashTimer(SplashActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    try {
      // An interrupted sleep is ignored, so the launch check still runs early.
      sleep(4000);
    } catch (Exception ignored) {
    }

    // Without this check, pressing back during the wait would still open the next screen.
    if (!activity.backPressed) {
      Intent launch = IntentFactory.createHomeIntent(activity,
          activity.getAccountDetails(), activity.getSettingsInfo());
      activity.startActivity(launch);
      activity.finish();
    }
  }
}
