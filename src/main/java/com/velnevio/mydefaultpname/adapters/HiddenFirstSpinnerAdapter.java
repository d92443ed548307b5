/*
 * Spinner adapter whose drop-down returns an invisible placeholder for position 0 and normal rows
 * for every other position, using the spinner_tv layout.
 */
package com.velnevio.mydefaultpname.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.velnevio.sbi2016.R;

import java.util.ArrayList;

/**
 * Spinner adapter that hides its first item in the drop-down list.
 *
 */
public final class HiddenFirstSpinnerAdapter extends ArrayAdapter<String> {
	 /**
	  * Never changed after this, so position 0 is the hidden one.
	  */
	 private int hiddenPosition = 0;

     public HiddenFirstSpinnerAdapter(final Context context, final ArrayList<String> strings) {
             super(context, R.layout.spinner_tv, strings);
     }

     public final View getDropDownView(final int position, final View cnvtView, final ViewGroup prnt) {
             if (position == hiddenPosition) {
                     // The placeholder is a new GONE TextView each time, so the hidden entry takes
                     // no space in the list.
                     final TextView tv = new TextView(this.getContext());
                     tv.setVisibility(View.GONE);
                     return tv;
             } else {
                     // A null convert view is passed so a recycled GONE placeholder is never
                     // reused for a visible item.
                     return super.getDropDownView(position, null, prnt);
             }
     }

}
