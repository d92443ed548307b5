/*
 * Reacts to the country spinner: Canada fills the state spinner with provinces, the United States
 * fills it with states, and any other country disables and hides it.
 */
package com.velnevio.mydefaultpname.attendees;

import android.view.View;
import android.widget.AdapterView;

final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
	final AttendeeProfileActivity activity;

	SpinnerSelectionListener(AttendeeProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
		// The position indexes activity.countries, so that list must be in the same order as the
		// spinner's entries.
		if(activity.countries.get(position).equals(activity.canadaCountryName)){
			activity.populateProvinces();							
		}else if(activity.countries.get(position).equals(activity.usCountryName)){
			activity.populateStates();
		}else{
			activity.stateSpinner.setEnabled(false);
			// INVISIBLE keeps the spinner's space in the layout, unlike GONE.
			activity.stateSpinner.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent) {
		
	}
}
