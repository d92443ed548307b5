/*
 * Runs the QR login request off the main thread for LoginScannerActivity. It reads that activity's
 * loginParams, userParams and app info, and writes progressDialog and savedOrientation back to it.
 * onPreExecute shows a progress dialog and switches to sensor orientation. doInBackground posts
 * the request and returns null on success or an error message. onPostExecute restores the
 * orientation and then either opens the banner screen or shows the error.
 */
package com.velnevio.mydefaultpname.qrcodes;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.navigation.NavigationIntents;
import com.velnevio.mydefaultpname.network.FileDownloader;
import com.velnevio.mydefaultpname.utils.AndroidVersionUtils;
import com.velnevio.mydefaultpname.utils.MiscUtils;
import com.velnevio.mydefaultpname.utils.TrackingUtils;
import com.velnevio.mydefaultpname.xmlimport.AccountDetailsParser;
import com.velnevio.sbi2016.R;

import java.sql.SQLException;

final class LoginTask extends AsyncTask<Void, Void, String> {

	/**
	 * All state the task shares lives on this activity, which it holds for the task's whole life.
	 */
	final LoginScannerActivity activity;

	LoginTask(LoginScannerActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final String doInBackground(Void... arg0) {
        return performLogin();
    }

    @Override
    protected final void onPostExecute(String errorDescription) {
        if (isCancelled()) {
        	return;
        } else {
            // The dialog is hidden rather than dismissed, and onPreExecute only creates one when
            // the field is null, so the next task shows this same instance again.
            if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            	activity.progressDialog.hide();
            }
            activity.setRequestedOrientation(activity.savedOrientation );
            
            // performLogin returns null only on success; any other value is a message meant for
            // the user.
            if (errorDescription == null) {
                NavigationIntents.getInstance();
				Intent banner = NavigationIntents.createBannerIntent(activity);
				activity.startActivity(banner);
		        activity.finish();
            } else {
                AndroidVersionUtils.startLoginError(activity, null, errorDescription);
            }
        }
    }

    @Override
    protected final void onPreExecute() {
    	// Saved on the activity so that both onPostExecute and ScannerCancelListener can restore
    	// it.
    	activity.savedOrientation = activity.getRequestedOrientation();
    	activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        // Created once per activity; later tasks reuse the dialog together with its cancel
        // listener.
        if (activity.progressDialog == null) {
        	activity.progressDialog = new ProgressDialog(activity);
        	activity.progressDialog.setMessage(activity.getString(R.string.connecting_prompt));
        	activity.progressDialog.setIndeterminate(true);
        	activity.progressDialog.setCancelable(true);
        	activity.progressDialog.setOnCancelListener(new ScannerCancelListener(activity));
        }
        activity.progressDialog.show();
    }

    private String performLogin() {
        // Returns a message before any request is built if no network is reported.
        if(!MiscUtils.isNetworkAvailable(EventScribeApplication.getAppContext())) {
            return "Internet Connection is down.  Please check internet and try again later.";
        }
        AccountDetailsParser parser = new AccountDetailsParser(activity, activity.getConference());
        new FileDownloader(activity, activity.getConference());
		// The body is loginParams, then eventID and clientID, then userParams; for example aid=X
		// with event E, client C and an empty userParams gives aid=X&eventID=E&clientID=C.
		StringBuilder loginParams = new StringBuilder();
		loginParams.append(activity.loginParams);
		loginParams.append("&eventID=");
		loginParams.append(activity.getAppInfo().getEventID());
		loginParams.append("&clientID=");
		loginParams.append(activity.getAppInfo().getClientID());
		loginParams.append(activity.userParams);
        // The response is fed to the parser; any exception during the post is logged and turned
        // into the generic login error.
        try {FileDownloader.postRequest( "www.eventapp.example/app/accounts/launchpad2015-03.asp", loginParams.toString(), parser);

        } catch (Exception e) {
        	e.printStackTrace();
        	return "Error logging in.  Please make sure you have an internet connection by opening your browser and then try again.";
        }
        // Missing account details are reported with the same message as a failed post.
        if (parser.getAccountDetails() == null) {
            return "Error logging in.  Please make sure you have an internet connection by opening your browser and then try again.";
        }
        // Success needs account details and no account errors; otherwise the parser's error text
        // is returned for onPostExecute to show.
        if (parser.getAccountErrors() == null) {
            EventScribeApplication.setAccountDetails(parser.getAccountDetails());
			AppInfo appInfo = activity.getAppInfo();
			appInfo.setLoggedIn(true);

			TrackingUtils.registerLogin(appInfo.getEventID(),appInfo.getClientID());
			
			try {
				activity.getDatabaseHelper().getAppInfoDao().update(appInfo);
			} catch (SQLException e) {
				// it's ok that the db didn't update the loggedin flag, the login went through
				activity.handleDatabaseError();
			}
            
            //When they scan the code to login they should go straight to the banner page.
            return null;
        }
        return parser.getAccountErrors();
    }
}
