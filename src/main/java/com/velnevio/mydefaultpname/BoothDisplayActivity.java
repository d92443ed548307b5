/*
 * Shows one exhibitor booth, passed in as a BoothData in the "boothData" intent extra. onCreate
 * requests a share short link unless sharing is suppressed, then opens a BoothDao. It fills in the
 * logo, name, booth number, description, contact details, two extra logos and the Facebook,
 * LinkedIn and Twitter icons, hiding each item that has no data, and sends a views report.
 * onResume rebuilds the footer icon row with MenuBuilder and MenuViewFactory, from either the
 * configured button codes or a default set. onOptionsItemSelected handles the share and send-info
 * items, and onDestroy closes the BoothDao.
 */
package com.velnevio.mydefaultpname;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.velnevio.mydefaultpname.actionbar.config.ActionBarFactory;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.bitly.BitlyData;
import com.velnevio.mydefaultpname.booths.BoothDao;
import com.velnevio.mydefaultpname.booths.BoothReportingUtil;
import com.velnevio.mydefaultpname.booths.BoothShareable;
import com.velnevio.mydefaultpname.dataset.BoothData;
import com.velnevio.mydefaultpname.images.listeners.ImageLoadListener;
import com.velnevio.mydefaultpname.menu.MenuViewFactory;
import com.velnevio.mydefaultpname.menu.builder.MenuBuilder;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.utils.MiscUtils;
import com.velnevio.mydefaultpname.utils.StringUtils;
import com.velnevio.mydefaultpname.utils.views.TextViewUtils;
import com.velnevio.sbi2016.R;

/**
 * 
 * Displays information about an exhibitor booth.
 *
 */
public class BoothDisplayActivity extends BaseActivity {

	/**
	 * Filled by BoothDisplayActivity$$ViewBinder, which requires each of these ids to exist in the
	 * bound layout.
	 */
	@Bind(R.id.logo) ImageView logo					= null;
	@Bind(R.id.company_name) TextView companyName							= null;
	@Bind(R.id.booth_number) TextView boothNumber							= null;
	@Bind(R.id.company_scrollable_data) TextView companyScrollableData		= null;	
	@Bind(R.id.company_phone) TextView companyPhone							= null;
	@Bind(R.id.company_email) TextView companyEmail							= null;
	@Bind(R.id.exLogo1) ImageView exLogo1							= null;
	@Bind(R.id.exLogo2) ImageView exLogo2							= null;
	@Bind(R.id.facebook_link) ImageView facebookLink				= null;
	@Bind(R.id.linked_in_link) ImageView linkedInLink				= null;
	@Bind(R.id.twitter_link) ImageView twitterLink					= null;

	/**
	 * Opened in onCreate and closed in onDestroy.
	 */
	BoothDao boothController 	= null;
	/**
	 * Set from the intent in onCreate; onResume and the menu handler read it later.
	 */
	BoothData booth				= null;

	@Override
	public void onCreate(Bundle savedInstanceState){

		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.booth_display);
		
		// If the extra is missing, booth is null and the first dereference below throws
		// NullPointerException.
		this.booth = (BoothData) getIntent().getSerializableExtra("boothData");
		
		if(!getConfig().supressSharing()) {
			// The short-link request carries the booth ID, the type string "BoothData" and the
			// event ID. Its tweets URL is built from the account, event and client IDs and the
			// booth ID, with the other parts left empty.
			BitlyData bitly = new BitlyData();
			bitly.setDataId(booth.getBoothID());
			bitly.setDataType("BoothData");
			bitly.setAppEventID(getAppInfo().getEventID());
			
			Navigator.requestShortLink(getApplicationContext(), bitly, 
					MiscUtils.buildTweetsUrl(getAccountDetails().getAccountID(), getAccountDetails().getAccountEventID(), 
							getAccountDetails().getAccountClientID(),"", booth.getBoothID(), "",""));
		}

		boothController = new BoothDao(getApplicationContext(), getConference());

		if(booth.hasLogo()){
			ImageLoaderHelper.displayImageWithListener(logo, booth.getBitmapURL(), new ImageLoadListener());
		} else {
			logo.setVisibility(View.GONE);
		}
		companyName.setText(booth.getCompanyName());

		if(EventScribeApplication.getConfig().showExBooths()){			
			// The number gets a "Booth " prefix, so 412 shows as "Booth 412"; when hidden, the
			// view is GONE and takes no space.
			boothNumber.setText("Booth " + booth.getCompanyBoothNumber());
		} else {
			boothNumber.setVisibility(View.GONE);
		}
		companyScrollableData.setText(Html.fromHtml(booth.getCompanyDescriptionLong() + "</br></br>"));
		// The last argument is the visibility used when there is no value: GONE for email, but
		// INVISIBLE for phone, so the phone keeps its space in the layout.
		TextViewUtils.setTextOrHide(companyEmail, booth.getCompanyEmail(), booth.getCompanyEmail(),
				View.GONE);
		TextViewUtils.setTextOrHide(companyPhone, booth.getCompanyTelephone(), booth.getCompanyTelephone(),
				View.INVISIBLE);
		
		// Stays true only when both extra logos and all three social links are empty, and then the
		// separator line is hidden.
		boolean isHideLine = true;
		
		if (StringUtils.isNotEmpty(booth.getExLogo1())) {
			exLogo1.setVisibility(View.VISIBLE);
			ImageLoaderHelper.displayImage(exLogo1, booth.getExLogo1());
			isHideLine = false;
		} else {
			exLogo1.setVisibility(View.GONE);
		}
		
		if (StringUtils.isNotEmpty(booth.getExLogo2())) {
			exLogo2.setVisibility(View.VISIBLE);
			ImageLoaderHelper.displayImage(exLogo2, booth.getExLogo2());
			isHideLine = false;
		} else {
			exLogo2.setVisibility(View.GONE);
		}
		
		if(StringUtils.isNotEmpty(booth.getCompanyFacebook())) {
			facebookLink.setVisibility(View.VISIBLE);
			facebookLink.setOnClickListener(new BoothFacebookClickListener(this));
			isHideLine = false;
		} else {
			facebookLink.setVisibility(View.GONE);
		}
		
		if(StringUtils.isNotEmpty(booth.getCompanyLinkedIn())) {
			linkedInLink.setVisibility(View.VISIBLE);
			linkedInLink.setOnClickListener(new BoothLinkedInClickListener(this));
			isHideLine = false;
		} else {
			linkedInLink.setVisibility(View.GONE);
		}
		
		if(StringUtils.isNotEmpty(booth.getCompanyTwitter())) {
			twitterLink.setVisibility(View.VISIBLE);
			twitterLink.setOnClickListener(new BoothTwitterClickListener(this));
			isHideLine = false;
		} else {
			// With the Twitter icon gone, the LinkedIn icon is aligned to the right edge of its
			// RelativeLayout parent.
			twitterLink.setVisibility(View.GONE);

			((RelativeLayout.LayoutParams) linkedInLink.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		}
		
		if (isHideLine) {
			findViewById(R.id.line).setVisibility(View.GONE);
		} else {
			findViewById(R.id.line).setVisibility(View.VISIBLE);
		}
		
		// Sent on every creation, including recreation after a configuration change.
		Navigator.sendReport(getApplicationContext(), 
				BoothReportingUtil.createViewsReport(booth));
	}
	

	@Override
	public void onResume() {
		super.onResume();
		
		// Cleared first because onResume runs each time the screen returns; without this, a second
		// set of icons would be appended.
		final LinearLayout iconHolder 	= (LinearLayout) findViewById(R.id.footer_icons);
		iconHolder.removeAllViews();
		
		final BoothBookmarkMenuItem bookmark = new BoothBookmarkMenuItem(this);
		final BoothVisitedMenuItem visited = new BoothVisitedMenuItem(this);
		final BoothUnavailableMenuItem unavailable = new BoothUnavailableMenuItem(this);
		final BoothShareable shareable	= new BoothShareable(booth);
		
		MenuBuilder builder = new MenuBuilder(this)
			.setBookmarkItem(bookmark)
			.setVisitedItem(visited)
			.setBooth(booth)
			.setConference(getConference())
			.setUnavailableItem(unavailable)
			.setShareable(shareable)
			.setFacebookUrl(booth.getCompanyFacebook());
		
		
		// If there are custom buttons
		if (StringUtils.isNotEmpty(getConfig().getExButtons())) {
			// Each comma-separated code becomes one view, in order; for example "8,1" adds the
			// view for code 8 and then the one for code 1. Codes are not trimmed, so "8, 1" passes
			// " 1".
			String[] components = getConfig().getExButtons().split(",");
			
			for (String a : components) {
				MenuViewFactory instance = MenuViewFactory.getInstance();
				iconHolder.addView(instance.createView(a, builder));
			}
			
		} else {
			// Default buttons; the last one is added invisible.
			iconHolder.addView(MenuViewFactory.getInstance().createView("8", builder));
			iconHolder.addView(MenuViewFactory.getInstance().createView("10", builder));
			iconHolder.addView(MenuViewFactory.getInstance().createView("1", builder));
			iconHolder.addView(MenuViewFactory.getInstance().createView("43", builder));
			View social = MenuViewFactory.getInstance().createView("44", builder);
			
			// INVISIBLE rather than GONE keeps the view's slot in the row.
			social.setVisibility(View.INVISIBLE);
			iconHolder.addView(social);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Closes the BoothDao opened in onCreate.
		this.boothController.close();
	}

	/* (non-Javadoc)
	 * @see com.velnevio.mydefaultpname.base.BaseActivity#showsActionBar()
	 */
	@Override
	public final boolean showsActionBar() {
		return false;
	}
	
	/* (non-Javadoc)
	 * @see com.velnevio.mydefaultpname.base.BaseActivity#setupActionBar()
	 */
	@Override
	protected final void setupActionBar() {
		actionBar = ActionBarFactory.create(4, getConference());
	}
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onOptionsItemSelected(android.view.MenuItem)
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		// Share opens the share flow with a new BoothShareable, and sendInfo starts
		// SendExhibitorInfoActivity with the booth's company ID in "companyID". Any other item
		// goes to the superclass, whose result is returned.
		boolean handledItem = false;
		
		if (item.getItemId() == R.id.share) {
			Navigator.share(this, new BoothShareable(booth));
			handledItem = true;
	
		} else if (item.getItemId() == R.id.sendInfo) {
			
			final String companyID = booth.getCompanyID();
			final Intent i = new Intent(this, SendExhibitorInfoActivity.class);
			i.putExtra("companyID", companyID);
			startActivity(i);
			
			handledItem = true;
			
		} else {	
			handledItem = super.onOptionsItemSelected(item);
		}
		
		return handledItem;
	}
}
