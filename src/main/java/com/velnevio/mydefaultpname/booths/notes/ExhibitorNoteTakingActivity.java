/*
 * Popup for writing a text note, and recording or playing an audio note, about the booth passed in
 * the intent under "boothExtra". onCreate loads the single stored note for that booth and company,
 * or builds a new note with a random id. save copies the text into the note, queues and starts a
 * sync, writes the note locally, posts ExhibitorNotesTag on the event bus and closes. The recorder
 * and player fields are shared by the button handlers and released in onPause.
 */
package com.velnevio.mydefaultpname.booths.notes;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velnevio.mydefaultpname.actionbar.ToolbarActivity;
import com.velnevio.mydefaultpname.dataset.BoothData;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.SyncManager;
import com.velnevio.mydefaultpname.utils.AndroidVersionUtils;
import com.velnevio.sbi2016.R;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.UUID;

public class ExhibitorNoteTakingActivity extends ToolbarActivity {

	BoothData booth = null;
	ExhibitorNotesDao notesDao = null;
	/**
	 * Holds the note being edited; after onCreate it is never null, because either the lookup or
	 * the fallback assigns it.
	 */
	ExhibitorNotesData notes = null;
	EditText noteEditor = null;
	
	// Sound recording/playback
	private MediaRecorder recorder = null;
	private MediaPlayer player = null;
	TextView playButton = null;
	
	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		if (AndroidVersionUtils.isHoneycombOrLater()) {
			// Keeps the popup open when the user taps outside it; the call exists only from
			// Honeycomb on, hence the version check and the NewApi suppression.
			setFinishOnTouchOutside(false);
		}
		
		setContentView(R.layout.exhibitor_notetaking_popup);
		
		Intent thisIntent = getIntent();
		// A missing extra leaves booth null, and onCreate then fails at the first lookup below.
		booth = (BoothData) thisIntent.getSerializableExtra("boothExtra");
		notesDao = new ExhibitorNotesDao(getApplicationContext(), getConference());
		noteEditor = (EditText) findViewById(R.id.exNoteET);
		
		// See if there is existing data
		HashMap<String, String> keyvals = new HashMap<String, String>();
		keyvals.put("notesBoothID", booth.getBoothID());
		keyvals.put("notesCompanyID", booth.getCompanyID());
		try {
			// findNote throws SQLException unless exactly one row matches, so both a missing note
			// and duplicate notes lead to a fresh note in the catch block.
			notes = notesDao.findNote(keyvals);
			noteEditor.setText("");
			noteEditor.append(notes.getNotesText());
		} catch (SQLException e) {
			// Generate default data
			notes = new ExhibitorNotesData();
			notes.setNotesCompanyID(booth.getCompanyID());
			notes.setNotesBoothID(booth.getBoothID());
			notes.setNotesText("");
			notes.setAppClientID(booth.getAppClientID());
			notes.setAppEventID(booth.getAppEventID());
			notes.setNotesEventID(booth.getAppEventID());
			notes.setNotesClientID(booth.getAppClientID());
			// A random UUID gives the new note a unique notesID, which is the primary key used by
			// createOrUpdate.
			notes.setNotesID(UUID.randomUUID().toString());
			notes.setNotesAccountID(getAccountDetails().getAccountID());
		}
		
		// Enable playback button if audio exists
		playButton = (TextView)findViewById(R.id.playTV);
		// hasAudio looks only for the local file under the files directory, so the button stays
		// hidden until a recording exists on this device.
		if (!notes.hasAudio(getFilesDir().getAbsolutePath())) {
			playButton.setVisibility(View.GONE);
		}
	}
	
	// Clean up recorded/playing audio
	@Override
	public void onPause() {
		super.onPause();
		
		// Releasing both here means no recording or playback continues after the popup leaves the
		// foreground; the button labels are not reset.
		if (recorder != null) {
			recorder.release();
			recorder = null;
		}
		
		if (player != null) {
			player.release();
			player = null;
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// Closes the DAO that onCreate opened.
		notesDao.close();
	}
	
	// Save note to db and handoff as a sync task
	public void save(View view) {
		try {
			
			notes.setNotesText(noteEditor.getText().toString());
			
			// The sync record carries the note id, the type name and the '@@@'-joined post data.
			// It is stored through SyncManager and then handed to Navigator.startSync.
			SyncData syncData = new SyncData();
			syncData.setDataId(notes.getNotesID());
			syncData.setDataType("ExhibitorNotesData");
			syncData.setPostData(notes.getSyncPostData(getAccountDetails()));
			
			SyncManager syncMgr = new SyncManager(getApplicationContext(), getConference());
			syncMgr.add(syncData);
			syncMgr.close();
			
			Navigator.startSync(getApplicationContext(), syncData);
			
			// Save note
			notesDao.save(notes); 
			
			Navigator.refreshEvent(getApplicationContext(), getConference().getEventId());
			
			// Notify listeners that the notes changed
			EventBus.getDefault().post(new ExhibitorNotesTag());
			
			// Done
			finish();
		} catch (SQLException e) {
			// The sync record is queued before the local save, so if the save fails the sync has
			// already been queued and the popup stays open.
			onDatabaseError();
		}
	}
	
	// Start/stop audio playback
	public void play(View view) {
		TextView playButton = (TextView)view;
		// The button's own label holds the state: the play label means idle, and anything else
		// means playing.
		if (playButton.getText().equals(getString(R.string.play))) {
			playButton.setText(getString(R.string.pause));
			player = new MediaPlayer();
			try {
				player.setOnCompletionListener(new PlaybackCompletionListener(this));
				player.setDataSource(notes.getAudioURI(getFilesDir().getAbsolutePath()));
				player.prepare();
				player.start();
			} catch (IOException e) {
				player.release();
				player = null;
				playButton.setText(getString(R.string.play));
					
			}
		} else {
			playButton.setText(getString(R.string.play));
			if (player != null) {
				stopPlayback();
			}
			// This is the field, which onCreate may have hidden; the local variable of the same
			// name is the tapped view.
			this.playButton.setVisibility(View.VISIBLE);		
		}
	}
	
	/**
	 * Requires a non-null player; callers are the play toggle, which checks for null, and
	 * PlaybackCompletionListener.
	 */
	final void stopPlayback() {
        player.stop();
        player.release();
        player = null;
    }
	
	// Start/stop audio recording
	public void record(View view) {
		TextView playButton = (TextView)view;
		// This toggle uses its label the same way as play: the record label means idle.
		if (playButton.getText().equals(getString(R.string.record))) {
			playButton.setText(getString(R.string.stop));
			recorder = new MediaRecorder();
			recorder.setAudioSource(MediaRecorder.AudioSource.DEFAULT);
	        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
	        // The output name is the same client-event-company-booth file name that hasAudio looks
	        // for.
	        recorder.setOutputFile(notes.getAudioURI(getFilesDir().getAbsolutePath()));
	        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
			try {
				recorder.prepare();
			} catch (IOException e) {
					
			}
			recorder.start();
		} else {
			playButton.setText(getString(R.string.record));
			if (recorder != null) {
				recorder.stop();
				recorder.release();
				recorder = null;
			}
		}
	}
	
	// Close without saving
	public void cancel(View view) {
		finish();
	}
	
}
