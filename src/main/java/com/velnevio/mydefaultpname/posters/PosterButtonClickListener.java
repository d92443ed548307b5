/*
 * A toggle that keeps its own playing flag and posts either a play event or a pause event on the
 * default EventBus.
 */
package com.velnevio.mydefaultpname.posters;

import android.view.View;

import com.velnevio.mydefaultpname.posters.events.PosterPauseEvent;
import com.velnevio.mydefaultpname.posters.events.PosterPlayEvent;

import de.greenrobot.event.EventBus;

/**
 * The poster screen's audio button: the first tap plays the poster's audio, the next pauses it,
 * and so on.
 */
final class PosterButtonClickListener implements View.OnClickListener {

	final PosterDisplayActivity activity;
	private boolean playing = false;

	PosterButtonClickListener(PosterDisplayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (playing) {
			EventBus.getDefault().post(new PosterPauseEvent());
		} else {
			EventBus.getDefault().post(new PosterPlayEvent());
		}
		// The flag flips after each post and follows only this listener's taps; it is never read
		// back from the player.
		playing = !playing;
	}
}
