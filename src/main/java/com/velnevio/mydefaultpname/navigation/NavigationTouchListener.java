/*
 * Touch listener that asks the fragment for its section adapter on each touch event. It returns
 * true, which tells Android the event was consumed.
 */
package com.velnevio.mydefaultpname.navigation;

import android.view.MotionEvent;
import android.view.View;

final class NavigationTouchListener implements View.OnTouchListener {
    final NavigationFragment fragment;

    NavigationTouchListener(NavigationFragment navigationFragment) {
        this.fragment = navigationFragment;
    }
    public final boolean onTouch(View v, MotionEvent event) {
        fragment.getSectionAdapter();
        return true;
    }
}
