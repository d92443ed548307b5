/*
 * Shows one poster passed in through the launching intent: it fills the title, track, presenter,
 * date, abstract and thumbnail views, and starts PosterPlayerService when the poster has audio.
 * onCreate also asks for a short sharing link (unless sharing is suppressed), records a view
 * report and calls downloadPoster. Each onResume reloads the poster from the database and rebuilds
 * the footer buttons from its comma-separated button list. When the activity finishes, onDestroy
 * posts PosterStopEvent on the EventBus, which the audio service answers by stopping itself.
 */
package com.velnevio.mydefaultpname.posters;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velnevio.mydefaultpname.actionbar.config.ActionBarFactory;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.banners.BannerRenderer;
import com.velnevio.mydefaultpname.banners.RotatingBannerRenderer;
import com.velnevio.mydefaultpname.bitly.BitlyData;
import com.velnevio.mydefaultpname.image.ImageOptions;
import com.velnevio.mydefaultpname.image.ImageOptionsBuilder;
import com.velnevio.mydefaultpname.images.listeners.ImageLoadListener;
import com.velnevio.mydefaultpname.labels.LabelSet;
import com.velnevio.mydefaultpname.menu.MenuViewFactory;
import com.velnevio.mydefaultpname.menu.builder.MenuBuilder;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.posters.events.PosterStopEvent;
import com.velnevio.mydefaultpname.reporting.ReportingData;
import com.velnevio.mydefaultpname.utils.MiscUtils;
import com.velnevio.mydefaultpname.utils.StringUtils;
import com.velnevio.mydefaultpname.utils.views.TextViewUtils;
import com.velnevio.mydefaultpname.utils.web.WebViewHelper;
import com.velnevio.sbi2016.R;
import com.j256.ormlite.dao.Dao;

import de.greenrobot.event.EventBus;

import java.sql.SQLException;

/**
 * Display the poster to the user.
 */
@SuppressWarnings("deprecation")
public class PosterDisplayActivity extends BaseActivity {
	ImageView thumbnail;
	/**
	 * Read from the intent in onCreate and reloaded from posterDao on each onResume; views, the
	 * audio intent, the reports and PosterShareable all read this one object.
	 */
	PosterData poster = null;
	TextView titleView = null;
	ProgressDialog progressDialog = null;
	String pendingText = null;
	private BannerRenderer bannerHelper = null;
	/**
	 * Assigned in onCreate after super.onCreate and used only by onResume, which always runs after
	 * onCreate, to reload the poster.
	 */
	Dao<PosterData, String> posterDao = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		bannerHelper = new RotatingBannerRenderer();
		super.onCreate(savedInstanceState);
		posterDao = databaseHelper.getPosterDao();
		LabelSet labels = new LabelSet(getConfig().getLabels());
		setContentView(R.layout.poster_display);
		// The intent must carry a PosterData under "posterData"; the lines below dereference
		// poster with no null check.
		poster = (PosterData) this.getIntent().getSerializableExtra(
				"posterData");
		// Prepare a short link for sharing
		if(!getConfig().supressSharing()) {
		// The short link is keyed by poster ID, the fixed type "PosterData" and the conference
		// event ID, and points at a tweets URL built from the account IDs, three empty arguments
		// and the poster ID.
		BitlyData bitlyData = new BitlyData();
		bitlyData.setDataId(poster.getPosterID());
		bitlyData.setDataType("PosterData");
		bitlyData.setAppEventID(getConference().getEventId());
		Navigator
				.requestShortLink(
						getApplicationContext(),
						bitlyData,
						MiscUtils
								.buildTweetsUrl(getAccountDetails().getAccountID(), getAccountDetails()
										.getAccountEventID(), getAccountDetails()
										.getAccountClientID(), "", "", "", poster.getPosterID()));
		}

		thumbnail = (ImageView) findViewById(R.id.poster_thumbnail);

		String posterTrackText = poster.getPosterTrack();
		// assign poster track
		TextViewUtils.setTextOrHide((TextView) findViewById(R.id.track_tv), posterTrackText, "Track: " + posterTrackText, View.GONE);

		// assign poster Title
		TextView titleView = (TextView) findViewById(R.id.title);
		// With a number, the title is prefixed; number 12 and title "X" give "(12) X". Both
		// branches parse the text as HTML, so markup in titles renders.
		if(StringUtils.isNotEmpty(poster.getPosterNumber())) {
			titleView.setText(Html.fromHtml("("+poster.getPosterNumber()+") " + poster.getTitle()));
		} else {
			titleView.setText(Html.fromHtml(poster.getPosterTitle()));
		}

		// Hide primary presenter if blank
		if (StringUtils.isEmpty(poster.getPosterPresenterName())) {
			// The label and the name are hidden together, so no empty heading is left behind.
			findViewById(R.id.primary_presenter).setVisibility(View.GONE);
			findViewById(R.id.primary_presenter_name)
					.setVisibility(View.GONE);
		} else {
			((TextView) findViewById(R.id.primary_presenter))
					.setText(labels
							.getLabel(2));
			// assign presenter name
			((TextView) findViewById(R.id.primary_presenter_name))
					.setText(poster.getPosterPresenterName());
		}

		// The date line is set only when date, start and end are all non-empty; "Mon", "9:00" and
		// "10:00" give "Mon: 9:00 - 10:00". Otherwise the view keeps its layout state.
		if(StringUtils.isNotEmpty(poster.getDate()) && StringUtils.isNotEmpty(poster.getStartTime()) && StringUtils.isNotEmpty(poster.getEndTime())) {
			TextView dateTimeTV = (TextView) findViewById(R.id.dateTimeTV);
			String s = poster.getDate() + ": " + poster.getStartTime() + " - " + poster.getEndTime();
			TextViewUtils.setTextOrHide(dateTimeTV, s, s, View.GONE);
		}
		
		WebView webView = (WebView) findViewById(R.id.poster_abstract);
		// assign poster abstract
		if (StringUtils.isNotEmpty(poster.getPosterAbstract())) {
			// The abstract's base font follows the screen class: 20 when isxl is true, otherwise
			// 16 when islarge is true, otherwise 14. isxl is tested first, so it wins if both
			// flags are true.
			int defaultFontSize = 14;
			if (getResources().getBoolean(R.bool.isxl)) {
				defaultFontSize = 20;
			} else if (getResources().getBoolean(R.bool.islarge)) {
				defaultFontSize = 16;
			}
			WebViewHelper.loadHtml(webView, poster.getPosterAbstract(), defaultFontSize);
		} else {
			webView.setVisibility(View.GONE);
		}

		ImageOptions options = new ImageOptionsBuilder().applyDefaults().build();

		
		// With no bitmap, both the spinner and the thumbnail are hidden, so the click listener is
		// attached only when an image is being loaded.
		if (poster.bmpExists()) {
			ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBar);

			imageLoader.displayImage(thumbnail, poster.getThumbnailURL(getResources().getString(R.string.thumbnail_poster_size)),
					options, new ImageLoadListener(progressBar));
			thumbnail.setOnClickListener(thumbnailClickListener);
		} else {
			((ProgressBar) findViewById(R.id.progressBar))
					.setVisibility(View.GONE);
			thumbnail.setVisibility(View.GONE);
		}
		
		// assign poster date
		if (StringUtils.isNotEmpty(poster.getDate()) && getConfig().showBrowseByPosterDay()) {
			TextView posterDateTV = (TextView) findViewById(R.id.poster_date);
			String posterDate = poster.getDate();
			posterDateTV.setText(posterDate);
		}

		// The service loads the local MP3 named in this extra; play, pause and stop then arrive at
		// it as EventBus events.
		if (poster.hasAudio()) {
			((TextView) findViewById(R.id.has_audio)).setVisibility(View.VISIBLE);
			findViewById(R.id.has_audio).setOnClickListener(buttonClickListener);
			Intent audioIntent = new Intent(this, PosterPlayerService.class);
			audioIntent.putExtra(PosterPlayerService.LOCAL_MP3_URI_EXTRA,
					poster.getAudioUri(getConfig()));
			this.startService(audioIntent);
		}

		// Record the poster view
		Context applicationContext = getApplicationContext();
		// The report uses poster.getId(), while the short link above uses getPosterID().
		ReportingData reportingData = new ReportingData();
		reportingData.setAppEventID(poster.getAppEventID());
		reportingData.setDataId(poster.getId());
		reportingData.setDataType("PosterViewsData");
		Navigator.sendReport(applicationContext, reportingData);
		// This runs on every onCreate, so a recreation after rotation sends another view report
		// and calls downloadPoster again.
		poster.downloadPoster(getAccountDetails());
	}
	
	@Override
	public void onDestroy() {
		// The stop event is posted only when the activity is really finishing, not when it is
		// recreated for a configuration change, so audio keeps playing across a rotation.
		if (isFinishing()) {
			EventBus.getDefault().post(new PosterStopEvent());
		}
		super.onDestroy();
	}

	private View.OnClickListener thumbnailClickListener = new PosterThumbnailClickListener(this);

	@Override
	protected void onResume() {
		super.onResume();
		
		try {
			// The reload picks up changes saved while another screen was on top. On SQLException,
			// the trace is printed and the in-memory poster is kept.
			posterDao.refresh(poster);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		// An empty button list leaves the footer as it is. Otherwise removeAllViews clears the
		// footer first, so repeated resumes don't stack duplicate buttons.
		if(StringUtils.isNotEmpty(poster.getPosterButtons())) {
			LinearLayout ll = (LinearLayout)findViewById(R.id.footer_icons);
			ll.removeAllViews();
			// The keys are split on commas without trimming; "a,b" gives two views in that order,
			// while "a, b" gives the key " b".
			String[] buttons = poster.getPosterButtons().split(",");
			PosterMenuCallback cb = new PosterMenuCallback(this);
			// One MenuBuilder, carrying the callback, poster, conference and shareable, is shared
			// by every footer view built below.
			MenuBuilder mb = new MenuBuilder(this)
								.setMenuListener(cb)
								.setPoster(poster)
								.setConference(getConference())
								.setShareable(new PosterShareable(poster));

			for(String s : buttons) {				
				MenuViewFactory.getInstance();
				View v = MenuViewFactory.createView(s, mb);
				ll.addView(v);
			}
			
		}
	}

	public final boolean isSearchable() {
		return false;
	}

	private View.OnClickListener buttonClickListener = new PosterButtonClickListener(this);

	@Override
	protected final void setupActionBar() {
		actionBar = ActionBarFactory.create(14, getConference());
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the share item is handled here, each time with a new PosterShareable. Any other
		// item goes to the base class, whose result is returned.
		boolean isHandled = true;
		switch (item.getItemId()) {
			case R.id.share:
				Navigator.share(this, new PosterShareable(poster));
				break;
			default:
				isHandled = super.onOptionsItemSelected(item);
		}
		return isHandled;
	}
}
