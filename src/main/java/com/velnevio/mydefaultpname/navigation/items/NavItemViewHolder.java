/*
 * Holds the text view of a child row; it is stored as the row's tag so NavigationAdapter can skip
 * findViewById when it reuses the row.
 */
package com.velnevio.mydefaultpname.navigation.items;

import android.widget.TextView;

public final class NavItemViewHolder {
    public TextView text;
    public NavItemViewHolder(TextView t) {
        this.text = t;
    }
}
