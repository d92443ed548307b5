/*
 * Plays slide audio for one presentation. All state is static: the AudioPlayer, a queue of slide
 * audio URIs, the slide variant and the playback state. onCreate builds the player and registers
 * on EventBus. Each start command loads the presentation named in the intent and appends the audio
 * URIs for its slides. A PresentationClosedEvent stops the service, and onDestroy stops and
 * releases the player, then clears the static state.
 */
package com.velnevio.mydefaultpname.service;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Handler;
import android.os.IBinder;

import com.velnevio.mydefaultpname.audio.AudioPlayer;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationDao;
import com.velnevio.mydefaultpname.presentations.events.PresentationClosedEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class PlayerService extends Service {

	/**
	 * Set in onCreate and cleared in onDestroy, so it is null whenever the service is not running.
	 */
	public static PlayerService instance = null;
	public static final int STOPPED = -1;
	public static final int PLAYING = 1;
	
	/**
	 * Holds STOPPED (-1) or PLAYING (1); onStartCommand sets PLAYING and onDestroy sets STOPPED.
	 */
	public static int playbackState = STOPPED;
	
    public static AudioPlayer mediaPlayer;
    private static ArrayList<String> audioQueue = null;
    private static boolean updatedSlides = false;
    private static Presentation presentation = null;
	
    Handler handler = null;
    
	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;

		mediaPlayer = new AudioPlayer("CurrentPlayer");
		// The player is reset before its stream type is set to STREAM_MUSIC.
		mediaPlayer.reset();	
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		
		handler = new Handler();
		audioQueue = new ArrayList<String>();
		// Registration lets onEvent receive PresentationClosedEvent; onDestroy unregisters.
		EventBus.getDefault().register(this);
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
        	PresentationDao presentationDao = new PresentationDao(getApplicationContext(), Conference.getConference(intent.getStringExtra("eventID")));
        	Presentation newPres = presentationDao.getPresentation(intent.getStringExtra("presentationID"));
        	presentationDao.close();
        	// This flag selects the slide set for both the slide count and each audio URI.
        	updatedSlides = intent.getBooleanExtra("updatedSlides", false);
        	presentation = newPres;
        	// Slide numbers are 1-based: a count of 3 appends the URIs for slides 1, 2 and 3. The
        	// queue is not cleared here, so a later start command appends after the earlier
        	// entries.
        	for(int i = 1; i <= presentation.getSlidesCount(updatedSlides); i++) {
        		audioQueue.add(presentation.getSlideAudioURI(i, updatedSlides));
        	}
        	playbackState = PLAYING;
        }
		super.onStartCommand(intent, flags, startId);
		
		// START_STICKY makes the system recreate the service after killing it and call
		// onStartCommand with a null intent, which the null check above handles.
		return START_STICKY;
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		
		playbackState = STOPPED;
		if ( mediaPlayer != null ) {
			try {
				// stop is called only on a prepared, playing player; any exception from stop or
				// reset is ignored, and release is still called.
				if ( mediaPlayer.isPrepared() ) {
					if ( mediaPlayer.isPlaying() ) {
						mediaPlayer.stop();
					}
				}
				mediaPlayer.reset();
			} catch (Exception e) {
			}
			mediaPlayer.release();
		}
		
		instance = null;
		audioQueue = null;
		presentation = null;
		EventBus.getDefault().unregister(this);
	}

	public void play() {
		mediaPlayer.start();
	}

	public void onEvent(PresentationClosedEvent e) {
		// stopSelf leads to onDestroy, which performs the player and state cleanup.
		stopSelf();
	}
}
