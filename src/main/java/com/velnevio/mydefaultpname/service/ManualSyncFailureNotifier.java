/*
 * Shows a long toast with the internet-not-ready message, using the manual sync service both as
 * the toast's context and as the source of the string.
 */
package com.velnevio.mydefaultpname.service;

import android.widget.Toast;

import com.velnevio.sbi2016.R;

final class ManualSyncFailureNotifier
  implements Runnable
{
  final ManualSyncService manualSyncService;

  ManualSyncFailureNotifier(ManualSyncService paramManualSyncService)
  {
    this.manualSyncService = paramManualSyncService;
  }

  @Override
  public final void run()
  {
    Toast.makeText(this.manualSyncService, this.manualSyncService.getString(R.string.internet_not_ready), Toast.LENGTH_LONG).show();
  }
}
