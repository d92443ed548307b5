/*
 * Shows a long toast with the sync-success message, using the manual sync service both as the
 * toast's context and as the source of the string.
 */
package com.velnevio.mydefaultpname.service;

import android.widget.Toast;

import com.velnevio.sbi2016.R;

final class ManualSyncSuccessNotifier
  implements Runnable
{
  final ManualSyncService manualSyncService;

  ManualSyncSuccessNotifier(ManualSyncService paramManualSyncService)
  {
    this.manualSyncService = paramManualSyncService;
  }

  @Override
  public final void run()
  {
    Toast.makeText(this.manualSyncService, this.manualSyncService.getString(R.string.sync_success), Toast.LENGTH_LONG).show();
  }
}
