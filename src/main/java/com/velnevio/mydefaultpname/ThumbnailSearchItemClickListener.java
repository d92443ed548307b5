/*
 * Opens the item tapped in the thumbnail grid: a poster screen when the activity is showing
 * posters, and a presentation screen otherwise. The tapped position indexes the activity's results
 * list, and the entry is cast to the type that matches the mode.
 */
package com.velnevio.mydefaultpname;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.posters.PosterDisplayActivity;
import com.velnevio.mydefaultpname.presentations.PresentationData;

final class ThumbnailSearchItemClickListener implements AdapterView.OnItemClickListener {

  final ThumbnailSearchActivity activity;

  ThumbnailSearchItemClickListener(ThumbnailSearchActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View v, int position,
      long id) {
    if (activity.showPosters) {
      // Launch Poster Activity
      Intent intent = new Intent(activity, PosterDisplayActivity.class);
      // Posters pass the whole PosterData object as an extra, so that object must be something an
      // Intent can carry.
      intent.putExtra("posterData", (PosterData) activity.results
          .get(position));
      activity.startActivity(intent);
    } else {
      // Launch Presentation Activity
      Intent intent = new Intent(activity, PresentationDisplayActivity.class);
      // Presentations pass only their id, under the presentationID key.
      intent.putExtra("presentationID", ((PresentationData) activity.results
          .get(position)).getId());
      activity.startActivity(intent);
    }
  }
}
