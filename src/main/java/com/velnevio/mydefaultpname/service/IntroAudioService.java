/*
 * Started service that downloads one audio file on a new thread, then plays it on the main thread
 * through the handler, so the player is created and used there. The started flag, set once per
 * service instance, blocks later starts until the service is destroyed.
 */
package com.velnevio.mydefaultpname.service;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Handler;
import android.os.IBinder;

import com.velnevio.mydefaultpname.audio.AudioPlayer;
import com.velnevio.mydefaultpname.utils.FileUtils;
import com.velnevio.mydefaultpname.utils.StringUtils;
import com.crashlytics.android.Crashlytics;

import java.io.File;

/**
 * Plays the event's intro audio (the config's audioIntro URL, extra EXTRA_AUDIO_INTRO) once:
 * downloads it into the app's files directory, plays it, and stops when it has played. A start
 * while the audio is still loading or playing is ignored.
 */
public class IntroAudioService extends Service {

	public static final String EXTRA_AUDIO_INTRO = "audioIntroExtra";

	/**
	 * Created when the service object is built on the main thread, so posted runnables run there.
	 */
	private final Handler handler = new Handler();
	private AudioPlayer player = null;
	private boolean started = false;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String url = intent == null ? null : intent.getStringExtra(EXTRA_AUDIO_INTRO);
		// Checked before the URL, so a repeated start with no URL does not stop a service that is
		// already playing.
		if (started) {
			return START_NOT_STICKY;
		}
		if (StringUtils.isEmpty(url)) {
			stopSelf();
			return START_NOT_STICKY;
		}
		started = true;
		// The file takes the URL's file name in the files directory, so the download task and the
		// player use the same path.
		final File file = new File(getFilesDir(), FileUtils.getFileName(url));
		final Runnable download = new AudioDownloadTask(this, url, file.getName());
		new Thread(new Runnable() {
			@Override
			public void run() {
				download.run();
				handler.post(new Runnable() {
					@Override
					public void run() {
						// Runs after the download returns, whether or not it wrote the file; play
						// checks that the file exists.
						play(file);
					}
				});
			}
		}).start();
		return START_NOT_STICKY;
	}

	/**
	 * Plays the downloaded file; the completion listener releases the player and stops the
	 * service. A file that can't be played stops the service at once.
	 */
	final void play(File file) {
		if (!file.exists()) {
			stopSelf();
			return;
		}
		try {
			player = new AudioPlayer("IntroAudio");
			player.setAudioStreamType(AudioManager.STREAM_MUSIC);
			player.setOnCompletionListener(new IntroAudioCompletionListener(this));
			player.setDataSource(file.getAbsolutePath());
			player.prepare();
			player.start();
		} catch (Exception e) {
			Crashlytics.logException(e);
			player.release();
			player = null;
			stopSelf();
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Released here when the service is stopped before the audio has ended.
		if (player != null && player.isPrepared()) {
			player.release();
		}
	}
}
