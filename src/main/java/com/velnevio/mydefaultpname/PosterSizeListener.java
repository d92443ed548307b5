/*
 * Turns the tapped index into a quality value, marks the choice as made and writes the account
 * through the settings activity's DAO.
 */
package com.velnevio.mydefaultpname;

import android.content.DialogInterface;

import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.posters.PosterData;

/**
 * Saves the chosen poster download quality (medium, large, jumbo) with the account and closes the
 * dialog.
 */
final class PosterSizeListener implements DialogInterface.OnClickListener {

	final SettingsActivity activity;

	PosterSizeListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		AccountDetails account = activity.getAccountDetails();
		// The index points straight into PosterData.QUALITIES, so the dialog's items must be in
		// the same order and number as that array. An index past its end throws.
		account.setPosterQuality(PosterData.QUALITIES[which]);
		account.setPosterQualitySet(true);
		// The write goes through the activity's DAO, which this class does not close.
		activity.accountDao.update2(account);
		dialog.dismiss();
	}
}
