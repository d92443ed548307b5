/*
 * Strategy interface: each handler gets the context to act in, the scanned text and the current
 * conference.
 */
package com.velnevio.mydefaultpname.qrcodes;

import android.content.Context;

import com.velnevio.mydefaultpname.conference.Conference;

/**
 * Acts on the text of a scanned QR code; SimpleScannerActivity picks one by the code's form.
 */
public interface QrResultHandler {

	void handleScan(Context context, String contents, Conference conference);
}
