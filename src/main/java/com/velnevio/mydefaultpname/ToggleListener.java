/*
 * Reads the tapped check's new state, mirrors it into the row's SettingsItem tag, then saves it by
 * option number. Account options go through the activity's account DAO and are then synced. Device
 * options go to the settings DAO and to the application-wide copy.
 */
package com.velnevio.mydefaultpname;

import android.view.View;
import android.widget.CompoundButton;

import com.velnevio.mydefaultpname.account.AccountDetails;

/**
 * Saves the setting of a settings row's check when it is tapped. Options 1 to 4 are account
 * settings (manual sync, share my info, save audio files, autoplay), stored with the account and
 * sent to the server; 5 (retina slides) and 6 (large files over cellular, the inverse of Wi-Fi
 * only) are device settings.
 */
final class ToggleListener implements View.OnClickListener {

	final SettingsActivity activity;
	final int option;

	ToggleListener(SettingsActivity activity, int option) {
		this.activity = activity;
		this.option = option;
	}

	@Override
	public final void onClick(View v) {
		// The view must be a CompoundButton whose tag is the row's SettingsItem; otherwise the
		// casts throw.
		boolean on = ((CompoundButton) v).isChecked();
		((SettingsItem) v.getTag()).checked = on;

		if (option <= 4) {
			AccountDetails account = activity.getAccountDetails();
			if (option == 1) {
				account.setManualSyncPref(on);
			} else if (option == 2) {
				account.setAccountShareFlag(on ? "1" : "0");
				account.setAccountShareOptionSet(true);
			} else if (option == 3) {
				account.setSaveAudioFiles(on);
			} else {
				account.setAutoPlayAudio(on);
			}
			activity.accountDao.update2(account);
			SettingsActivity.syncAccountDetails(activity);
		} else {
			if (option == 5) {
				activity.settingsInfo.setRetinaSlidesWhenAvailable(on);
				activity.settingsInfo.setRetinaSlidesOptionSet(true);
			} else {
				// Any option above 5 lands here; for example a checked cellular row stores
				// wifiOnly as false.
				activity.settingsInfo.setWifiOnly(!on);
				activity.settingsInfo.setWifiDownloadSet(true);
			}
			activity.settingsDao.update2(activity.settingsInfo);
			EventScribeApplication.setSettingsInfo(activity.settingsInfo);
		}
	}
}
