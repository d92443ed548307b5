/*
 * Opens the app's navigation when the session day menu banner is tapped; SessionDayMenuActivity
 * attaches it in setupBanner.
 */
package com.velnevio.mydefaultpname.sessions;

import android.view.View;

import com.velnevio.mydefaultpname.navigation.Navigator;

final class SessionDayBannerClickListener implements
android.view.View.OnClickListener {
final SessionDayMenuActivity activity;

SessionDayBannerClickListener(SessionDayMenuActivity a) {
activity = a;
}

@Override
public final void onClick(View paramView) {
Navigator.showNavigation(activity);
}
}
