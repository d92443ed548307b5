/*
 * Cancelling the login progress dialog restores the orientation saved in onPreExecute and cancels
 * the running LoginTask, if there is one.
 */
package com.velnevio.mydefaultpname.qrcodes;

import android.content.DialogInterface;

final class ScannerCancelListener implements DialogInterface.OnCancelListener {

	final LoginScannerActivity activity;

	ScannerCancelListener(LoginScannerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
    	activity.setRequestedOrientation(activity.savedOrientation);
        if (activity.loginTask != null) {
        	activity.loginTask.cancel(true);
        }
    }
}
