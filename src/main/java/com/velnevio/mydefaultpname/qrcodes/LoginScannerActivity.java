/*
 * Scans a QR code, turns its text into login request parameters and hands them to LoginTask.
 * handleResult fills loginParams and userParams, which LoginTask reads from this activity;
 * LoginTask also writes progressDialog and savedOrientation back here. onStop cancels any running
 * task. A payload that cannot be turned into parameters shows a toast and closes the screen.
 */
package com.velnevio.mydefaultpname.qrcodes;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.TextView;

import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.utils.IntentFactory;
import com.velnevio.mydefaultpname.utils.ToastUtils;
import com.velnevio.sbi2016.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class LoginScannerActivity extends BaseActivity implements ZXingScannerView.ResultHandler {

	private ZXingScannerView scannerView;
	ProgressDialog progressDialog = null;
	LoginTask loginTask = null;
	/**
	 * Start of the request body; handleResult always sets it before startLogin runs.
	 */
	String loginParams;
	/**
	 * Appended after the event and client IDs, so any non-empty value must begin with an
	 * ampersand; it stays empty on the appuser path.
	 */
	String userParams = "";
    // saved device orientation
    int savedOrientation;

	@Override
	protected final void setupActionBar() {};

	@Override
	protected final boolean isFullScreen() {
		return true;
	}

	@Override
	public void onCreate(Bundle state) {
		super.onCreate(state);
		setContentView(R.layout.qrscan);
		
		scannerView = (ZXingScannerView) findViewById(R.id.scanner_view);
		// Only QR codes are decoded.
		scannerView.setFormats(Arrays.asList(BarcodeFormat.QR_CODE));
		
		String title =	getIntent().getStringExtra("titleExtra");
		if(title != null) {
			TextView qrScanDesc = (TextView) findViewById(R.id.status_view);
			qrScanDesc.setText(title);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The handler is attached before the camera starts, and onPause detaches it after the
		// camera stops, so results only arrive while the screen is resumed.
		scannerView.setResultHandler(this);
		scannerView.startCamera();         
	}

	@Override
	public void onPause() {
		super.onPause();
		scannerView.stopCamera();
		scannerView.setResultHandler(null);
	}

	@Override
	public void onStop() {
		super.onStop();
		if (loginTask != null) {
			loginTask.cancel(true);
		}
	}

	@Override
	public final void handleResult(Result result) {
		String contents = result.getText();

		if(contents.startsWith("iddqd=")) {
			// Everything after the last marker is decoded with IntentFactory and compared with two
			// fixed values; each match sets its own fixed parameters, and any other value is
			// rejected.
			String scannedLogin = IntentFactory.decode( contents.substring( contents.lastIndexOf("iddqd=")+6) );
			if ("ETSC|51|PATGC|12|1".equals(scannedLogin)) {
				loginParams = "password=PASSWORD_PLACEHOLDER_1";
				userParams = "&Username=user.one@mail.example";
				startLogin();
			} 
			else if ("ETSC|50|PATGC|12|1".equals(scannedLogin)) {
				loginParams = "password=PASSWORD_PLACEHOLDER_2";
				userParams = "&Username=user.two@mail.example";
				startLogin();
			} 
			else {
				showUnrecognizedLogin();
			}
		} 
		else {
			// If the marker is absent, lastIndexOf gives -1 and codeStart is 7, so this guard
			// rejects only contents shorter than seven characters; the rest is rejected below
			// unless the split yields the right shape.
			int codeStart = contents.lastIndexOf("appuser=")+8;
			if (codeStart > contents.length()) {
				showUnrecognizedLogin();
				return;
			}
			String[] loginCode = IntentFactory.decode(contents.substring(codeStart)).split("\\|");

			// An accepted code has exactly six pipe-separated fields, the last equal to "1", and
			// only the first field is sent, URL-encoded as aid; for example a1|b|c|d|e|1 gives
			// aid=a1.
			if (loginCode.length==6 && loginCode[5].equals("1")) {
				try {
					loginParams = "aid="+URLEncoder.encode(loginCode[0], "UTF-8");
				} catch (UnsupportedEncodingException e) {
					showUnrecognizedLogin();
					return;
				}
				startLogin();
			} else {
				showUnrecognizedLogin();
			}
		}
	}

	private void showUnrecognizedLogin() {
		ToastUtils.showToast(this,getString(R.string.unrecognized_login_qr));
		// The scanner closes after the toast, so the user has to reopen it to try again.
		finish();
	}

	private void startLogin() {
		loginTask = new LoginTask(this);
		loginTask.execute();
	}

}
