/*
 * Builds the settings screen and handles what the user picks on it. loadItems builds a grouped
 * list of SettingsItem objects from settingsOption, settingsInfo, the event config and the account
 * details. showItems wraps that list in a GroupedListAdapter. onItemClick finds the adapter item
 * at the clicked position and picks its action by comparing the item's title with string
 * resources. The internet check goes through an AsyncFragment and the LoadCallback methods, which
 * pass their result through the networkPassed field. Sticky sync and container events with status
 * -100 are removed from the EventBus and followed by update runnables on the UI thread.
 */
package com.velnevio.mydefaultpname;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.Toast;

import com.velnevio.mydefaultpname.account.AccountDao;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.account.BasicProfileActivity;
import com.velnevio.mydefaultpname.actionbar.config.NonHomeMenu;
import com.velnevio.mydefaultpname.actionbar.fragments.AsyncFragment;
import com.velnevio.mydefaultpname.actionbar.fragments.DialogFrag;
import com.velnevio.mydefaultpname.actionbar.fragments.LoadCallback;
import com.velnevio.mydefaultpname.adapters.GroupedListAdapter;
import com.velnevio.mydefaultpname.attendees.AttendeeProfileActivity;
import com.velnevio.mydefaultpname.base.BaseActivity2;
import com.velnevio.mydefaultpname.container.ContainerDownloadService;
import com.velnevio.mydefaultpname.container.ContainerInfo;
import com.velnevio.mydefaultpname.data.DatabaseHelper;
import com.velnevio.mydefaultpname.data.EventDatabaseHelper;
import com.velnevio.mydefaultpname.data.QueryParams;
import com.velnevio.mydefaultpname.events.ContainerEvent;
import com.velnevio.mydefaultpname.events.SyncEvent;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.personal_summary.PersonalSummaryHelper;
import com.velnevio.mydefaultpname.reporting.ReportBuilder;
import com.velnevio.mydefaultpname.reporting.ReportRecordDao;
import com.velnevio.mydefaultpname.settings.SettingsDao;
import com.velnevio.mydefaultpname.settings.SettingsInfo;
import com.velnevio.mydefaultpname.sync.SyncManager;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.tasks.TaskData;
import com.velnevio.mydefaultpname.tasks.TaskDao;
import com.velnevio.mydefaultpname.tasks.achievements.AchievementManager;
import com.velnevio.mydefaultpname.utils.AndroidVersionUtils;
import com.velnevio.mydefaultpname.utils.CameraUtils;
import com.velnevio.mydefaultpname.utils.EmailUtils;
import com.velnevio.mydefaultpname.utils.IntentFactory;
import com.velnevio.mydefaultpname.utils.MiscUtils;
import com.velnevio.mydefaultpname.utils.StringUtils;
import com.velnevio.mydefaultpname.utils.ToastUtils;
import com.velnevio.sbi2016.R;

import de.greenrobot.event.EventBus;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * LoadCallback supplies onPreLoad, loadInBackground and onLoadFinished, which together carry out
 * the internet check started from the check_internet item.
 */
public class SettingsActivity extends BaseActivity2 implements LoadCallback {

	/**
	 * Created in showItems and read in onItemClick to turn a clicked position back into its
	 * SettingsItem; cleared in onDestroy.
	 */
	private ListAdapter listAdapter = null;
	/**
	 * Looked up again by the tag "asyncFragment" both when the network test starts and when it
	 * ends, so the field is refreshed from the fragment manager each time.
	 */
	private AsyncFragment asyncFragment = null;
	/**
	 * Held in a field only so onPause can dismiss the unlink confirmation if it is still showing.
	 */
	private AlertDialog unlinkDialog = null;
	
	// Progress Dialog
	ProgressDialog progressDialog = null;

	// Account Info Data Access Object
	AccountDao accountDao = null;
	
	/**
	 * Replaced with a new list on every loadItems call rather than appended to.
	 */
	ArrayList<SettingsItem> items = null;
	
	/**
	 * Read from the "settingsOption" intent extra, defaulting to 0. A value of 0 builds the full
	 * list and any other value builds the short list. A value of 1 also makes setupBanner use the
	 * first stored container's banner.
	 */
	public int settingsOption = 0;
	
	/**
	 * Loaded in onCreate before super.onCreate. Supplies the wifi-only, retina and
	 * calendar-favorites states that seed the list and the calendar dialog.
	 */
	SettingsInfo settingsInfo = null;
	
	DatabaseHelper containerDao = null;
	
	/**
	 * Opened in onCreate and closed in onDestroy.
	 */
	SettingsDao settingsDao = null;
	
	/*
	 * Toggle items of the settings list.
	 */
	SettingsItem manualSyncItem = null, 
				 cellDownloadItem = null, 
				 retinaItem = null, 
				 shareInfoItem = null, 
				 saveAudioItem = null,
				 autoplayItem = null;
				 
	/*
	 * The dialog to show while the event list is being downloaded.
	 */
	private DialogFrag downloadDialog = null;
	
	/*
	 * Saves the account details as sync data and hands them to the navigator for syncing.
	 */
	static void syncAccountDetails(SettingsActivity activity) {
		// A sync record is built for the current account and stored through SyncManager, and the
		// manager is closed, before the same SyncData object is handed to Navigator.startSync.
		SyncManager syncDao = new SyncManager(activity.getApplicationContext(), activity.getConference());
		SyncData data = new SyncData();
		// The record is keyed by account ID, typed "AccountDetails", and its body comes from
		// getSyncPostData called with an empty string argument.
		data.setDataId(activity.getAccountDetails().getAccountID());
		data.setDataType("AccountDetails");
		data.setPostData(activity.getAccountDetails().getSyncPostData(""));
		syncDao.add(data);
		syncDao.close();
		Navigator.startSync(activity.getApplicationContext(), data);
	}
	
	/*
	 * Dismisses the dialog fragment tagged "dialog", if one is shown.
	 */
	static void dismissDialogFragment(SettingsActivity activity) {
		// "dialog" is the same tag used when the event-list download dialog is shown in
		// onItemClick. The cast assumes any fragment under that tag is a DialogFragment.
		Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("dialog");
		if (fragment != null) {
			((DialogFragment) fragment).dismiss();
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The extras and settings info are read before super.onCreate, which may call loadItems;
		// loadItems branches on settingsOption and its second branch reads settingsInfo, so
		// moving these lines below super.onCreate would build the list from default values.
		settingsOption = this.getIntent().getIntExtra("settingsOption", 0);
		settingsInfo = IntentFactory.loadSettings(this);
		super.onCreate(savedInstanceState);
		
		// Account Info Data Access Object
		accountDao = new AccountDao(this);
		// Assigned from the shared DatabaseHelper instance rather than a new object, unlike the
		// two DAOs created beside it.
		containerDao = DatabaseHelper.getInstance(this);
		settingsDao = new SettingsDao(this);
	}
	
	@Override
	protected void onPause() {
		// Each check tests for null first because both dialog fields start null, and unlinkDialog
		// is created only when the unlink item is clicked.
		super.onPause();
		/*
		 * Dismiss any open dialogs upon pausing the SettingsActivity.
		 */
		if ((progressDialog != null) && (progressDialog.isShowing())) {
			progressDialog.dismiss();
		}
		if ((unlinkDialog != null) && (unlinkDialog.isShowing())) {
			unlinkDialog.dismiss();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the DAOs that onCreate opened; this relies on onCreate having completed.
		accountDao.close();
		settingsDao.close();
		
		// Every SettingsItem holds this activity as its context, so dropping the list and adapter
		// releases those references.
		listAdapter = null;
		items = null;
	}
	
	/*
	 * ============================================================================
	 * 							Generating List Views
	 * ============================================================================
	 */
	@Override
	protected final CharSequence getTitleText() {
		return "Settings";
	}
	/*
	 * Enables the home button in the action menu.
	 */
	@Override
	public final boolean isHomeEnabled() {
		return true;
	}
	@Override
	public final boolean isSearchEnabled() {
		return false;
	}
	@Override
	public final boolean hasMenu() {
		return false;
	}
	
	/**
	 * Builds the settings list for the current settings option.
	 */
	@Override
	public final List loadItems(CharSequence filter) {
		// The filter argument plays no part; the list depends only on settingsOption,
		// settingsInfo, the event config and the account details.
		if (settingsOption == 0) {
		
			// Kept in the field because showItems reads this.items rather than its argument.
			items = new ArrayList<SettingsItem>();

			// The three "Technical Support" items are always added first and in this order. Their
			// titles match the send_app_usage, email_tech_support and check_internet branches of
			// onItemClick.
			SettingsItem techSupport1 = new SettingsItem(
					this, 
					"Technical Support",
					getString(R.string.send_app_usage), 
					R.drawable.gemiconupdatedata
			);
			
			SettingsItem techSupport2 = new SettingsItem(
					this,
					"Technical Support",
					getString(R.string.email_tech_support),
					R.drawable.gemiconemail
			);
			
			SettingsItem techSupport3 = new SettingsItem(
					this,
					"Technical Support",
					getString(R.string.check_internet),
					R.drawable.gemiconupdatedata
			);
			
			items.add(techSupport1);
			items.add(techSupport2);
			items.add(techSupport3);
			
			// Toggle items take an initial state and a ToggleListener with an integer code. The
			// codes passed here are 1 for manual sync, 6 for cell download, 3 for save audio, 4
			// for autoplay, 5 for retina and 2 for share info.
			manualSyncItem = new SettingsItem(
					this,
					"Download/Upload Properties",
					getString(R.string.manual_sync),
					R.drawable.gemiconmanualsynch,
					getAccountDetails().isManualSyncPref(),
					new ToggleListener(this, 1));
	
			// The shown state is the inverse of the stored flag. For example, isWifiOnly() true
			// gives an unchecked "use cell for large files" toggle.
			cellDownloadItem = new SettingsItem(
					this,
					"Download/Upload Properties",
					getString(R.string.use_cell_large_files),
					R.drawable.gemicondownload,
					!settingsInfo.isWifiOnly(),
					new ToggleListener(this, 6));
			
			// Items are created up front, but only the add calls below decide which appear and in
			// what order.
			SettingsItem downloadAllSlidesSetting = new SettingsItem(
					this,
					"Download/Upload Properties",
					getString(R.string.download_all_slides),
					R.drawable.gemicondownload
					);
			
			SettingsItem updateDataSetting = new SettingsItem(
					this,
					"Download/Upload Properties",
					getString(R.string.update_data),
					R.drawable.gemiconupdatedata
					);
			
			saveAudioItem = new SettingsItem(
					this,
					"Download/Upload Properties",
					getString(R.string.save_audio_files),
					R.drawable.gemiconstoreddata,
					getAccountDetails().isSaveAudioFiles(),
					new ToggleListener(this, 3));
			
			autoplayItem = new SettingsItem(
					this,
					"Download/Upload Properties",
					getString(R.string.autoplay_premium_content),
					R.drawable.gemiconmanualsynch,
					getAccountDetails().isAutoPlayAudio(),
					new ToggleListener(this, 4));
			
			retinaItem = new SettingsItem(
					this,
					"Download/Upload Properties",
					getString(R.string.download_retina_slides),
					R.drawable.gemiconretina,
					settingsInfo.isRetinaSlidesWhenAvailable(),
					new ToggleListener(this, 5)
					);
				
			SettingsItem favsCalendarSetting = new SettingsItem(
					this,
					"Download/Upload Properties",
					getString(R.string.save_favs_calendar),
					R.drawable.gemiconcalendar
					);		
			
			SettingsItem resetScavengerHunt = new SettingsItem(
					this, 
					"Download/Upload Properties", 
					getString(R.string.reset_scavenger_hunt),
					R.drawable.gemicondownload);
			
			/*
			 * Check if the save favorites option should be included in the
			 * settings list based on whether the calendar sync feature should
			 * be suppressed.
			 */
			if (!getConfig().suppressCalSync()) {
				// When present, the calendar favorites item comes ahead of manual sync in the
				// download group.
				items.add(favsCalendarSetting);
			}
			
			items.add(manualSyncItem);
			
			// The cell download toggle is listed only when CameraUtils.isCellularAvailable()
			// returns true.
			if (CameraUtils.isCellularAvailable()) {
				items.add(cellDownloadItem);
			}
			
			items.add(downloadAllSlidesSetting);
			items.add(retinaItem);
			
			boolean showPosters = false;
			// Both conditions must hold: the config has posters and its show-poster-images value
			// passes StringUtils.isTrue.
			if (EventScribeApplication.getConfig().hasPosters() && StringUtils.isTrue(EventScribeApplication.getConfig().getShowPosterImages())) {
				showPosters = true;
			}
			/*
			 * Only display the download all posters option in the settings list if
			 * the Posters feature is enabled for the current event.
			 */
			if (showPosters) {
				SettingsItem downloadAllPostersSetting = new SettingsItem(
						this,
						"Download/Upload Properties",
						getString(R.string.download_all_posters),
						R.drawable.gemicondownload
						);
				
				// The two poster items are added together, directly after the retina toggle.
				items.add(downloadAllPostersSetting);
				
				SettingsItem postersSize = new SettingsItem(
						this,
						"Download/Upload Properties",
						getString(R.string.poster_size),
						R.drawable.gemiconpostersize
						);
				
				items.add(postersSize);
			}
			
			/*
			 * Only display the audio options in the settings list if the event
			 * shows audio or has poster audio.
			 */
			boolean supportsJukebox = getConfig().showAudio() || StringUtils.isTrue(getConfig().getPosterAudio());
			// Either the event shows audio or its poster-audio value passes StringUtils.isTrue;
			// either one adds both audio toggles.
			if (supportsJukebox) {
				items.add(saveAudioItem);
				items.add(autoplayItem);
			}

			/*
			 * Only display the reset scavenger hunt option in the settings list for
			 * these two account keys.
			 */
			boolean isTestAccount = getAccountDetails().getAccountKey().equalsIgnoreCase("PPPP1111")
					|| getAccountDetails().getAccountKey().equalsIgnoreCase("VVVV1111");
			// The key comparison ignores case, so "pppp1111" also matches the first key.
			if (isTestAccount) {
				items.add(resetScavengerHunt);
			}
			
			// Update data is added after every optional download item, so it always ends the
			// download group.
			items.add(updateDataSetting);

			// About	
			SettingsItem rateTheApp = new SettingsItem(
					this,
					"App Properties",
					getString(R.string.rate_app),
					R.drawable.gemiconrate
					);
			
			SettingsItem aboutTheApp = new SettingsItem(
					this,
					"App Properties",
					getString(R.string.about_the_app),
					R.drawable.gemiconabout
					);
			
			// In the full list the two app items come before every user item.
			items.add(rateTheApp);
			items.add(aboutTheApp);
			
			// Account
			SettingsItem changeEmail = new SettingsItem(
					this,
					"User Properties",
					getAccountDetails().getAccountEmail(),
					R.drawable.gemiconemail
					);
			
			// The toggle starts on only when the share flag is exactly "1"; "0" or any other
			// string shows it off.
			shareInfoItem = new SettingsItem(
					this,
					"User Properties",
					getString(R.string.share_my_info),
					R.drawable.gemiconsocial,
					getAccountDetails().getAccountShareFlag().equals("1"),
					new ToggleListener(this, 2));
			
			SettingsItem updateReg = new SettingsItem(
					this,
					"User Properties",
					getString(R.string.update_my_registration),
					R.drawable.gemiconsocial
					);
			
			SettingsItem editMyInfo = new SettingsItem(
					this,
					"User Properties",
					getString(R.string.edit_my_info),
					R.drawable.gemiconsocial
					);
			
			// The item's title is the account key itself rather than a string resource, just as
			// the change-email item uses the account email.
			SettingsItem switchAccount = new SettingsItem(
					this,
					"User Properties",
					getAccountDetails().getAccountKey(),
					R.drawable.gemiconpassword
					);

			SettingsItem unlinkAccount = new SettingsItem(
					this,
					"User Properties",
					getString(R.string.unlink_current_account),
					R.drawable.gemiconmanualsynch
					);
			
			SettingsItem manageContent = new SettingsItem(
					this,
					"User Properties",
					getString(R.string.manage_content),
					R.drawable.gemiconstoreddata
					);
			
			SettingsItem emailSummaryLink = new SettingsItem(
					this,
					"User Properties",
					getString(R.string.email_summary_link),
					R.drawable.gemiconemail
					);
			
			// User items follow in this order: manage content, optional update registration,
			// optional share info and edit info, email, switch account unless
			// MiscUtils.isAmazonDevice(), email summary link, then unlink.
			items.add(manageContent);
			
			// Update registration is shown only when the event's create-account-style value passes
			// StringUtils.isTrue.
			if (StringUtils.isTrue(getAppInfo().getEventCreateAccStyle())){
			items.add(updateReg);
			} 
			// Share info and edit info are added only together, when the config reports app users.
			if (getConfig().hasAppUsers()) {
				items.add(shareInfoItem);
				items.add(editMyInfo);
			
			}
			items.add(changeEmail);
			if (!MiscUtils.isAmazonDevice()) {
				items.add(switchAccount);
			}
			items.add(emailSummaryLink);
			items.add(unlinkAccount);
		}
			
		else {
		
			// The short list has five fixed items and no conditions. Here calendar favorites sits
			// under "User Properties" rather than the download group.
			items = new ArrayList<SettingsItem>();

			SettingsItem rateTheApp = new SettingsItem(
					this,
					"App Properties",
					getString(R.string.rate_app),
					R.drawable.gemiconrate
					);
			
			SettingsItem aboutTheApp = new SettingsItem(
					this,
					"App Properties",
					getString(R.string.about_the_app),
					R.drawable.gemiconabout
					);
			
			SettingsItem retinaItem = new SettingsItem(
					this,
					"Download/Upload Properties",
					getString(R.string.download_retina_slides),
					R.drawable.gemiconretina,
					settingsInfo.isRetinaSlidesWhenAvailable(),
					new ToggleListener(this, 5));
			
			SettingsItem updateEventListSetting = new SettingsItem(
					this, 
					"Download/Upload Properties", 
					getString(R.string.update_event_list), 
					R.drawable.gemicondownload);
			
			SettingsItem saveFavsCalendar = new SettingsItem(
					this,
					"User Properties",
					getString(R.string.save_favs_calendar),
					R.drawable.gemiconcalendar
					);
			
			items.add(retinaItem);
			items.add(updateEventListSetting);
			items.add(saveFavsCalendar);	
			items.add(rateTheApp);
			items.add(aboutTheApp);
		}
		
		// Returns the same list object that the items field now holds.
		return items;
	}
	
	@Override
	public final void showItems(List items) {
		// Uses the items field that loadItems filled, not the items argument.
		listAdapter = new GroupedListAdapter(this, this.items);
		// setAdapter comes from the base activity and replaces whatever list was shown before.
		setAdapter(listAdapter);
	}
	
	/**
	 *  Sets the banner image for the SettingsActivity when the settings option is 1.
	 */
	@Override
	protected final void setupBanner() {
		if (settingsOption == 1) {
			// Uses its own reference to the shared helper and closes it at the end of this branch.
			DatabaseHelper cdao = DatabaseHelper.getInstance(this);
			try {
				// A SQLException from the query also falls back to the default banner.
				List<ContainerInfo> containers = cdao.getContainerDao().queryForAll();
				// Only the first stored container supplies the banner; an empty table makes get(0)
				// throw, which falls back to the default banner.
				ContainerInfo info = containers.get(0);

				ImageView iv = (ImageView) findViewById(R.id.banner);

				// Only landscape uses the landscape banner; every other orientation uses the
				// portrait one.
				if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
					ImageLoaderHelper.displayImage(iv, info.getLandBanner());
				} else {
					ImageLoaderHelper.displayImage(iv, info.getPortBanner());
				}
			} catch (SQLException e) {
				super.setupBanner();
			} catch (IndexOutOfBoundsException e) {
				super.setupBanner();
			}
			// Runs after the try block both on success and after either handled exception.
			cdao.close();
		}
		else {
			super.setupBanner();
		}
	}
	
	/*
	 * ============================================================================
	 * 									Click Listeners
	 * ============================================================================
	 */
	/**
	 * Handles a click on a settings item, chosen by the item's title.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		//gets the title of the SettingsItem clicked
		String settingsItemClickedTitle = ((SettingsItem) listAdapter.getItem(position)).title;
		
	// Branches are tested in order against freshly fetched strings, and the first match wins.
	// Titles that match none, such as the toggle items, the email and the account key, fall
	// through without an action.
	if (settingsItemClickedTitle.equals(getString(R.string.download_all_slides))) {
		Navigator.openDownloadAllSlides(this);
		
	} else if (settingsItemClickedTitle.equals(getString(R.string.download_all_posters))) {
		Navigator.openDownloadAllPosters(this);
		
	} else if (settingsItemClickedTitle.equals(getString(R.string.update_data))) {
		// Both Navigator calls take the application context and the current event ID.
		Navigator.prepareEventUpdate(getApplicationContext(), getConference().getEventId());
		// prepareEventUpdate runs before refreshEvent starts the background update.
		Toast.makeText(this, "Event Data is being updated in the background.", Toast.LENGTH_LONG).show();

		Navigator.refreshEvent(getApplicationContext(), getConference().getEventId());	
			
	} else if (settingsItemClickedTitle.equals(getString(R.string.rate_app))) { /*
																	 * ============================================================================
																	 * Rate the app in the app store
																	 * ============================================================================
																	 */
		try {
			// The store link depends on MiscUtils.isAmazonDevice(), and the package name is
			// appended either way. Any exception from building or starting the intent shows the
			// market error instead.
			Intent rate = new Intent(android.content.Intent.ACTION_VIEW);
			
			if (MiscUtils.isAmazonDevice())
			{
				rate.setData(Uri.parse("http://www.amazon.com/gp/mas/dl/android?p=" + getPackageName()));
			}
			else
			{
				rate.setData(Uri.parse("market://details?id=" + getPackageName()));
			}
			
			startActivity(rate);
		} catch (Exception e) {
			AndroidVersionUtils.startLoginError(SettingsActivity.this, "Android Market Error", getResources().getString(R.string.market_error));
		}
	} else if (settingsItemClickedTitle.equals(getString(R.string.about_the_app))) { /*
																		 * =======================================================
																		 * Open About the App
																		 * =======================================================
																		 */	
		Navigator.openAboutApp(this);
	} else if (settingsItemClickedTitle.equals(getString(R.string.licenses))) { /*
																		 * =======================================================
																		 * Open Licenses
																		 * =======================================================
																		 */	
		Intent i = new Intent(this, MenuActivity.class);
		i.putExtra("menuId", 15);
		this.startActivity(i);
	} else if (settingsItemClickedTitle.equals(getString(R.string.save_favs_calendar))) { /*
																					 * ============================================================================
																					 * Choose how favorites are saved to the calendar
																					 * ============================================================================
																					 */
		CharSequence[] items = {getString(R.string.no_save), getString(R.string.save), getString(R.string.save_and_alert)};

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.save_favs_calendar));
		
		// The preselected index comes from getCalendarFavsOption, so 0, 1 and 2 match no save,
		// save, and save and alert. CalendarOptionListener receives the index the user taps.
		builder.setSingleChoiceItems(items, settingsInfo.getCalendarFavsOption(), new CalendarOptionListener(this));
		
		builder.show();
	} else if (settingsItemClickedTitle.equals(getString(R.string.edit_my_info))) { /*
																						 * ============================================================================
																						 * Open the attendee profile
																						 * ============================================================================
																						 */
		Intent i = new Intent(SettingsActivity.this, AttendeeProfileActivity.class);
		// Opens the profile with the boolean extra "justFinish" set to true, the same extra the
		// update-registration branch sends.
		i.putExtra("justFinish", true);
		SettingsActivity.this.startActivity(i);
	} else if (settingsItemClickedTitle.equals(getString(R.string.unlink_current_account))) { /*
																						 * ============================================================================
																						 * Ask before unlinking the current account
																						 * ============================================================================
																						 */
		unlinkDialog = new AlertDialog.Builder(this).create();
		unlinkDialog.setTitle(getString(R.string.unlink_current_account));
		unlinkDialog.setMessage("This will log you out and delete downloaded information.  You will have to login again to continue using this app.");
		unlinkDialog.setCancelable(true);
		unlinkDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes", new UnlinkConfirmListener(this));
		unlinkDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "No", new UnlinkCancelListener(this));
		unlinkDialog.setIcon(R.drawable.ic_rate_dialog);
		unlinkDialog.show();
	} else if (settingsItemClickedTitle.equals(getString(R.string.send_app_usage))) { /*
																			 * ============================================================================
																			 * Send "@@@" delimited usage data
																			 * ============================================================================
																			 */
		Toast.makeText(this, "Sending...", Toast.LENGTH_LONG).show();

		// Each piece's position is its only label in the joined string, so inserting or reordering
		// pieces shifts every later field.
		AccountDetails aInfo = getAccountDetails();
		
		SyncData data = new SyncData();
		data.setAppClientID(aInfo.getAppClientID());
		data.setAppEventID(aInfo.getAppEventID());
		data.setDataId("No ID for Reporting Data");
		data.setDataType("ReportingData");

		EventDatabaseHelper edh = EventDatabaseHelper.getInstance(EventScribeApplication.getAppContext());
		ReportBuilder report = new ReportBuilder(aInfo, edh);
		
		List<String> reportPieces = new ArrayList<String>();
		reportPieces.add(aInfo.getAccountEventID());
		reportPieces.add(aInfo.getAccountClientID());
		reportPieces.add(aInfo.getAccountID());
		reportPieces.add(aInfo.getAccountFirstName());
		reportPieces.add(aInfo.getAccountLastName());
		reportPieces.add(aInfo.getAccountEmail());
		ReportRecordDao dao = new ReportRecordDao(EventScribeApplication.getAppContext());
		QueryParams params = new QueryParams();
		params.orderBy("id DESC");
		// Report records are ordered newest first by id and joined with "<br/>", then any "@@@" is
		// replaced by a space so the text cannot add delimiters. For example, "a@@@b" and "c"
		// become "a b<br/>c".
		reportPieces.add(TextUtils.join("<br/>", dao.queryList(params)).replace("@@@", " "));
		// Appending "" turns each value into text, and a null becomes the four letters "null".
		reportPieces.add(report.getInstallDate() + "");
		reportPieces.add(report.getLastSyncDate() + "");
		reportPieces.add(report.getAppVersion() + "");
		reportPieces.add(report.getAppBuild() + "");
		reportPieces.add(Build.VERSION.RELEASE + "");
		reportPieces.add(report.getDeviceModel() + "");
		reportPieces.add("Android");
		reportPieces.add(ReportBuilder.getLibraryVersion() + "");
		reportPieces.add(Build.MANUFACTURER);
		reportPieces.add(report.getDeviceBrand() + "");
		reportPieces.add(Build.VERSION.SDK_INT + "");
		reportPieces.add(report.getScreenWidth() + "");
		reportPieces.add(report.getScreenHeight() + "");
		reportPieces.add(report.getScreenDensity() + "");
		reportPieces.add(report.getFreeStorage() + "");
		reportPieces.add(report.getTotalStorage() + "");
		// Adds an empty piece, which still takes its own slot between delimiters.
		reportPieces.add("" + "");
		reportPieces.add(report.getNetworkType() + "");
		
		data.setPostData(TextUtils.join("@@@", reportPieces));
		// The database helper is closed only after every report value has been read through it.
		edh.close();
		
		// The sync is given one message to show on success and another on failure.
		Navigator.syncWithFeedback(	getApplicationContext(), 
				data, 
				"Usage Data has been sent", 
				"Usage Data could not be sent at this time.");

	} else if (settingsItemClickedTitle.equals(getString(R.string.email_tech_support))) {
		// The %s slots are filled in order: first name, last name, account ID, client ID, event ID
		// and event name.
		String subject = "Tech Support Email - " + getString(R.string.app_name_short);
		String[] address = {"support@helpdesk.example"};
		String appBody = "<br/><br/><br/><br/><br/>Name: %s %s <br/>Account ID: %s <br/>Client ID: %s <br/>Event ID: %s <br/>Event Name: %s";
		String preFilledEmailBody = String.format(appBody, getAccountDetails().getAccountFirstName(), getAccountDetails().getAccountLastName(), getAccountDetails().getAccountID(), getAccountDetails().getAppClientID(), getAccountDetails().getAppEventID(), getConference().getApp().getEventName());
		
		EmailUtils.send(this, subject, preFilledEmailBody, address);
			
	} else if (settingsItemClickedTitle.equals(getString(R.string.check_internet))) { /*
																				 * ============================================================================
																				 * Test for network connectivity
																				 * ============================================================================
																				 */
		FragmentManager fm = getSupportFragmentManager();
		
		// Check to see if the async fragment has been added.
		asyncFragment = (AsyncFragment) fm.findFragmentByTag("asyncFragment");
		// A new fragment is added only when none is attached under the tag, so repeated taps
		// during a test add no second fragment. onLoadFinished removes it.
		if (asyncFragment == null) {
			asyncFragment = new AsyncFragment();
			
			fm.beginTransaction().add(asyncFragment, "asyncFragment").commit();
		}
		
		
	} else if (settingsItemClickedTitle.equals(getString(R.string.update_my_registration))) {
		Intent i = new Intent(SettingsActivity.this, BasicProfileActivity.class);
		i.putExtra("justFinish", true);
		SettingsActivity.this.startActivity(i);
		
	} else if (settingsItemClickedTitle.equals(getString(R.string.update_event_list))) {
		// The download service is started with the application context. The downloading dialog is
		// tagged "dialog", the tag dismissDialogFragment looks for.
		Intent i = new Intent(EventScribeApplication.getAppContext(), ContainerDownloadService.class);
		EventScribeApplication.getAppContext().startService(i);
		downloadDialog = DialogFrag.newInstance(getString(R.string.downloading));
		downloadDialog.show(getSupportFragmentManager(), "dialog");
		
	} else if (settingsItemClickedTitle.equals(getString(R.string.manage_content))) {	
		Navigator.openManageContent(this, getConference().getEventId());
	} else if (settingsItemClickedTitle.equals(getString(R.string.email_summary_link))) {
		PersonalSummaryHelper pshelper= new PersonalSummaryHelper();
		pshelper.emailSummaryLink(this, getConference()); 
	
	} else if (settingsItemClickedTitle.equals(getString(R.string.reset_scavenger_hunt))) {
		resetScavengerHunt();
	} else if (settingsItemClickedTitle.equals(getString(R.string.poster_size))) {
		CharSequence[] items = {getString(R.string.medium), getString(R.string.large), getString(R.string.jumbo)};

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.poster_size));
		
		String quality = getAccountDetails().getPosterQuality();
		int selected = 0;
		
		// "2400" selects large (1), "3200" selects jumbo (2), and anything else, including null,
		// selects medium (0).
		selected = "2400".equals(quality) ? 1 : "3200".equals(quality) ? 2 : 0;
		
		
		builder.setSingleChoiceItems(items, selected, new PosterSizeListener(this));
		
		builder.show();
		
	}	
	
	}
	
	/**
	 * Marks all tasks of the current event as not scanned and removes their achievements.
	 */
	private void resetScavengerHunt() {
		// Only tasks whose appEventID equals the current event ID are reset. Each task is saved on
		// its own with scanned set to "0", and its achievement is deleted only when it has one;
		// with no tasks only the toast appears.
		AchievementManager aManager = new AchievementManager(getApplicationContext(), getConference());
		TaskDao dao = new TaskDao(getApplicationContext(), getConference());
        QueryParams params = new QueryParams();
        params.equalTo("appEventID", getConference().getEventId());
        List<TaskData> tasks = dao.queryList(params);
        
        for (TaskData task : tasks) {
        	task.setScanned("0");
        	dao.save(task);
        	
        	if (task.getAchievement() != null) {
        		aManager.deleteAchievement(task.getAchievement());
        	}
        }
        
        ToastUtils.showToast(this, getString(R.string.scavenger_hunt_has_reset));
	}
	
	@Override
	protected final void setupActionBar() {
		// Set up the action bar
		actionBar = new NonHomeMenu(getConference());
		actionBar.setTitle(this.getResources().getString(R.string.settings));
	}
	
	/**
	 * Written by loadInBackground and read by onLoadFinished. onPreLoad resets it, so a result
	 * from an earlier test is never reused.
	 */
	private boolean networkPassed = false;

	/*
	 * ============================================================================
	 *                           Network results for testing
	 * ============================================================================
	 */
	@Override
	public final void onPreLoad() {
		networkPassed = false;
		Toast.makeText(SettingsActivity.this, "Testing internet...", Toast.LENGTH_SHORT).show();
	}
	
	@Override
	public final void loadInBackground() {
		// The result of MiscUtils.isNetworkAvailable becomes the test outcome.
		networkPassed = MiscUtils.isNetworkAvailable(getApplicationContext());
	}
	
	@Override
	public final void onLoadFinished() {
		String message = "";
		if (networkPassed) {
			message = "Network connection test passed.";
		} else {
			message = "Network connection test failed.  Please check your internet connection by going to a web page with your web browser.  If it is working please restart the app.";
		}
		
		AlertDialog networkAlert = new AlertDialog.Builder(SettingsActivity.this).create();
		networkAlert.setTitle("Technical Support");
		networkAlert.setMessage(message);
		// Not cancelable, so only the OK button, handled by NetworkResultListener, closes the
		// result dialog.
		networkAlert.setCancelable(false);
		networkAlert.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new NetworkResultListener(this));
		networkAlert.show();
		
		FragmentManager fm = getSupportFragmentManager();
		
		/*
		 * The test has finished, remove the async fragment from the activity.
		 */
		asyncFragment = (AsyncFragment) fm.findFragmentByTag("asyncFragment");
		if (asyncFragment != null) {
			// Removing the fragment after the test lets the next check_internet tap add a fresh
			// one.
			fm.beginTransaction().remove(asyncFragment).commit();
		}
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.settings_search;
	}

	/**
	 * Removes the sticky sync event with status -100 and updates
	 * the view on the UI thread.
	 */
	@Override
	public void onEvent(SyncEvent event) {
		// Only status -100 is handled here. Removing the sticky event keeps EventBus from handing
		// it to later subscribers. super.onEvent still receives every SyncEvent, whatever its
		// status.
		if (event.getStatus() == -100) {
			EventBus.getDefault().removeStickyEvent(event);
			// runOnUiThread is needed because EventBus may call onEvent on the posting thread
			// rather than the UI thread.
			runOnUiThread(new SyncUpdateRunnable(this));
		}
		
		super.onEvent(event);
	}
	
	/**
	 * Removes the sticky container event with status -100 and updates
	 * the view on the UI thread.
	 */
	public void onEvent(ContainerEvent e) {
		// Unlike the SyncEvent handler, this one does not pass the event on to a superclass
		// method.
		if (e.getStatus() == -100) {
			EventBus.getDefault().removeStickyEvent(e);
			runOnUiThread(new ContainerUpdateRunnable(SettingsActivity.this));
		}
	}
}
