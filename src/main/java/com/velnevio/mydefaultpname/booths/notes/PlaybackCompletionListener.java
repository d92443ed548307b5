/*
 * When playback finishes, this resets the note popup's play button label and releases its player
 * through stopPlayback.
 */
package com.velnevio.mydefaultpname.booths.notes;

import android.media.MediaPlayer;

import com.velnevio.sbi2016.R;

final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
	
	final ExhibitorNoteTakingActivity activity;
	
	PlaybackCompletionListener(ExhibitorNoteTakingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCompletion(MediaPlayer mp) {
		this.activity.playButton.setText(activity.getString(R.string.play));
		activity.stopPlayback();		
	}
}
