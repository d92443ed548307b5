/*
 * Activity showing one presenter's profile and their presentations. onCreate loads the presenter
 * by the "presenterID" intent extra and requests a share short link. It then fills a header with
 * photo, name, position, organization, place, Twitter handle, social badges and biography, adds it
 * above the list, and binds a secondary menu when configured. loadItems queries this presenter's
 * presentations into a field that showItems reads. Menu actions share the profile, add the
 * presenter to the device contacts or open the message list.
 */
package com.velnevio.mydefaultpname.presenters.ui;

import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.actionbar.config.ActionBarFactory;
import com.velnevio.mydefaultpname.adapters.PresentationListAdapter;
import com.velnevio.mydefaultpname.bitly.BitlyData;
import com.velnevio.mydefaultpname.base.BaseActivity2;
import com.velnevio.mydefaultpname.image.ImageOptions;
import com.velnevio.mydefaultpname.image.ImageOptionsBuilder;
import com.velnevio.mydefaultpname.images.listeners.ImageLoadListener;
import com.velnevio.mydefaultpname.interfaces.IPresenter;
import com.velnevio.mydefaultpname.labels.LabelSet;
import com.velnevio.mydefaultpname.menu.MenuListener;
import com.velnevio.mydefaultpname.menu.SecondaryMenuBinder;
import com.velnevio.mydefaultpname.menu.builder.MenuBuilder;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationDao;
import com.velnevio.mydefaultpname.presentations.PresentationResults;
import com.velnevio.mydefaultpname.presenters.Presenter;
import com.velnevio.mydefaultpname.presenters.PresenterDao;
import com.velnevio.mydefaultpname.presenters.PresenterShareable;
import com.velnevio.mydefaultpname.utils.ContactUtils;
import com.velnevio.mydefaultpname.utils.MiscUtils;
import com.velnevio.mydefaultpname.utils.StringUtils;
import com.velnevio.mydefaultpname.utils.views.TextViewUtils;
import com.velnevio.mydefaultpname.utils.ui.ViewHeightUtils;
import com.velnevio.sbi2016.R;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PresenterView extends BaseActivity2 implements MenuListener {
	
	private IPresenter presenterInfo = null;

	/* The adapter used in this class */
	private PresentationListAdapter presentationAdapter = null;
	
	/* Managers used in this class */
	private PresentationDao presentationManager = null;
	/**
	 * Opened in onCreate; it loads the presenter and later saves its contacts flag.
	 */
	private PresenterDao presenterStore = null;
	
	/* The presenter for this object */
	Presenter presenter = null;
	
	/* Labels */
	private LabelSet labels = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// setupActionBar builds its title from labels, so labels are created before
		// super.onCreate.
		labels = new LabelSet(getConfig().getLabels());
		super.onCreate(savedInstanceState);

		presentationManager = new PresentationDao(getApplicationContext(), getConference());		
		presenterStore = new PresenterDao(getApplicationContext(),getConference());
		// The presenter row is looked up by the id passed in the intent. The rest of onCreate uses
		// it without a null check, so a valid presenterID extra is required.
		presenter = presenterStore.getPresenter(getIntent()
				.getStringExtra("presenterID"));
		
		{

			// Add the bit.ly code
			{
				// The short link request is skipped when the config suppresses sharing. The link
				// is built from the account, event and client ids plus this presenter's id.
				if (!getConfig().supressSharing()) {
					BitlyData data = new BitlyData();
					data.setDataId(presenter.getId());
					data.setDataType("PresenterData");
					data.setAppEventID(getConference().getEventId());
		
					Navigator.requestShortLink(
									getApplicationContext(),
									data,
									MiscUtils.buildTweetsUrl(getAccountDetails().getAccountID(), getAccountDetails()
											.getAccountEventID(), getAccountDetails()
											.getAccountClientID(),
											"", "", presenter.getId(), ""));
				}
			}
			
			// Header
			View headerView = getLayoutInflater().inflate(
					R.layout.speaker_bio_list_header, null);
			ImageView imageView = (ImageView) headerView
					.findViewById(R.id.bio_pic);
			// Of the three branches below, only the last shows the photo. The image and its
			// spinner are hidden when speaker photos are turned off or the photo file name is
			// empty.
			ProgressBar spinner = (ProgressBar) headerView.findViewById(R.id.progressBar);
			// Hide photos when speaker photos are disabled
			if (!EventScribeApplication.getConfig().showSpeakerPhotos()) {
				imageView.setVisibility(View.GONE);
				spinner.setVisibility(View.GONE);
			}
			// If no photo
			else if (StringUtils.isEmpty(presenter
					.getPresenterPhotoFileName())) {
				imageView.setVisibility(View.GONE);
				spinner.setVisibility(View.GONE);
			}
			// If photo setup image view
			else {
				// These options are built only when a photo will actually load.
				ImageOptions imageOptions = new ImageOptionsBuilder()
					.cacheInMemory()
					.cacheOnDisk(true)
					.applyDefaults()
					.build();
				
				// The spinner is handed to ImageLoadListener along with the request; the photo
				// address is a fixed folder plus the stored file name.
				imageLoader.displayImage(imageView, 
						"http://www.event-media.example/Uploads/photos/"
								+ presenter.getPresenterPhotoFileName(), 
						imageOptions, 
						new ImageLoadListener(spinner));
			}
			((TextView) headerView.findViewById(R.id.name))
					.setText(presenter.getPresenterFullName());
			// Position TextView
			TextViewUtils.setTextOrHide((TextView) headerView
					.findViewById(R.id.position), presenter
					.getPresenterPosition(), presenter
					.getPresenterPosition(), View.VISIBLE);
			// Organization TextView
			TextViewUtils.setTextOrHide((TextView) headerView
					.findViewById(R.id.organization), presenter
					.getPresenterOrganization(), presenter
					.getPresenterOrganization(), View.VISIBLE);
			// City/State TextView
			TextViewUtils.setTextOrHide((TextView) headerView
					.findViewById(R.id.city_state_tv), presenter
					.getCityState(), presenter
					.getCityState(), View.VISIBLE);
			// Country
			// If the country is United States or US, don't show anything
			if ("United States".equals(presenter.getCountry())
					|| "US".equals(presenter.getCountry())) {
				// A US country value ("United States" or "US") sets the row's height to zero
				// instead of going through setTextOrHide, so a country shows only for other
				// values.
				ViewHeightUtils.setHeight((TextView) headerView
						.findViewById(R.id.country_tv), 0);
			} else {
					TextViewUtils.setTextOrHide((TextView) headerView
						.findViewById(R.id.country_tv), presenter
						.getCountry(), presenter
						.getCountry(), View.VISIBLE);
			}

			// Twitter Handler TextView
			TextViewUtils.setTextOrHide((TextView) headerView
					.findViewById(R.id.twitter_handler_tv), presenter
					.getTwitterHandle(), String.format(
					getString(R.string.twitter_handle), presenter
							.getTwitterHandle()), View.VISIBLE);
			
			// Social badges
			addSocialBadges(
					(TableLayout) headerView.findViewById(R.id.presenter_social_grid),
					getResources().getInteger(R.integer.presenter_social_badge_cols)
				);


			((TextView) headerView.findViewById(R.id.bio)).setText(Html.fromHtml(presenter.getPresenterBiography()));
			
			// Passing false makes the header non-selectable, but it still takes list position 0,
			// which is why onItemClick subtracts one.
			getSearchListView().addHeaderView(headerView, null, false);
			getSearchListView().setDivider(null);
			getSearchListView().setDividerHeight(0);

			// The secondary menu is bound only when presenter menu JSON is set and the home screen
			// version is above 1.
			boolean menuJsonSet = StringUtils.isNotEmpty(getConfig()
					.getPresenterJson())
					&& getConfig().getHomeScreenVersion() > 1;

			if (menuJsonSet) {
				SecondaryMenuBinder menuBinder = new SecondaryMenuBinder(this, imageLoader, getConference());

				// The builder gets the presenter, its social links and a shareable so menu entries
				// can act on this presenter. This activity is set as a listener, so
				// onMenuItemSelected receives the chosen action codes.
				MenuBuilder menuBuilder = new MenuBuilder(this)
					.setConference(getConference())
					.setMenuListener(new SecondaryMenuListener(this))
					.setMenuListener(this)
					.setPresenter(presenter)
					.setFacebookUrl(presenter.getFacebookLink())
					.setTwitterLink(presenter.getTwitterLink())
					.setShareable(new PresenterShareable(presenter))
					.setLinkedInLink(presenter.getLinkedInLink());
				
				
				ImageView background = (ImageView) findViewById(R.id.secondary_menu_background_iv);
				LinearLayout iconsLayout = (LinearLayout) findViewById(R.id.secondary_menu_icons);
				RelativeLayout layout = (RelativeLayout) findViewById(R.id.secondary_menu);				

				menuBinder.bindMenu(getConfig().getPresenterJson(),
						background, layout,
						iconsLayout, menuBuilder);	
			}
		}
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.presenter_view;
	}
	
	/**
	 * Builds one badge for each non-empty social link, in a fixed order, and lays them into the
	 * table with collums cells per row. All cells share cellParams: width 0 with weight 1, so
	 * cells split the row evenly, and 5-pixel margins. A row goes into the table as soon as it
	 * holds collums cells. For example, with 7 badges and 3 columns, rows of 3 and 3 are added in
	 * the loop, and the row holding the seventh badge is added after it.
	 */
	private void addSocialBadges(final TableLayout table, final int collums) {
			
		// Capacity 10 matches the ten possible badges.
		List<ImageView> list = new ArrayList<ImageView>(10);
		
		if (StringUtils.isNotEmpty(presenter
				.getLinkedInLink())) {
			list.add(createSocialBadge(presenter
					.getLinkedInLink(), 
					R.drawable.social_badge_linkedin));
		}
		
		if (StringUtils.isNotEmpty(presenter
				.getSocialWebsite())) {
			list.add(createSocialBadge(presenter
					.getSocialWebsite(), 
					R.drawable.social_badge_website));
		}
		// Both website fields use the same website icon.
		if (StringUtils.isNotEmpty(presenter
					.getSocialWebsite2())) {
			list.add(createSocialBadge(presenter
					.getSocialWebsite2(), 
					R.drawable.social_badge_website));
		}
		
		if (StringUtils.isNotEmpty(presenter
				.getBlog())) {
			list.add(createSocialBadge(presenter
					.getBlog(), 
					R.drawable.social_badge_blog));
		}
		if (StringUtils.isNotEmpty(presenter
				.getTwitterLink())) {
			list.add(createSocialBadge(presenter
					.getTwitterLink(), 
					R.drawable.social_badge_twitter));
		}
		if(StringUtils.isNotEmpty(presenter
				.getFacebookLink())) {
			list.add(createSocialBadge(presenter
					.getFacebookLink(), 
					R.drawable.social_badge_facebook));
		}
		if(StringUtils.isNotEmpty(presenter
				.getInstagram())) {
			list.add(createSocialBadge(presenter
					.getInstagram(), 
					R.drawable.social_badge_instagram));
		}
		if (StringUtils.isNotEmpty(presenter
					.getPinterest())) {
			list.add(createSocialBadge(presenter
					.getPinterest(), 
					R.drawable.social_badge_pinterest));
		}
		if(StringUtils.isNotEmpty(presenter
				.getYoutube())) {
			list.add(createSocialBadge(presenter
					.getYoutube(), 
					R.drawable.social_badge_youtube));
		}
		if (StringUtils.isNotEmpty(presenter
					.getGooglePlus())) {
			list.add(createSocialBadge(presenter
					.getGooglePlus(), 
					R.drawable.social_badge_google));
		}
			

		TableRow currentRow = new TableRow(this);
		
		TableRow.LayoutParams rowParams = new TableRow.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		currentRow.setLayoutParams(rowParams);
		
		TableRow.LayoutParams cellParams = new TableRow.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
		cellParams.setMargins(5, 5, 5, 5);

		// Iterate through the badges
		for (int i = 0; i < list.size(); i++) { 
			// Add a layout to the cell
			ImageView image = list.get(i);
			image.setLayoutParams(cellParams);

			// Add the cell to the row
			currentRow.addView(image);
			
			// If the appropriate number of cells in the row have been filled
			if (currentRow.getChildCount() == collums) {
				// Add the row to the table
				table.addView(currentRow, new TableLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
				
				// Reset the row
				currentRow = new TableRow(this);
				currentRow.setLayoutParams(rowParams);
			}
		}
		
		/*
		 * If the last row has empty cells, fill them in with blank views
		 * using the same formatting for the cell characteristics
		 */
		for (int i = 0; i < currentRow.getChildCount() % collums; i++) {
			View cell = new View(this);
			cell.setLayoutParams(cellParams);
			currentRow.addView(cell);
		}
		
		// Add the last row to the table
		table.addView(currentRow, new TableLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
	}

	/**
	 * Builds one clickable badge: the icon drawable with view bounds adjusted to keep its aspect
	 * ratio, and a SocialLinkListener holding the link for taps.
	 */
	private ImageView createSocialBadge(String url, int icon) {
		ImageView image = new ImageView(this);
		image.setAdjustViewBounds(true);
		image.setImageDrawable(getResources().getDrawable(icon));
		image
				.setOnClickListener(new SocialLinkListener(this, url));
		return image;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		presentationManager.close();
	}

	/**
	 * position counts the header view as 0, so the adapter index is position minus one. A tap on
	 * the first presentation arrives as 1 and reads item 0.
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		/* Move onto the presentation view by default */
		Navigator.openPresentation(this,
		((Presentation) presentationAdapter.getItem(position-1)).getId());
	}

	public final boolean isSearchable() {
		return true;
	}
	
	@Override
	public final boolean isListEnabled() {
		return false;
	}
	
	/**
	 * Latest presentations for this presenter; stays null until a query succeeds.
	 */
	private PresentationResults presentations = null;
	@Override
	public final List loadItems(CharSequence filter) {
		
		try {
			// The query result is kept in a field because showItems builds its adapter from
			// it, not from the list passed in.
			presentations = presentationManager.queryBySpeaker(presenter.getId(), filter,
				new HashMap<String, String>());
		} catch (SQLException e) {
			// After a database error, the previous result is returned, or null on the first load.
			onDatabaseError();
		}
		
		return presentations;
	}

	/**
	 * abstractNumber is 2 when the config turns presentation numbers on and 0 otherwise, and it is
	 * passed to the adapter unchanged.
	 */
	@Override
	public final void showItems(List results) {
		/*
		 * Show presentation numbers?
		 */
		int abstractNumber = EventScribeApplication.getConfig().hasPresentationNumbers() ? 2 : 0;

		/* Update the adapter */
		presentationAdapter = new PresentationListAdapter(this,
				R.layout.speakers_presentation_list,
				presentations, presentationManager, imageLoader, 
				true, true, true, true,
				abstractNumber, getConference(), new ImageOptionsBuilder().cacheInMemory().cacheOnDisk(true).applyDefaults().build());
		setAdapter(presentationAdapter);
	}

	@Override
	public final boolean isSearchEnabled() {
		return false;
	}
	
	@Override
	protected final void setupActionBar() {
		actionBar = ActionBarFactory.create(15, getConference());
		actionBar.setTitle(labels.getLabel(1) + " " + labels.getLabel(24));
		
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The share item is handled here with a PresenterShareable; other items go to the base
		// class.
		if (item.getItemId() == R.id.share) {
			Navigator.share(this, new PresenterShareable(presenter));
			return true;
		}
		
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public final void onMenuItemSelected(final String action) {
		// Action "39" adds the presenter to the device contacts only once. A stored flag blocks
		// repeats, and on success the flag is set to "1" and saved through presenterStore.
		if (action.equals("39")) {
			if (presenter.hasBeenAddedToContacts()) {
				Toast.makeText(this, "Contact has already been added.", Toast.LENGTH_SHORT).show();
			} else {
				// The contact name is first and last name joined by a space, with cell phone,
				// office phone and email.
				if (ContactUtils.addContact(presenter.getFirstName() 
						+ " " + presenter.getLastName(), 
						presenter.getCellPhone(), 
						presenter.getOfficePhone(), 
						presenter.getEmail())) {
					Toast.makeText(this, "Contact Added", Toast.LENGTH_SHORT).show();
					presenter.setAddedToContacts("1");
					presenterStore.update(presenter);
				} else {
					Toast.makeText(this, "Contact could not be added.", Toast.LENGTH_LONG).show();
				}
			}
		} else if (action.equals("19")) {
			// Action "19" opens the message list; any other code does nothing.
			Navigator.showMessageList(this);
		}
	}
}
