/*
 * Shows one attendee received as the serializable "attendeeData" extra, filling or hiding each
 * text field, and lets the user toggle its bookmark. The DAO opened in onCreate and closed in
 * onDestroy stores each toggle straight away.
 */
package com.velnevio.mydefaultpname.attendees;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnevio.mydefaultpname.actionbar.config.ActionBarFactory;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.utils.AddressFormatter;
import com.velnevio.mydefaultpname.utils.StringUtils;
import com.velnevio.mydefaultpname.utils.views.TextViewUtils;
import com.velnevio.sbi2016.R;

/**
 * Displays information on a single {@link AttendeeData} in a layout.
 */
public class AttendeeView extends BaseActivity {
	
	ImageView bookmarkIcon = null;
	
	AttendeeData attendee = null;
	AttendeeDao attendeeDao = null;

	/**
	 * Fully populate the view. All variables are already set and this may be
	 * called when the user goes "back" to the detailed view.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.attendee_view);
		
		// This is a deserialized copy, so bookmark changes reach the database only through update2
		// below.
		attendee = (AttendeeData) getIntent().getSerializableExtra("attendeeData");

		((TextView)findViewById(R.id.name_txt)).setText(attendee.getFirstName() + " " + attendee.getLastName());
		String positionString = attendee.getPosition();
		TextViewUtils.setTextOrHide((TextView) findViewById(R.id.position_tv), positionString, positionString, View.GONE);
		String biographyString = attendee.getBiography();
		TextViewUtils.setTextOrHide((TextView) findViewById(R.id.bio_txt), biographyString, biographyString, View.GONE);
		String companyString = attendee.getCompany();
		TextViewUtils.setTextOrHide((TextView) findViewById(R.id.org_txt), companyString, companyString, View.GONE);
		// City and state are merged into one line; setTextOrHide hides the view when the result
		// gives it nothing to show.
		String cityState  = AddressFormatter.formatCityState(attendee.getCity(), attendee.getState());
		TextViewUtils.setTextOrHide((TextView) findViewById(R.id.city_state_txt), cityState, cityState, View.GONE);
		
		// Country appears only when it is non-empty and not "United States"; otherwise this code
		// leaves country_txt untouched.
		if(StringUtils.isNotEmpty(attendee.getCountry())
				&& !attendee.getCountry().equals("United States")){
			String countryString = attendee.getCountry();
			TextViewUtils.setTextOrHide((TextView) findViewById(R.id.country_txt), countryString, countryString, View.GONE);
		}
		
		// Passes both the raw expertise string and its HTML-rendered form, so the markup is shown
		// formatted.
		TextViewUtils.setTextOrHide((TextView) findViewById(R.id.expertize_txt), attendee.getExpertizeArea(),	Html.fromHtml(attendee.getExpertizeArea()), View.GONE);

		
		attendeeDao = new AttendeeDao(getApplicationContext());
		
		bookmarkIcon = (ImageView) findViewById(R.id.bookmark_iv);
		
		// The bookmark flag is a string read by StringUtils.isTrue; the icon starts in the
		// matching state.
		if (StringUtils.isTrue(attendee.getBookmarked())) {
			showBookmarkedIcon();
		} else {
			showUnbookmarkedIcon();
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		attendeeDao.close();
	}
	
	/**
	 * Flips the flag between "1" and "0" and swaps the icon, then writes the whole attendee back
	 * through the DAO.
	 */
	public void toggleBookmark(View v) {
		if (StringUtils.isTrue(attendee.getBookmarked())) {
			attendee.setBookmarked("0");
			showUnbookmarkedIcon();
		} else {
			attendee.setBookmarked("1");
			showBookmarkedIcon();
		}
		
		attendeeDao.update2(attendee);
	}
	
	private void showBookmarkedIcon() {
		imageLoader.displayImage(bookmarkIcon, "drawable://" + R.drawable.ic_rept_fav);
	}
	
	private void showUnbookmarkedIcon() {
		imageLoader.displayImage(bookmarkIcon, "drawable://" + R.drawable.ic_rept);
	}

	public final boolean supportsBookmarks() {
		return true;
	}

	@Override
	protected final void setupActionBar() {
		// Unlike the search screen, no title is set on this action bar.
		actionBar = ActionBarFactory.create(16, getConference());
	}
}
