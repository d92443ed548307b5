/*
 * Sets only the service's prepared flag and starts nothing; PosterPlayOnPreparedListener is the
 * variant that also calls play.
 */
package com.velnevio.mydefaultpname.posters;

import android.media.MediaPlayer;

/**
 * Marks the poster audio as ready, so a later play request starts it at once.
 */
final class PosterPreparedListener implements MediaPlayer.OnPreparedListener {

	final PosterPlayerService service;

	PosterPreparedListener(PosterPlayerService service) {
		this.service = service;
	}

	@Override
	public final void onPrepared(MediaPlayer mp) {
		service.prepared = true;
	}
}
