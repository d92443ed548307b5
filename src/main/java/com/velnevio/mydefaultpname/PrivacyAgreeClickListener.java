/*
 * Marks the account as signed, writes it with a short-lived AccountDao, then sends an empty
 * message 0 to the activity's handler.
 */
package com.velnevio.mydefaultpname;

import android.view.View;

import com.velnevio.mydefaultpname.account.AccountDao;

/**
 * Saves that the user agreed to the terms, then lets the terms screen's handler move on.
 */
final class PrivacyAgreeClickListener implements View.OnClickListener {
	final PrivacyActivity activity;

	PrivacyAgreeClickListener(PrivacyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.getAccountDetails().setPrivacySigned(true);
		AccountDao accountDao = new AccountDao(activity);
		accountDao.update2(activity.getAccountDetails());
		// The DAO is closed right after its single update.
		accountDao.close();
		// Sent only after the write returns, so the handler runs once the agreement is stored.
		activity.handler.sendEmptyMessage(0);
	}
}
