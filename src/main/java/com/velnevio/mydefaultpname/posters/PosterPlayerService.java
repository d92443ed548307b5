/*
 * Plays a poster's audio in a background service that holds a single AudioPlayer for its lifetime.
 * Each start command resets the player, points it at the local URI from the intent and begins
 * asynchronous preparation. The player is then driven by EventBus posts: PosterPlayEvent,
 * PosterPauseEvent and PosterStopEvent. The prepared and loadFailed flags decide what a play
 * request does: show an error toast, start playback, or install a listener to act once preparation
 * completes. onDestroy stops and releases the player and unregisters from the bus.
 */
package com.velnevio.mydefaultpname.posters;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.IBinder;

import com.velnevio.mydefaultpname.audio.AudioPlayer;
import com.velnevio.mydefaultpname.config2.ToastEvent;
import com.velnevio.mydefaultpname.posters.events.PosterPauseEvent;
import com.velnevio.mydefaultpname.posters.events.PosterPlayEvent;
import com.velnevio.mydefaultpname.posters.events.PosterPlayingEvent;
import com.velnevio.mydefaultpname.posters.events.PosterStopEvent;

import de.greenrobot.event.EventBus;

public class PosterPlayerService extends Service {

	private String localMp3Uri = null;
	private String networkMp3Uri = null;

	private AudioPlayer player;

	/**
	 * The key under which PosterDisplayActivity passes the audio URI string; onStartCommand parses
	 * it with Uri.parse.
	 */
	public static final String LOCAL_MP3_URI_EXTRA = "localMp3UriExtra";
	public static final String NETWORK_MP3_URI_EXTRA = "networkMp3UriExtra";
	/**
	 * This field is package-visible. Within this class it is only cleared in onStartCommand and
	 * read by the play handler.
	 */
	boolean prepared = false;
	/**
	 * Set when setting the source or starting preparation throws; while true, every play request
	 * only posts an error toast.
	 */
	private boolean loadFailed = false;

	@Override
	public void onCreate() {
		super.onCreate();

		// The player is created once per service instance and reused by each start command through
		// reset.
		AudioPlayer mp = new AudioPlayer("PosterPlayer");
		mp.reset();
		mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
		player = mp;
		
		// Registration lets the onEvent methods receive bus posts; it is undone at the end of
		// onDestroy.
		EventBus.getDefault().register(this);
	}

	@Override
	@SuppressWarnings({ "deprecation" })
	public int onStartCommand(Intent intent, int flags, int startId) {
	    // A null intent, which the system delivers when it restarts a sticky service, leaves the
	    // URIs, flags and player untouched.
	    if (intent != null) {
	        localMp3Uri = intent.getStringExtra(LOCAL_MP3_URI_EXTRA);
	        networkMp3Uri = intent.getStringExtra(NETWORK_MP3_URI_EXTRA);
	        
	        AudioPlayer mp = player;
	        try {

	            // Both flags are cleared before loading, so a new poster never inherits the
	            // previous poster's ready or failed state.
	            prepared = false;
	            loadFailed = false;
	            mp.reset();
	            Context appContext = getApplicationContext();
	            mp.setDataSource(appContext, Uri.parse(localMp3Uri));
	            mp.prepareAsync();

	            mp.setPreparedListener(new PosterPreparedListener(this));
	        } catch (Exception e) {
	            loadFailed = true;
	        }
	    }

	    super.onStartCommand(intent, flags, startId);

	    // START_STICKY asks the system to recreate the service after it is killed, which is why
	    // the null-intent case above exists.
	    return START_STICKY;
	}


	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		
		AudioPlayer player = this.player;
		if (player != null) {
			try {
				// isPlaying is checked only on a prepared player. Errors from stop or reset are
				// printed, and release runs either way because it sits outside the try.
				if(player.isPrepared()) {
					if (player.isPlaying()) {
						player.stop();
					}
				}
				player.reset();
			} catch (Exception e) {
				e.printStackTrace();
			}
			player.release();
		}
		EventBus.getDefault().unregister(this);
	}

	/**
	 * If loading failed, a toast is posted. If the player is ready, it plays now. Otherwise the
	 * prepared listener installed by onStartCommand is replaced with PosterPlayOnPreparedListener.
	 */
	public void onEvent(PosterPlayEvent e) {

		if (loadFailed) {
			EventBus.getDefault().post(
					new ToastEvent("Error: Could not load audio."));
		} else if (prepared) {			
				play();
		} else {
			player.setPreparedListener(new PosterPlayOnPreparedListener(this));
		}
	}
	
	final void play() {
		player.start();
		// PosterPlayingEvent is posted only after start returns, for subscribers that track
		// playback.
		EventBus.getDefault().post(new PosterPlayingEvent());
	}

	public void onEvent(PosterPauseEvent e) {
		// A pause that arrives before preparation finishes, or while stopped, is ignored.
		if (player.isPrepared() && player.isPlaying()) {
			player.pause();
		}
	}

	public void onEvent(PosterStopEvent e) {
		// stopSelf leads to onDestroy, which stops and releases the player.
		stopSelf();
	}
}
