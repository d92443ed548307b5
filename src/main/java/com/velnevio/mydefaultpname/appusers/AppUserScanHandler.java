/*
 * Looks up the scanned account id in the event's AppUser table, then opens that user's profile or
 * shows a toast when there is no such user.
 */
package com.velnevio.mydefaultpname.appusers;

import android.content.Context;
import android.widget.Toast;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.dataset.AppUser;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.qrcodes.QrResultHandler;
import com.velnevio.mydefaultpname.utils.IntentFactory;
import com.velnevio.sbi2016.R;

/**
 * Another attendee's badge code ("appuser=" and the "|"-separated fields, the account id first):
 * that app user's profile opens.
 */
public final class AppUserScanHandler implements QrResultHandler {

	@Override
	public void handleScan(Context context, String contents, Conference conference) {
		// 8 is the length of "appuser=", so the text after its last occurrence is decoded and cut
		// at the first "|", which is escaped because split takes a regex. A decoded "42|Jane|Doe"
		// yields "42".
		String accountId = IntentFactory.decode(contents.substring(contents.lastIndexOf("appuser=") + 8)).split("\\|")[0];
		AppUserDao dao = new AppUserDao(context, conference);
		AppUser user = dao.queryById(accountId);
		// The DAO is closed before navigating, so no database handle stays open while the profile
		// screen starts.
		dao.close();
		if (user == null) {
			Toast.makeText(context, context.getString(R.string.qr_scan_unknown), Toast.LENGTH_LONG).show();
		} else {
			Navigator.openAppUser(context, user);
		}
	}
}
