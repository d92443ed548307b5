/*
 * Share popup for one Shareable read from the launching intent. onCreate looks up a stored short
 * URL for the item and wires the tweet, Facebook, email and photo roll buttons to listeners that
 * hold this activity and read its shareable field. The static share() helper finishes the activity
 * once a chooser is started, and copyToPhotoRoll() saves a file to the public pictures folder.
 */
package com.velnevio.mydefaultpname.bitly;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.velnevio.mydefaultpname.utils.FileUtils;
import com.velnevio.sbi2016.R;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class ShareableActivity extends Activity {

	
	/**
	 * Set in onCreate before any listener exists; listeners read it directly.
	 */
	Shareable shareable = null;

	int shareCount = 0;

	/**
	 * Copies the file into the public pictures folder and lets the media
	 * scanner know about it.
	 */
	static void copyToPhotoRoll(ShareableActivity activity, File file) throws IOException {
		File picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		// Names the copy by the current time to the second, plus whatever extension FileUtils
		// returns for the source path.
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		File photo = new File(picturesDir, timeStamp + FileUtils.getExtension(file.getAbsolutePath()));
		FileUtils.copyFile(file, photo);
		Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		scanIntent.setData(Uri.fromFile(photo));
		activity.sendBroadcast(scanIntent);
	}

	/**
	 * Shows a chooser for the share intent, or for a generic send intent if
	 * none is passed, and closes the activity.
	 */
	static void share(ShareableActivity activity, String textPart, Intent share, String shareString, boolean isFacebook) {
		File shareImage = activity.shareable.getShareFile();

		if (share == null) {
			share = new Intent(Intent.ACTION_SEND);
			share.setAction(Intent.ACTION_SEND);
			share.setType("*/*");
			share.putExtra(Intent.EXTRA_TEXT, textPart);
			
			if (shareImage != null) {
				share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(shareImage));
			}
			
			activity.startActivity(Intent.createChooser(share, shareString));

		} else {
			
			if (textPart != null) {
				share.putExtra(Intent.EXTRA_TEXT, textPart);
			}
			
			// For Facebook without a dedicated image the text also goes in title and subject and
			// no file is attached; other cases attach the file when present.
			if (isFacebook && !activity.shareable.hasFacebookImage()) {
				share.putExtra(Intent.EXTRA_TITLE, textPart);
				share.putExtra(Intent.EXTRA_SUBJECT, textPart);
				
			} else if ( shareImage != null) {		
				share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(shareImage));
			}
			
			activity.startActivity(Intent.createChooser(share, shareString));
		}
		
		// Runs after either chooser starts, so every share closes the popup.
		activity.finish();
	}

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		

		
		shareable =  (Shareable) getIntent().getSerializableExtra("shareable");
		
		setContentView(R.layout.share_popup);
		
		// No short-URL lookup is made for these two types.
		if (!shareable.getDataType().equals(BitlyData.NOT_AVAILABLE)
				&& !shareable.getDataType().equals(BitlyData.POSTER_SPEAKER_DATA)) {

			BitlyDao bStore = new BitlyDao(getApplicationContext());
			HashMap<String, String> hm = new HashMap<String, String>();
			hm.put("dataId", shareable.getDataId());
			hm.put("dataType", shareable.getDataType());
			hm.put("appEventID", shareable.getAppEventId());

			// An SQLException leaves the shareable without short-URL data and shows no toast.
			try {
				BitlyData bData = bStore.findFirst(hm);
				if (bData != null) {
					shareable.setBitlyData(bData);
				} else {
					Toast.makeText(this,
							"No bitly URL available.", Toast.LENGTH_LONG)
							.show();
				}
			} catch (SQLException e) {

			}

			bStore.close();

		}

		findViewById(R.id.tweet).setOnClickListener(new TweetClickListener(this));
		
		findViewById(R.id.facebook).setOnClickListener(new FacebookClickListener(this));
		
		findViewById(R.id.email).setOnClickListener(new EmailClickListener(this));
		
		// The photo roll button is made visible and clickable only for items that support it.
		if(shareable.hasPhotoRoll()){
			View photoRoll = findViewById(R.id.photoroll);
			photoRoll.setVisibility(View.VISIBLE);
			photoRoll.setOnClickListener(new PhotoRollClickListener(this));
		}
		
	}
	
	
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
