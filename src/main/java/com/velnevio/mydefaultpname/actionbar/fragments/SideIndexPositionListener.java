/*
 * Touch listener for the built side index. It records the touch point and scrolls the list to the
 * section under the finger.
 */
package com.velnevio.mydefaultpname.actionbar.fragments;

import android.view.MotionEvent;
import android.view.View;

final class SideIndexPositionListener
        implements View.OnTouchListener {

    final ESFragmentList list;

    SideIndexPositionListener(ESFragmentList list) {
        this.list = list;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Static fields are shared by every ESFragmentList instance, and scrollToSection reads
        // touchY. For example, with a 260px index and 26 sections, y=95 gives section 9.
        ESFragmentList.touchX = event.getX();
        ESFragmentList.touchY = event.getY();
        list.scrollToSection();
        // Returning false leaves the event unconsumed.
        return false;
    }
}
