/*
 * Click listener that toggles the list fragment's bookmark filter, which restarts filtering with
 * the current query.
 */
package com.velnevio.mydefaultpname.actionbar.fragments;

import android.view.View;

final class BookmarkClickListener implements View.OnClickListener {

    final ESFragmentList list;

    BookmarkClickListener(ESFragmentList list) {
        this.list = list;
    }

    @Override
    public final void onClick(View v) {
        list.toggleBookmarkFilter(v);
    }

}
