/*
 * Opens the app's navigation through Navigator.showNavigation on any click, passing the universal
 * search activity it was built with.
 */
package com.velnevio.mydefaultpname;

import android.view.View;

import com.velnevio.mydefaultpname.navigation.Navigator;

final class UniversalSearchNavigationClickListener implements View.OnClickListener {

  final UniversalSearchActivity activity;

  UniversalSearchNavigationClickListener(UniversalSearchActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    Navigator.showNavigation(activity);
  }

}
