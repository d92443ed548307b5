/*
 * Gesture listener for the side index that moves the stored touch point along with a drag. It
 * scrolls the list to the section under the new point.
 */
package com.velnevio.mydefaultpname.actionbar.fragments;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class SideIndexScrollListener extends GestureDetector.SimpleOnGestureListener {

    final ESFragmentList list;

    SideIndexScrollListener(ESFragmentList list) {
        this.list = list;
    }

    @Override
     public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // The distances are the previous position minus the current one, so subtracting follows
        // the finger. touchY 50 with distanceY -12 becomes 62.
        ESFragmentList.touchX = ESFragmentList.touchX - distanceX;
        ESFragmentList.touchY = ESFragmentList.touchY - distanceY;
        // Negative coordinates would map to a negative section, so those are skipped.
        if (ESFragmentList.touchX >= 0.0F && ESFragmentList.touchY >= 0.0F) {
            list.scrollToSection();
        }
        return super.onScroll(e1, e2, distanceX, distanceY);
    }

}
