/*
 * Loads one booth by event and booth ID when the view is created, fills the company fields and
 * wires four buttons to onClick. The bookmark and visited buttons flip the booth's flag.
 * saveAndSync then rewrites the stored row, queues a "BoothData" sync record and starts a sync,
 * after which an event tells the map and list about the same booth object. The map button posts a
 * BoothHighlightEvent, and the notes button opens ExhibitorNoteTakingActivity with the booth as an
 * extra. The booth field is loaded once and is the shared state every click reads and changes.
 */
package com.velnevio.mydefaultpname.booths.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.actionbar.fragments.ESFragment;
import com.velnevio.mydefaultpname.actionbar.fragments.FragmentType;
import com.velnevio.mydefaultpname.booths.BoothDao;
import com.velnevio.mydefaultpname.booths.notes.ExhibitorNoteTakingActivity;
import com.velnevio.mydefaultpname.data.QueryParams;
import com.velnevio.mydefaultpname.dataset.BoothData;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.SyncManager;
import com.velnevio.mydefaultpname.utils.StringUtils;
import com.velnevio.mydefaultpname.utils.views.TextViewUtils;
import com.velnevio.sbi2016.R;

import de.greenrobot.event.EventBus;

/**
 * Shows one booth inside the exhibitor hub: its company details, bookmark and visited toggles,
 * a button that shows the booth on the floor plan and one that opens the booth's notes.
 */
public class ExhibitorDisplayFrag extends ESFragment implements View.OnClickListener {

	/** Argument key of the id of the booth to show. */
	public static String BOOTH_ID_KEY = "boothIdExtra";

	/**
	 * Loaded in onCreateView and never reloaded; the toggles change this instance in place, and it
	 * is what the posted events and the notes intent carry.
	 */
	BoothData booth = null;
	/**
	 * Kept so updateToggles can relabel the buttons after each click.
	 */
	private Button bookmarkButton = null;
	private Button visitedButton = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = super.onCreateView(inflater, container, savedInstanceState);

		// The DAO is opened for this one lookup and closed at once, so it is not held while the
		// view lives.
		BoothDao boothDao = new BoothDao(EventScribeApplication.getAppContext(), getConference());
		QueryParams q = new QueryParams();
		q.equalTo("appEventID", getEventId());
		// The match is on both the event and boothID columns, and queryFirst takes the first hit.
		// Precondition: the argument names a stored booth of the current event, since everything
		// below reads booth directly.
		q.equalTo("boothID", getArguments().getString(BOOTH_ID_KEY));
		booth = boothDao.queryFirst(q);
		boothDao.close();

		ImageView logo = (ImageView) root.findViewById(R.id.logo);
		// hasLogo needs a logo URL and a share flag other than "0"; otherwise the image view is
		// set to GONE, so it takes no space instead of showing blank.
		if (booth.hasLogo()) {
			imageLoader.displayImage(logo, booth.getBitmapURL());
		} else {
			logo.setVisibility(View.GONE);
		}
		((TextView) root.findViewById(R.id.company_name)).setText(booth.getCompanyName());
		TextView boothNumber = (TextView) root.findViewById(R.id.booth_number);
		// The booth_number string formats the number into its text; with the showExBooths flag
		// off, the row is removed.
		if (getConference().getConfig().showExBooths()) {
			boothNumber.setText(getString(R.string.booth_number, booth.getCompanyBoothNumber()));
		} else {
			boothNumber.setVisibility(View.GONE);
		}
		// The long description is HTML, so it goes through Html.fromHtml; when it is empty, the
		// view keeps whatever text the layout gives it.
		if (StringUtils.isNotEmpty(booth.getCompanyDescriptionLong())) {
			((TextView) root.findViewById(R.id.company_scrollable_data))
					.setText(Html.fromHtml(booth.getCompanyDescriptionLong()));
		}
		// Phone and email are each passed as both text arguments to setTextOrHide, with GONE as
		// the hide mode.
		TextViewUtils.setTextOrHide((TextView) root.findViewById(R.id.company_phone),
				booth.getCompanyTelephone(), booth.getCompanyTelephone(), View.GONE);
		TextViewUtils.setTextOrHide((TextView) root.findViewById(R.id.company_email),
				booth.getCompanyEmail(), booth.getCompanyEmail(), View.GONE);

		bookmarkButton = (Button) root.findViewById(R.id.display_bookmark);
		bookmarkButton.setOnClickListener(this);
		visitedButton = (Button) root.findViewById(R.id.display_visited);
		visitedButton.setOnClickListener(this);
		// Must follow both findViewById calls above, because updateToggles writes to both buttons;
		// here it sets their first labels from the stored flags.
		updateToggles();

		// The floor plan exists only with the hub, and only booths with coordinates are on it.
		View mapButton = root.findViewById(R.id.display_map);
		if (!getConference().getConfig().noExHub()
				&& StringUtils.isNotEmpty(getConference().getConfig().getExMapImage())
				&& StringUtils.isNotEmpty(booth.getMapCoords())) {
			mapButton.setOnClickListener(this);
		} else {
			mapButton.setVisibility(View.GONE);
		}
		// The notes button has no condition and is always wired.
		root.findViewById(R.id.display_notes).setOnClickListener(this);

		return root;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.display_bookmark) {
			// Flips the string flag: a value StringUtils.isTrue accepts becomes "0", and any other
			// becomes "1".
			booth.setBookmarked(StringUtils.isTrue(booth.getBookmarked()) ? "0" : "1");
			saveAndSync();
			// Posted after saveAndSync, so when subscribers run, the row is saved and the event's
			// booth already holds the new flag.
			EventBus.getDefault().post(new BookmarkToggleEvent(booth));
		} else if (v.getId() == R.id.display_visited) {
			booth.setVisited(StringUtils.isTrue(booth.getVisited()) ? "0" : "1");
			saveAndSync();
			EventBus.getDefault().post(new VisitToggleEvent(booth));
		} else if (v.getId() == R.id.display_map) {
			// Reachable only when the map button was wired in onCreateView, that is, when the hub,
			// the map image and the booth's coordinates all exist.
			EventBus.getDefault().post(new BoothHighlightEvent(booth));
		} else if (v.getId() == R.id.display_notes) {
			Intent notes = new Intent(getActivity(), ExhibitorNoteTakingActivity.class);
			// The whole booth travels under the key "boothExtra", which works because BoothData is
			// Serializable.
			notes.putExtra("boothExtra", booth);
			startActivity(notes);
		}
	}

	/**
	 * Saves the booth's flags and queues them for the server, as the list's toggles do.
	 */
	private void saveAndSync() {
		// Relabels the buttons from the flag the click just changed.
		updateToggles();
		Context context = EventScribeApplication.getAppContext();
		BoothDao boothDao = new BoothDao(context, getConference());
		// Writes both changed flags back to the stored row; the DAO is closed right after.
		boothDao.update2(booth);
		boothDao.close();

		SyncManager sync = new SyncManager(context, getConference());
		SyncData data = new SyncData();
		// The record is keyed by boothID with type "BoothData". Its post data is the "@@@"-joined
		// line from getSyncPostData, which holds both flags whichever one changed.
		data.setDataId(booth.getBoothID());
		data.setDataType("BoothData");
		data.setPostData(booth.getSyncPostData(getAccountDetails()));
		sync.add(data);
		// The SyncManager is closed after it takes the record, and Navigator.startSync is then
		// handed the same SyncData.
		sync.close();
		Navigator.startSync(context, data);
	}

	private void updateToggles() {
		// Each label follows its flag: bookmarked or bookmark, and visited or mark_visited.
		bookmarkButton.setText(StringUtils.isTrue(booth.getBookmarked()) ? R.string.bookmarked : R.string.bookmark);
		visitedButton.setText(StringUtils.isTrue(booth.getVisited()) ? R.string.visited : R.string.mark_visited);
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.exhibitor_display_frag;
	}

	@Override
	public final String getTitle() {
		return FragmentType.EXHIBITOR_DISPLAY.getName();
	}
}
