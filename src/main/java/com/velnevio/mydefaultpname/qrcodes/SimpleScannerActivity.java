/*
 * Scans a QR code, picks a QrResultHandler based on its text, and closes once that handler
 * returns. The camera and the result callback follow onResume and onPause. The titleExtra intent
 * string, when present, replaces the status text.
 */
package com.velnevio.mydefaultpname.qrcodes;

import android.os.Bundle;
import android.widget.TextView;

import com.velnevio.mydefaultpname.appusers.AppUserScanHandler;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.booths.BoothQrHandler;
import com.velnevio.mydefaultpname.tasks.TaskScannerHandler;
import com.velnevio.mydefaultpname.utils.StringUtils;
import com.velnevio.sbi2016.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.util.Arrays;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class SimpleScannerActivity extends BaseActivity implements ZXingScannerView.ResultHandler {

	private ZXingScannerView scannerView;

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
		// The handler is attached before the camera starts and cleared in onPause after it stops,
		// so no result arrives while the screen is paused.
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
	public final void handleResult(Result result) {
		
		String scannedResult = result.getText();
		
		QrResultHandler handler = null;
		
		// Checks run in this order and the first match wins: empty text, a taskid prefix
		// (case-sensitive), boothid anywhere in any case, appuser= anywhere, and otherwise
		// ScanResultRouter. So text that starts with taskid and also contains boothid goes to the
		// task handler.
		if(StringUtils.isEmpty(scannedResult)) {
			handler = new EmptyScanHandler();
		} 
		
		else if(scannedResult.startsWith("taskid")) {
			handler = new TaskScannerHandler();
		} 
		
		else if(scannedResult.toLowerCase().contains("boothid")) {
			handler = new BoothQrHandler();
		} 
		
		else if(scannedResult.contains("appuser=")) {
			handler = new AppUserScanHandler();
		}
		
		else {
			handler = new ScanResultRouter();
		}
		
		handler.handleScan(this, result.getText(), getConference());
		// The activity finishes as soon as the handler returns, whatever the handler did.
		finish();
	}
}
