/*
 * Handles a scanned exhibitor code. It takes a booth id from the scan text and looks it up among
 * the conference event's booths. On a match it opens the exhibitor hub screen; otherwise it opens
 * the raw scan text as a URL.
 */
package com.velnevio.mydefaultpname.booths;

import android.content.Context;
import android.os.Bundle;

import com.velnevio.mydefaultpname.activities.ActivityLauncher;
import com.velnevio.mydefaultpname.activities.ActivityType;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.data.QueryParams;
import com.velnevio.mydefaultpname.dataset.BoothData;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.qrcodes.QrResultHandler;

import java.util.List;

/**
 * Handles scanned exhibitor QR codes.
 */
public final class BoothQrHandler implements QrResultHandler {
	
	/**
	 * Open the exhibitor hub for the scanned booth, or follow the scanned link
	 * when no such booth exists.
	 */
	@Override
	public void handleScan(Context context, String results, Conference conference) {
		// Takes everything after the last "=", so "...?boothID=123" gives "123". With no "=",
		// lastIndexOf returns -1 and the whole text is used as the id.
		String boothId = results.substring(results.lastIndexOf("=") + 1);

		BoothDao dao = new BoothDao(context, conference);
		QueryParams params = new QueryParams();
		params.equalTo("appEventID", conference.getEventId());
		params.equalTo("boothID", boothId);
		List<BoothData> boothList = dao.queryList(params);

		if (boothList.size() > 0) {
			Bundle b = new Bundle();
            // The id passed on is read from the stored row and placed under the bundle key
            // "boothId".
            b.putString("boothId", boothList.get(0).getBoothID());
			context.startActivity(ActivityLauncher.createIntent(context, ActivityType.EXHIBITOR_HUB, b));
		} else {
			Navigator.openUrl(context, results);
		}
		dao.close();
	}
}
