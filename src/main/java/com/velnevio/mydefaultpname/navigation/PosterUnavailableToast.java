/*
 * Runnable that, when run, shows the poster_unavailable string from the stored context as a long
 * toast. Toast.show must run on a thread with a Looper, normally the main thread.
 */
package com.velnevio.mydefaultpname.navigation;

import android.content.Context;
import android.widget.Toast;

final class PosterUnavailableToast implements Runnable {
    final Context context;

    PosterUnavailableToast(Context c) {
        this.context = c;
    }
    public final void run() {
        Toast.makeText(this.context, this.context.getString(com.velnevio.sbi2016.R.string.poster_unavailable), Toast.LENGTH_LONG).show();
    }
}
