/*
 * Wraps MediaPlayer so callers can ask isPrepared instead of tracking its state themselves. The
 * synchronous prepare and the internal onPrepared callback set the flag; stop, reset and release
 * clear it before handing on to MediaPlayer.
 */
package com.velnevio.mydefaultpname.audio;

import android.media.MediaPlayer;

import com.crashlytics.android.Crashlytics;

import java.io.IOException;

/**
 * A named MediaPlayer that knows whether it is prepared: from the end of a prepare until it is
 * stopped, reset or released. The listener given to setPreparedListener is told when an
 * asynchronous prepare completes.
 */
public class AudioPlayer extends MediaPlayer implements MediaPlayer.OnPreparedListener {

	private final String name;
	private boolean prepared = false;
	private MediaPlayer.OnPreparedListener preparedListener = null;

	public AudioPlayer(String name) {
		super();
		this.name = name;
		// The player registers itself as its own prepared listener. Callers use
		// setPreparedListener, since setOnPreparedListener would replace this one and the flag
		// would then stay false after prepareAsync.
		super.setOnPreparedListener(this);
	}

	/**
	 * Replaces the listener that is told when the player has been prepared.
	 */
	public void setPreparedListener(MediaPlayer.OnPreparedListener listener) {
		preparedListener = listener;
	}

	public boolean isPrepared() {
		return prepared;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		prepared = true;
		// Logs the player's name to Crashlytics, so crash logs show which player became ready.
		Crashlytics.log(name + " prepared");
		if (preparedListener != null) {
			preparedListener.onPrepared(mp);
		}
	}

	@Override
	public void prepare() throws IOException, IllegalStateException {
		super.prepare();
		prepared = true;
	}

	@Override
	public void stop() throws IllegalStateException {
		// The flag is cleared before the call, so it is false even when MediaPlayer throws
		// IllegalStateException.
		prepared = false;
		super.stop();
	}

	@Override
	public void reset() {
		prepared = false;
		super.reset();
	}

	@Override
	public void release() {
		prepared = false;
		super.release();
	}
}
