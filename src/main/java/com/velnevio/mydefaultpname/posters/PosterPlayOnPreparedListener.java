/*
 * A prepared listener that sets the service's prepared flag before it calls play, so play sees the
 * player as ready when it runs.
 */
package com.velnevio.mydefaultpname.posters;

import android.media.MediaPlayer;

/**
 * Starts the poster audio as soon as it is ready, for a play request that came before.
 */
final class PosterPlayOnPreparedListener implements MediaPlayer.OnPreparedListener {

	final PosterPlayerService service;

	PosterPlayOnPreparedListener(PosterPlayerService service) {
		this.service = service;
	}

	@Override
	public final void onPrepared(MediaPlayer mp) {
		service.prepared = true;
		service.play();
	}
}
