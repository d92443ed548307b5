/*
 * Shows one speaker's profile as a list header, with the speaker's posters listed below it.
 * onCreate loads the speaker from the posterPresenterID extra, fills the header and may bind a
 * secondary menu. loadItems then queries the posters whose presenter name matches the speaker's
 * full name, and showItems wraps that stored result in a PosterListAdapter. Menu actions add the
 * speaker to the phone contacts, open the message list or share the speaker.
 */
package com.velnevio.mydefaultpname;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velnevio.mydefaultpname.actionbar.config.ActionBarFactory;
import com.velnevio.mydefaultpname.adapters.PosterListAdapter;
import com.velnevio.mydefaultpname.base.BaseListActivity;
import com.velnevio.mydefaultpname.data.QueryParams;
import com.velnevio.mydefaultpname.image.ImageOptions;
import com.velnevio.mydefaultpname.image.ImageOptionsBuilder;
import com.velnevio.mydefaultpname.images.listeners.ImageLoadListener;
import com.velnevio.mydefaultpname.labels.LabelSet;
import com.velnevio.mydefaultpname.menu.MenuListener;
import com.velnevio.mydefaultpname.menu.SecondaryMenuBinder;
import com.velnevio.mydefaultpname.menu.builder.MenuBuilder;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.posters.PosterDao;
import com.velnevio.mydefaultpname.posters.PosterDisplayActivity;
import com.velnevio.mydefaultpname.posters.speakers.PosterSpeakerDao;
import com.velnevio.mydefaultpname.posters.speakers.PosterSpeakerShareable;
import com.velnevio.mydefaultpname.posters.speakers.SpeakerItem;
import com.velnevio.mydefaultpname.utils.ContactUtils;
import com.velnevio.mydefaultpname.utils.StringUtils;
import com.velnevio.mydefaultpname.utils.views.TextViewUtils;
import com.velnevio.sbi2016.R;

import java.util.List;

public class SpeakerBio extends BaseListActivity implements MenuListener {

	SpeakerItem speaker = null;

	private List<PosterData> posters = null;
	private ArrayAdapter<PosterData> posterAdapter = null;
	private PosterDao posterManager = null;

	private LabelSet labels = null;

	private PosterSpeakerDao speakerManager = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Built before super.onCreate so it is already set for setupActionBar, which reads it.
		labels = new LabelSet(getConfig().getLabels());

		super.onCreate(savedInstanceState);

		speakerManager = new PosterSpeakerDao(this.getApplicationContext(), getConference());

		// The DAO stays open for the updates made in onMenuItemSelected and is closed in
		// onDestroy.
		speaker = speakerManager.getSpeaker(getIntent().getStringExtra(
				"posterPresenterID"));

		posterManager = new PosterDao(this);

		/*
		 * The list header holds the speaker's details and bio; the speaker's
		 * posters are listed below it.
		 */
		View v = this.getLayoutInflater().inflate(
				R.layout.speaker_bio_list_header, null);
		ImageView bioPic = (ImageView) v.findViewById(R.id.bio_pic);
		ProgressBar pb = (ProgressBar) v.findViewById(R.id.progressBar);

		// The photo needs both the config switch and a photo on the speaker; otherwise the image
		// and the progress bar take no space.
		if (EventScribeApplication.getConfig().showSpeakerPhotos() && speaker.hasPhoto()) {
			// Hidden but still laid out while the image loads; the progress bar is passed to the
			// load listener.
			bioPic.setVisibility(View.INVISIBLE);

			ImageOptions displayOptions = new ImageOptionsBuilder().cacheInMemory()
					.resetViewBeforeLoading().cacheOnDisk(true).build();
			imageLoader.displayImage(bioPic, speaker.getPhotoUrl(),
					displayOptions, new ImageLoadListener(pb));
		} else {
			bioPic.setVisibility(View.GONE);
			pb.setVisibility(View.GONE);
		}

		((TextView) v.findViewById(R.id.name)).setText(speaker.getFullName());

		TextView position = (TextView) v.findViewById(R.id.position);
		String speakerPos = speaker.getPosition();
		TextViewUtils.setTextOrHide(position, speakerPos, speakerPos, 8);

		// Displays the speaker's organization.
		((TextView) v.findViewById(R.id.organization)).setText(speaker.getOrganization());

		TextView cityState = (TextView) v.findViewById(R.id.city_state_tv);
		String cityStateTxt = speaker.getCityState();

		TextViewUtils.setTextOrHide(cityState, cityStateTxt, cityStateTxt, 8);

		TextView country = (TextView) v.findViewById(R.id.country_tv);

		// Only an exact, case-sensitive match on these two spellings hides the country; a null
		// country goes to the else branch, since equals is called on the literal.
		if (("United States").equals(speaker.getCountry())
				|| ("US").equals(speaker.getCountry())) {
			country.setVisibility(View.GONE);
		} else {
			String speakerCountry = speaker.getCountry();
			TextViewUtils.setTextOrHide(country, speakerCountry, speakerCountry, 8);
		}

		((TextView) v.findViewById(R.id.bio)).setText(Html.fromHtml(speaker
				.getBio()));

		// Added as a non-selectable header, so list positions run one ahead of adapter positions
		// and onItemClick subtracts one.
		getItemListView().addHeaderView(v, null, false);
		getItemListView().setDivider(null);
		getItemListView().setDividerHeight(0);

		// The secondary menu needs non-empty speaker JSON and a home screen version of 2 or more.
		boolean showSecondaryMenu = (StringUtils.isNotEmpty(getConfig()
				.getSpeakerJson()) && getConfig().getHomeScreenVersion() > 1);

		if (showSecondaryMenu) {
			SecondaryMenuBinder secondaryMenuBinder = new SecondaryMenuBinder(
					this, imageLoader, this.getConference());

			MenuBuilder menuBuilder = new MenuBuilder(this)
					.setConference(this.getConference())
					.setBookmarkItem(new SpeakerBioBookmarkToggle(this))
					.setMenuListener(this)
					.setShareable(new PosterSpeakerShareable(speaker.getId(), this
							.getAppInfo().getEventName())).setSpeaker(speaker);

			ImageView secondaryMenuBackground = (ImageView) this
					.findViewById(R.id.secondary_menu_background_iv);
			LinearLayout secondaryMenuIconRow = (LinearLayout) this
					.findViewById(R.id.secondary_menu_icons);
			RelativeLayout secondaryMenu = (RelativeLayout) this
					.findViewById(R.id.secondary_menu);

			secondaryMenuBinder.bindMenu(getConfig()
					.getSpeakerJson(), secondaryMenuBackground, secondaryMenu,
					secondaryMenuIconRow, menuBuilder);
		}
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.speaker_view;
	}

	@Override
	public final void onMenuItemSelected(String menuId) {
		if (menuId.equals("39")) { // Add to phone contacts
			// A speaker already marked as added gets a toast and no second contact.
			if (speaker.isContactAdded()) {
				Toast.makeText(this, "Contact has already been added.",
						Toast.LENGTH_SHORT).show();
				return;
			}

			// The contact gets only the first and last name joined by a space; the other three
			// arguments are null.
			if (ContactUtils.addContact(
					speaker.getFirstName() + " " + speaker.getLastName(),
					null,
					null, null) == true) {
				Toast.makeText(this, "Contact Added", Toast.LENGTH_SHORT)
						.show();

				// Marks the speaker and saves it, so a later tap is caught by the check above.
				speaker.setContactAdded("1");
				speakerManager.update(speaker);
			} else {
				Toast.makeText(this,
						"Contact could not be added.", Toast.LENGTH_LONG)
						.show();
			}

		} else if (menuId.equals("19")) {
			// Menu id 19 opens the message list; any id other than 39 or 19 does nothing.
			Navigator.showMessageList(this);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		speakerManager.close();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		Intent i = new Intent(this, PosterDisplayActivity.class);
		// The header at position 0 is excluded, so position 1 maps to adapter item 0.
		i.putExtra("posterData", posterAdapter.getItem(position - 1));
		startActivity(i);
	}

	@Override
	public final boolean hasMenu() {
		return true;
	}

	@Override
	public final boolean isFilterable() {
		return false;
	}

	@Override
	public final List loadItems(CharSequence constraint) {
		// Selects the posters whose presenter name equals the speaker's full name for this client
		// and event, sorted by title ignoring case.
		QueryParams p = new QueryParams();
		p.orderBy("posterTitleSorting COLLATE NOCASE");
		p.equalTo("posterPresenterName", speaker.getFullName());

		p.equalTo("appClientID", this.getAccountDetails().getAppClientID())
				.equalTo("appEventID", this.getAccountDetails().getAppEventID());

		// Kept in the posters field because showItems builds its adapter from that field rather
		// than from its argument, so loadItems must run first.
		this.posters = posterManager.queryList(p);
		return posters;
	}

	@Override
	public final void showItems(List objects) {
		posterAdapter = new PosterListAdapter(this, posters,
				posterManager, imageLoader, true, true, true,
				StringUtils.isTrue(EventScribeApplication.getConfig()
						.getShowPosterImages()), this.getConference());
		setItemAdapter(posterAdapter);
	}

	@Override
	public final boolean hasFastScroll() {
		return false;
	}

	@Override
	protected final void setupActionBar() {
		actionBar = ActionBarFactory.create(15, getConference());
		// The title is label 2 and label 24 joined by a space.
		actionBar.setTitle(labels.getLabel(2) + " " + labels.getLabel(24));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.share) {
			// The toolbar share item shares the same speaker data as the secondary menu's
			// shareable.
			Navigator.share(this, new PosterSpeakerShareable(speaker.getId(),
					this.getAppInfo().getEventName()));
			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}
	}
}
