/*
 * Touch listener that forwards the side index's touch events to the fragment's gesture detector.
 */
package com.velnevio.mydefaultpname.actionbar.fragments;

import android.view.MotionEvent;
import android.view.View;

final class SideIndexTouchListener implements View.OnTouchListener {

    final ESFragmentList list;

    SideIndexTouchListener(ESFragmentList list) {
        this.list = list;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // gestureDetector is created in onCreateView only when usesSideIndex is true, which is
        // also the only case where this listener is attached.
        return list.gestureDetector.onTouchEvent(event);
    }

}
