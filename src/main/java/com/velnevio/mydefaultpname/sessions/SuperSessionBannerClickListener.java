/*
 * Opens the app's navigation when the super session menu banner is tapped;
 * SuperSessionMenuActivity attaches it in setupBanner.
 */
package com.velnevio.mydefaultpname.sessions;

import android.view.View;

import com.velnevio.mydefaultpname.navigation.Navigator;

final class SuperSessionBannerClickListener implements
android.view.View.OnClickListener {
final SuperSessionMenuActivity activity;

SuperSessionBannerClickListener(SuperSessionMenuActivity a) {
activity = a;
}

@Override
public final void onClick(View paramView) {
Navigator.showNavigation(activity);
}
}
