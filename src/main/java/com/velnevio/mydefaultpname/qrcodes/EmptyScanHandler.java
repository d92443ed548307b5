/*
 * Scan handler that ignores the scanned text and the conference, and only shows a long toast with
 * the unknown-code message.
 */
package com.velnevio.mydefaultpname.qrcodes;

import android.content.Context;
import android.widget.Toast;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.sbi2016.R;

/**
 * A scan that read no text: the user is told that the code is not known.
 */
final class EmptyScanHandler implements QrResultHandler {

	@Override
	public void handleScan(Context context, String contents, Conference conference) {
		Toast.makeText(context, context.getString(R.string.qr_scan_unknown), Toast.LENGTH_LONG).show();
	}
}
