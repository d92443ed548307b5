/*
 * Opens the item tapped in the grouped universal search results. The group's section type decides
 * both which screen opens and which class the child is cast to. The child comes from the
 * activity's sectionItems map, which is keyed by the section object itself. Booths open through
 * ActivityLauncher, and every other type opens through Navigator.
 */
package com.velnevio.mydefaultpname;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.velnevio.mydefaultpname.activities.ActivityLauncher;
import com.velnevio.mydefaultpname.activities.ActivityType;
import com.velnevio.mydefaultpname.attendees.AttendeeData;
import com.velnevio.mydefaultpname.dataset.AppUser;
import com.velnevio.mydefaultpname.dataset.BoothData;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.posters.speakers.SpeakerItem;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.presenters.PresenterData;
import com.velnevio.mydefaultpname.whoswho.WhoData;

final class UniversalSearchChildClickListener implements ExpandableListView.OnChildClickListener {

  final UniversalSearchActivity activity;

  UniversalSearchChildClickListener(UniversalSearchActivity activity) {
    this.activity = activity;
  }

  @Override
  public final boolean onChildClick(ExpandableListView parent,
      View v, int groupPosition, int childPosition, long id) {
    int groupType = activity.sections.get(groupPosition).getType();
    // The lookup uses the section object as the key, so the map must have been filled using an
    // equal section.
    Object childData =
        activity.sectionItems.get(activity.sections.get(groupPosition)).get(
            childPosition);
    // Each type expects one child class, so a child of any other class fails its cast with a
    // ClassCastException; unknown types do nothing.
    switch (groupType) {
      case 1:
        // Presentation
        Navigator.openPresentation(activity,
            ((PresentationData) childData).getId());
        break;
      case 2:
        // Presenter
        Navigator.openPresenter(activity,
            ((PresenterData) childData).getId());
        break;
      case 3:
        // Poster
        Navigator.openPoster(activity, (PosterData) childData);
        break;
      case 4:
        // Speaker
        Navigator.openPosterSpeakerDetails(activity,
            ((SpeakerItem) childData).getId());
        break;
      case 5:
        // Booth
        Bundle args = new Bundle();
        args.putString("boothId", ((BoothData) childData).getBoothID());
        activity.startActivity(
          ActivityLauncher.createIntent(activity, ActivityType.EXHIBITOR_HUB, args));
        break;
      case 6:
        // App users
        Navigator.openAppUser(activity, (AppUser) childData);
        break;
      case 7:
        // Attendee
        Navigator.showAttendee(activity, (AttendeeData) childData);
        break;
      // Who's Who passes no child data, so every child in this group opens the same screen.
      case 8:
        // Who's Who
        Navigator.openWhosWho(activity);
      default:
        break;

    }
    // Returning false leaves the click unconsumed, so the list's own child-click handling still
    // runs.
    return false;
  }

}
