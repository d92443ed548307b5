/*
 * Implements the unavailable-feature menu action by showing a long toast with a fixed message,
 * using the booth display activity as the toast's context.
 */
package com.velnevio.mydefaultpname;

import android.widget.Toast;

import com.velnevio.mydefaultpname.menu.MenuAction;

final class BoothUnavailableMenuItem implements MenuAction 
{
	final BoothDisplayActivity activity;	
	
	BoothUnavailableMenuItem(BoothDisplayActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void showUnavailableMessage()
	{
    Toast.makeText(
					activity,
					"Feature unavailable on this device.",
					Toast.LENGTH_LONG).show();
	}	
}
