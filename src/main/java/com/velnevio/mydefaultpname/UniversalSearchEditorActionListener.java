/*
 * Hides the soft keyboard when the search field reports Done, Next or Go, or when an Enter key
 * event arrives, and reports each of those as handled.
 */
package com.velnevio.mydefaultpname;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

final class UniversalSearchEditorActionListener implements TextView.OnEditorActionListener {
	final UniversalSearchActivity activity;

	UniversalSearchEditorActionListener(UniversalSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onEditorAction(TextView v, int actionId,
			KeyEvent event) {
		boolean handled = false;
		// The event is null for actions that come from the keyboard's action button, so it is
		// checked before its key code is read.
		if (actionId == EditorInfo.IME_ACTION_DONE
				|| actionId == EditorInfo.IME_ACTION_NEXT
				|| actionId == EditorInfo.IME_ACTION_GO
				|| (event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
			InputMethodManager imm = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);

			View currentFocus = activity.getCurrentFocus();
			// With nothing focused there is no window token to pass, so the keyboard is not
			// hidden, but the action still counts as handled.
			if (currentFocus != null) {
				imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
			}
			handled = true;
		}
		// Returning true suppresses the default behaviour of the action, such as moving focus on
		// Next.
		return handled;
	}
}
