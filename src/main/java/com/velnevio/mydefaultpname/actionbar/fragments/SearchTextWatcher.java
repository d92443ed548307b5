/*
 * Watches the search box and restarts the list filter with the new text on every change. Only
 * onTextChanged does any work.
 */
package com.velnevio.mydefaultpname.actionbar.fragments;

import android.text.Editable;
import android.text.TextWatcher;

final class SearchTextWatcher implements TextWatcher {

    final ESFragmentList list;

    SearchTextWatcher(ESFragmentList list) {
        this.list = list;
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before,
            int count) {
        // The query is stored so that a bookmark toggle or onResume refilters with the same text.
        list.searchQuery = s;
        // Each keystroke cancels the previous filter task and starts a new one.
        list.startFilter(s);
    }

}
