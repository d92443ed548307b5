/*
 * Turns each navigation request of the app into an Intent for one of its activities or services
 * and starts it, so callers need not know the target classes or extra keys. A few methods do the
 * work themselves instead: they write to the event database, load images or sync a record on a
 * worker thread. Many methods read the open event from EventScribeApplication's static app info,
 * account details and config, so openEvent must have stored that event before they run. openPhotos
 * leaves the photo's URI in ImageCaptureHolder for the activity result it requests. Methods that
 * take a plain Context add FLAG_ACTIVITY_NEW_TASK when that context is not an Activity.
 */
package com.velnevio.mydefaultpname.navigation;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;
import com.crashlytics.android.Crashlytics;
import com.desmond.squarecamera.CameraActivity;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.SelectArg;
import com.velnevio.mydefaultpname.AboutAppActivity;
import com.velnevio.mydefaultpname.BannerActivity;
import com.velnevio.mydefaultpname.BoothDisplayActivity;
import com.velnevio.mydefaultpname.BoothSearchActivity;
import com.velnevio.mydefaultpname.ContainerSelectActivity;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.MenuActivity;
import com.velnevio.mydefaultpname.MessageSearchActivity;
import com.velnevio.mydefaultpname.MessageView;
import com.velnevio.mydefaultpname.PdfWebviewActivity;
import com.velnevio.mydefaultpname.SettingsActivity;
import com.velnevio.mydefaultpname.SocialActivity;
import com.velnevio.mydefaultpname.SpeakerBio;
import com.velnevio.mydefaultpname.UniversalSearchActivity;
import com.velnevio.mydefaultpname.WebviewActivity;
import com.velnevio.mydefaultpname.account.AccountDao;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.actionbar.fragments.FragmentType;
import com.velnevio.mydefaultpname.appusers.ui.AppUserSearchActivity;
import com.velnevio.mydefaultpname.appusers.ui.AppUserView;
import com.velnevio.mydefaultpname.attendees.AttendeeData;
import com.velnevio.mydefaultpname.attendees.AttendeeSearchActivity;
import com.velnevio.mydefaultpname.attendees.AttendeeView;
import com.velnevio.mydefaultpname.bitly.BitlyData;
import com.velnevio.mydefaultpname.bitly.BitlyService;
import com.velnevio.mydefaultpname.bitly.Shareable;
import com.velnevio.mydefaultpname.bitly.ShareableActivity;
import com.velnevio.mydefaultpname.booths.ui.ExhibitorMapActivity;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.dataset.ConfigInfo;
import com.velnevio.mydefaultpname.data.EventDatabaseHelper;
import com.velnevio.mydefaultpname.dataset.AppUser;
import com.velnevio.mydefaultpname.dataset.BoothData;
import com.velnevio.mydefaultpname.dataset.MessageData;
import com.velnevio.mydefaultpname.image.ImageLoader;
import com.velnevio.mydefaultpname.images.ImageCache;
import com.velnevio.mydefaultpname.managecontent.SearchContentActivity;
import com.velnevio.mydefaultpname.managecontent.SearchContentAppsActivity;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.posters.PosterDisplayActivity;
import com.velnevio.mydefaultpname.posters.PosterSearchActivity;
import com.velnevio.mydefaultpname.posters.speakers.ui.BrowsePosterSpeakers;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.presenters.ui.BrowseSpeakers;
import com.velnevio.mydefaultpname.presenters.ui.PresenterSearchActivity;
import com.velnevio.mydefaultpname.presenters.ui.PresenterView;
import com.velnevio.mydefaultpname.reporting.ReportingData;
import com.velnevio.mydefaultpname.service.AutoSyncService;
import com.velnevio.mydefaultpname.service.ContentDownloadService;
import com.velnevio.mydefaultpname.sessions.SessionDayMenuActivity;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.SyncHandlerRegistry;
import com.velnevio.mydefaultpname.sync.SyncManager;
import com.velnevio.mydefaultpname.utils.ImageCaptureHolder;
import com.velnevio.mydefaultpname.utils.IntentFactory;
import com.velnevio.mydefaultpname.service.ManualSyncService;
import com.velnevio.mydefaultpname.grabbag.GrabBagActivity;
import com.velnevio.mydefaultpname.qrcodes.SimpleScannerActivity;
import com.velnevio.mydefaultpname.service.Analytics;
import com.velnevio.mydefaultpname.service.RetrieveEventInfo;
import com.velnevio.mydefaultpname.utils.MiscUtils;
import com.velnevio.mydefaultpname.utils.TrackingUtils;
import java.io.File;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Opens the app's screens and starts its services.
 */
public final class Navigator {

	/**
	 * Private constructor: every member is static, so no instance is ever made.
	 */
	private Navigator() {
	}

	/**
	 * Opens the list of the container's sub-containers; finishes the caller when asked to.
	 */
	public static void openContainerSearch(Activity activity, boolean finish) {
		activity.startActivity(new Intent(activity, ContainerSelectActivity.class));
		// When finish is true the caller leaves the back stack, so back from the container list
		// does not return to it.
		if (finish) {
			activity.finish();
		}
	}

	/**
	 * Opens the settings screen with the given settings option.
	 */
	public static void openSettings(Activity activity, int option) {
		Intent intent = new Intent(activity, SettingsActivity.class);
		// The option is passed under settingsOption as given, with no range check.
		intent.putExtra("settingsOption", option);
		activity.startActivity(intent);
	}

	/**
	 * Opens the list of installed events, where their content can be removed.
	 */
	public static void openContentManager(Activity activity) {
		activity.startActivity(new Intent(activity, SearchContentAppsActivity.class));
	}

	/**
	 * Opens the list of one event's downloaded content, where it can be deleted.
	 */
	public static void openManageContent(Activity activity, String eventId) {
		Intent intent = new Intent(activity, SearchContentActivity.class);
		intent.putExtra("eventIdExtra", eventId);
		activity.startActivity(intent);
	}

	/**
	 * Opens a signed-in event as picking it in the event list does.
	 */
	public static void openEvent(Activity activity, String eventId) {
		// The event's app info and account are stored in EventScribeApplication before
		// BannerActivity starts, because queryOpenEvent, openHome and the download methods read
		// the open event from there.
		Conference conference = Conference.getConference(eventId);
		EventScribeApplication.setAppInfo(conference.getApp());
		EventScribeApplication.setAccountDetails(conference.getAccount());
		// TrackingUtils gets this event's id and client id in the same step, so it does not keep
		// the previous event's ids once the banner opens.
		TrackingUtils.setIds(eventId, conference.getClientId());
		activity.startActivity(new Intent(activity, BannerActivity.class));
	}

	public static void openAboutApp(Activity activity) {
		activity.startActivity(new Intent(activity, AboutAppActivity.class));
	}

	/**
	 * Shows a downloaded PDF in the app's PDF viewer.
	 */
	public static void openFile(Activity activity, File file) {
		Intent intent = new Intent(activity, PdfWebviewActivity.class);
		intent.putExtra("pdfName", Uri.fromFile(file).toString());
		intent.putExtra("title", file.getName());
		activity.startActivity(intent);
	}

	/**
	 * Opens a web page in the app's web view.
	 */
	public static void openUrl(Context context, String url) {
		// The web view is named by class name, and start adds FLAG_ACTIVITY_NEW_TASK for a
		// non-Activity context, so this also works from a service or the application context.
		Intent intent = new Intent().setClassName(context, "com.velnevio.mydefaultpname.WebviewActivity");
		intent.putExtra("webview_url", url);
		start(context, intent);
	}

	/**
	 * Sends the queued records of the record's event in the background (AutoSyncService).
	 */
	public static void startSync(Context context, SyncData data) {
		Intent intent = new Intent(context, AutoSyncService.class);
		// Only the record's event id goes with the intent, under the same conferenceId key that
		// the Conference overload uses.
		intent.putExtra("conferenceId", data.getAppEventID());
		context.startService(intent);
	}

	/**
	 * Sends the record now, off the UI thread, and then shows the success or the failure text. A
	 * queued record that was sent is marked synced; one that was not stays queued for the next
	 * sync.
	 */
	public static void syncWithFeedback(final Context context, final SyncData data, final String success,
			final String failure) {
		// The handler is bound to the main looper here, so the toast posted from the worker thread
		// is shown on the UI thread.
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The registry is initialized on the worker thread on every call, before
				// getHandler picks the sync handler for the record's data type.
				SyncHandlerRegistry.initialize();
				// The network test runs first and short-circuits: when offline no handler is
				// called and sent is false, so the failure text is shown and a stored record stays
				// unsynced.
				final boolean sent = MiscUtils.isNetworkAvailable(context)
						&& SyncHandlerRegistry.getHandler(data.getDataType()).sync(data);
				// An id of 0 means the record has no stored row, so only the toast follows. For
				// example, a stored record with id 12 that was sent gets synced set to "1" and is
				// updated.
				if (sent && data.getId() != 0) {
					SyncManager syncManager = new SyncManager(context, null);
					data.setSynced("1");
					// A failing update is only logged, and the toast still shows the success text
					// because sent is already true.
					try {
						syncManager.update(data);
					} catch (SQLException e) {
						Crashlytics.logException(e);
					}
					// close runs after the catch as well, so the manager is released whether or
					// not the update failed.
					syncManager.close();
				}
				handler.post(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(context, sent ? success : failure, Toast.LENGTH_LONG).show();
					}
				});
			}
		}).start();
	}

	/**
	 * Marks every section of the event as not downloaded and forgets the versions of its data
	 * packages, so that the next refreshEvent downloads all of it again.
	 */
	public static void prepareEventUpdate(Context context, String eventId) {
		AccountDetails account = Conference.getConference(eventId).getAccount();
		// When there is no stored account for the event nothing changes, neither the flags nor the
		// package versions.
		if (account == null) {
			return;
		}
		account.setEventInfoDownloaded(false);
		account.setExhibitorsDownloaded(false);
		account.setPostersDownloaded(false);
		account.setAttendeesDownloaded(false);
		account.setAppUserDownloaded(false);
		account.setTasksDownloaded(false);
		account.setNewsDownloaded(false);
		// The reset flags are written to the database through AccountDao before the in-memory copy
		// is swapped.
		AccountDao dao = new AccountDao(context);
		dao.update2(account);
		dao.close();
		AccountDetails current = EventScribeApplication.getAccountDetails();
		// The application's current account is replaced only when it belongs to this event, so
		// resetting another event leaves the open one untouched; eventId must not be null here.
		if (current != null && eventId.equals(current.getAppEventID())) {
			EventScribeApplication.setAccountDetails(account);
		}
		String[] packages = { "exhibitorZip", "presentationZip", "posterZip", "speakerZip", "whosWhoZip" };
		for (String name : packages) {
			// Each version is stored under the package name plus the event id, so every event
			// keeps its own: for example, exhibitorZip with event 42 gives the key exhibitorZip42
			// set to "-1".
			TrackingUtils.setValue(name + eventId, "-1");
		}
	}

	/**
	 * Starts downloading every slide of the open event's presentations into the image cache.
	 */
	public static void openDownloadAllSlides(Activity activity) {
		// The helper is closed in the finally block, also when the query throws.
		EventDatabaseHelper helper = EventDatabaseHelper.getInstance(activity);
		try {
			// A failing query is logged, and then no slide is loaded.
			for (PresentationData presentation : queryOpenEvent(helper.getPresentationDao())) {
				int slides = 0;
				try {
					// A null or non-numeric count throws NumberFormatException and leaves slides
					// at 0, so that presentation is skipped.
					slides = Integer.parseInt(presentation.getSlidesCount());
				} catch (NumberFormatException e) {
					// No slides.
				}
				// Slides are numbered from 1, so a count of "3" loads slides 1, 2 and 3.
				for (int i = 1; i <= slides; i++) {
					ImageLoader.getInstance().loadImage(presentation.getFilenameURL(String.valueOf(i), false));
				}
			}
		} catch (SQLException e) {
			Crashlytics.logException(e);
		} finally {
			helper.close();
		}
	}

	/**
	 * Starts downloading the image of every poster of the open event, at the account's quality.
	 */
	public static void openDownloadAllPosters(Activity activity) {
		EventDatabaseHelper helper = EventDatabaseHelper.getInstance(activity);
		try {
			for (PosterData poster : queryOpenEvent(helper.getPosterDao())) {
				// The current account is read again for every poster, and its quality decides
				// which image is fetched.
				poster.downloadPoster(EventScribeApplication.getAccountDetails());
			}
		} catch (SQLException e) {
			Crashlytics.logException(e);
		} finally {
			helper.close();
		}
	}

	/**
	 * Returns the rows of the DAO whose appEventID column equals the open event's id. The id is
	 * bound through SelectArg as a statement argument and is not written into the SQL text. It
	 * needs the app info that openEvent sets, and every entity passed in must have that column.
	 */
	private static <T> List<T> queryOpenEvent(Dao<T, String> dao) throws SQLException {
		return dao.query(dao.queryBuilder().where()
				.eq("appEventID", new SelectArg(EventScribeApplication.getAppInfo().getEventID())).prepare());
	}

	/**
	 * Downloads the event's sections that are out of date.
	 */
	public static void refreshEvent(Context context, String eventId) {
		Intent intent = new Intent(context, RetrieveEventInfo.class);
		intent.putExtra("conferenceIdExtra", eventId);
		context.startService(intent);
	}

	/**
	 * Starts the usage statistics of the open event.
	 */
	public static void startConferenceServices(Context context, Conference conference) {
		// The conference's account, config and settings travel as extras, so each must be
		// Serializable or Parcelable for putExtra to take it.
		Intent intent = new Intent(context, Analytics.class);
		intent.putExtra("accountDetails", conference.getAccount());
		intent.putExtra("configInfo", conference.getConfig());
		intent.putExtra("settingsInfo", conference.getSettings());
		context.startService(intent);
	}

	/**
	 * Downloads one section of the event in the background.
	 */
	public static void downloadSection(String eventId, int type) {
		// The application context is used, so this can be called with no activity at hand;
		// starting a service needs no FLAG_ACTIVITY_NEW_TASK.
		Context context = EventScribeApplication.getAppContext();
		Intent intent = new Intent(context, ContentDownloadService.class);
		intent.putExtra("eventId", eventId);
		// type picks the section to download and is passed on unchecked.
		intent.putExtra("downloadTypeExtra", type);
		context.startService(intent);
	}

	/**
	 * Opens the QR code scanner.
	 */
	public static void openQrScanner(Activity activity) {
		activity.startActivity(new Intent(activity, SimpleScannerActivity.class));
	}

	/**
	 * Goes back to the open event's home screen.
	 */
	public static void openHome(Activity activity) {
		// The home intent is built from the current account and settings, so the open event's own
		// home screen is the one chosen.
		Intent intent = IntentFactory.createHomeIntent(activity, EventScribeApplication.getAccountDetails(),
				EventScribeApplication.getSettingsInfo());
		// With FLAG_ACTIVITY_CLEAR_TOP, when home is already in the task the screens above it are
		// closed, so back from home does not return to them.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
	}

	/**
	 * Opens one of the event's section menus (MenuActivity), e.g. 1 people, 2 education, 3 posters,
	 * 4 presentations, 5 exhibitors, 14 social; isAudio is passed on to the presentation lists.
	 */
	public static void openMenu(Activity activity, int menuId, boolean isAudio) {
		Intent intent = new Intent(activity, MenuActivity.class);
		intent.putExtra("menuId", menuId);
		intent.putExtra("isAudio", isAudio);
		activity.startActivity(intent);
	}

	/**
	 * Opens the exhibitor hub of the open event.
	 */
	public static void openExhibitorHub(Activity activity) {
		activity.startActivity(new Intent(activity, ExhibitorMapActivity.class));
	}

	/**
	 * Opens a presentation list filtered by one extra (e.g. "trackName"); a null key means none.
	 */
	public static void openPresentationSearch(Activity activity, int option, String key, String value) {
		HashMap<String, String> extras = new HashMap<String, String>();
		// A null key leaves the map empty, so the list opens with only the option and with isAudio
		// false.
		if (key != null) {
			extras.put(key, value);
		}
		openPresentationList(activity, option, extras, false);
	}

	/**
	 * Opens the list of sponsors (type 1) or exhibitors (type 2), for exhibitors only those of the
	 * category when one is given.
	 */
	public static void openExhibitorSearch(Activity activity, int type, String category) {
		Intent intent = new Intent(activity, BoothSearchActivity.class);
		// Type 1 sets only isSponsors and type 2 only the exhibitor flag; any other number sets
		// both to false.
		intent.putExtra("isSponsors", type == 1);
		intent.putExtra(BoothSearchActivity.isExhibitorKey, type == 2);
		intent.putExtra(BoothSearchActivity.categoryKey, category);
		activity.startActivity(intent);
	}

	/**
	 * Opens the inbox of the event's messages.
	 */
	public static void showMessageList(Context context) {
		// This goes through start, so a service or the application context can open the inbox.
		start(context, new Intent().setClassName(context, "com.velnevio.mydefaultpname.MessageSearchActivity"));
	}

	/**
	 * Opens one message.
	 */
	public static void openMessage(Context context, MessageData message) {
		Intent intent = new Intent(context, MessageView.class);
		// The screen gets the message id, not the message object.
		intent.putExtra(MessageView.EXTRA_MESSAGE_ID, message.getId());
		// No FLAG_ACTIVITY_NEW_TASK is added here, so the context must be an Activity.
		context.startActivity(intent);
	}

	/**
	 * Opens the Twitter feed of the event's hashtag.
	 */
	public static void openTwitter(Activity activity) {
		activity.startActivity(new Intent().setClassName(activity, "com.velnevio.mydefaultpname.TwitterActivity"));
	}

	/**
	 * Takes a photo with the camera; BaseEventActivity's result handler adds it to the gallery and
	 * records it for the event.
	 */
	public static void openPhotos(Activity activity) {
		File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		// getExternalFilesDir returns null when shared storage is not available; the photo then
		// goes to the app's internal files.
		if (dir == null) {
			dir = activity.getFilesDir();
		}
		// The current time in milliseconds names the file, so each shot gets a file of its own.
		Uri uri = Uri.fromFile(new File(dir, "photo_" + System.currentTimeMillis() + ".jpg"));
		Intent intent = new Intent(activity, CameraActivity.class);
		// output is the key of MediaStore.EXTRA_OUTPUT, where the camera writes the picture.
		intent.putExtra("output", uri);
		// The URI is also kept in ImageCaptureHolder for the result handler, so it must be set
		// before the camera starts.
		ImageCaptureHolder.imageUri = uri;
		// The result handler must match request code 5 to recognise this photo.
		activity.startActivityForResult(intent, 5);
	}

	/**
	 * Opens the grab bag grid that was stored for a home screen widget.
	 */
	public static void openGrabBag(Context context, String widgetId) {
		Intent intent = new Intent(context, GrabBagActivity.class);
		intent.putExtra("grabBagWidgetIdExtra", widgetId);
		start(context, intent);
	}

	/**
	 * Opens a web page in the device's browser.
	 */
	public static void openInBrowser(Context context, String url) {
		// The URL goes to whichever app handles its scheme; start adds FLAG_ACTIVITY_NEW_TASK when
		// the context is not an Activity.
		start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	/**
	 * Opens the store page of an app, in the store app or else on the store's web site.
	 */
	public static void openForPackage(Activity activity, String packageName) {
		try {
			// Only a store app handles the market: scheme. Without one, startActivity throws
			// ActivityNotFoundException and the web page for the same package opens instead.
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
		} catch (ActivityNotFoundException e) {
			activity.startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
		}
	}

	/*
	 * Home screen navigation types that home.HomeScreenNavigator passes on by number. Which screen
	 * each number opens is not known from the app's own code; these targets are a reading of the
	 * numbering (sections first, then the home screen's own buttons, then the event's links).
	 */

	public static void goToNavType4(Activity activity) {
		// Section menu 1, without audio.
		openMenu(activity, 1, false);
	}

	public static void goToNavType6(Activity activity) {
		showMessageList(activity);
	}

	public static void goToNavType7(Activity activity) {
		openPhotos(activity);
	}

	public static void goToNavType8(Activity activity) {
		openTwitter(activity);
	}

	public static void goToNavType12(Activity activity) {
		// With the Facebook URL, openSocialPage chooses option 1 unless that URL equals the
		// config's Twitter URL.
		openSocialPage(activity, config().getFacebookURL());
	}

	public static void goToNavType13(Activity activity) {
		openQrScanner(activity);
	}

	public static void goToNavType14(Activity activity) {
		openUrl(activity, config().getInstagramURL());
	}

	public static void goToNavType17(Activity activity) {
		// Option 3 with no filter, the same list that EducationItem opens for its
		// schedule-at-a-glance entry.
		openPresentationSearch(activity, 3, null, null);
	}

	public static void goToNavType18(Activity activity) {
		openUrl(activity, config().getEventUrl());
	}

	/**
	 * The sponsors: the navigation menu offers its sponsor hub entry when a home widget has
	 * action 19.
	 */
	public static void goToNavType19(Activity activity) {
		openExhibitorSearch(activity, 1, null);
	}

	public static void goToNavType21(Activity activity) {
		openUrl(activity, config().getLeaderboardURL());
	}

	public static void goToNavType22(Activity activity) {
		openUrl(activity, config().getWhosWhoURL());
	}

	public static void goToNavType23(Activity activity) {
		openUrl(activity, config().getFaq());
	}

	public static void goToNavType24(Activity activity) {
		openUrl(activity, config().getLinkedInURL());
	}

	public static void goToNavType25(Activity activity) {
		openUrl(activity, config().getHermesUrl());
	}

	/**
	 * The open event's config is read on every call, so the nav types always use the current
	 * event.
	 */
	private static ConfigInfo config() {
		return EventScribeApplication.getConfig();
	}

	/**
	 * Starts an activity from any context; outside an activity it needs a task of its own.
	 */
	private static void start(Context context, Intent intent) {
		// Android refuses to start an activity from a non-Activity context, such as a service or
		// the application, unless FLAG_ACTIVITY_NEW_TASK is set.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/**
	 * Opens the event's home screen, closing the screens opened above it.
	 */
	public static void openHome(Context context) {
		// An argument typed as Activity resolves to the more specific openHome(Activity) overload,
		// so this one runs only when the static type is Context; it opens HomeActivity by name.
		Intent intent = new Intent().setClassName(context, "com.velnevio.mydefaultpname.HomeActivity");
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		start(context, intent);
	}

	/**
	 * Shows the navigation menu over the current screen; the back key or a tap beside it closes it.
	 */
	public static void showNavigation(Context context) {
		// The context must be a FragmentActivity, or this cast throws ClassCastException.
		FragmentActivity activity = (FragmentActivity) context;
		// The fragment is added on android.R.id.content, above the screen's own layout, and put on
		// the back stack under its tag, so back pops it. The event id comes from app info, which
		// must already be set.
		activity.getSupportFragmentManager().beginTransaction()
				.add(android.R.id.content, NavigationFragment.newInstance(EventScribeApplication.getAppInfo().getEventID()),
						FragmentType.NAVIGATION_FRAG.getName())
				.addToBackStack(FragmentType.NAVIGATION_FRAG.getName())
				.commit();
	}

	/**
	 * Opens the search of the whole event.
	 */
	public static void openUniversalSearch(Context context) {
		context.startActivity(new Intent(context, UniversalSearchActivity.class));
	}

	/**
	 * Opens a presentation list with no filter.
	 */
	public static void openPresentationList(Activity activity, int option, boolean isAudio) {
		// Delegates with null extras, which the four-argument overload skips.
		openPresentationList(activity, option, null, isAudio);
	}

	/**
	 * Opens the poster list with the given search option; key and value, when given, are the
	 * filter the option needs (e.g. "posterTrack" and the track).
	 */
	public static void openPosterSearch(Activity activity, int option, String key, String value) {
		Intent intent = new Intent().setClassName(activity, "com.velnevio.mydefaultpname.posters.PosterSearchActivity");
		intent.putExtra("searchOption", option);
		// The filter is added under the caller's key only when one is given, and its value may be
		// null.
		if (key != null) {
			intent.putExtra(key, value);
		}
		activity.startActivity(intent);
	}

	/**
	 * Opens the interactive floor plan of the exhibit hall.
	 */
	public static void openFloorPlan(Activity activity) {
		Intent intent = new Intent().setClassName(activity, "com.velnevio.mydefaultpname.booths.ui.ExhibitorMapActivity");
		// This differs from openExhibitorHub only by showMapExtra set to true.
		intent.putExtra("showMapExtra", true);
		activity.startActivity(intent);
	}

	/**
	 * Opens the presentations by day, grouped into sessions.
	 */
	public static void openSessions(Activity activity) {
		activity.startActivity(new Intent().setClassName(activity,
				"com.velnevio.mydefaultpname.sessions.SessionDayMenuActivity"));
	}

	/**
	 * Opens the search of presentations by speaker.
	 */
	public static void openSpeakerSearch(Activity activity) {
		activity.startActivity(new Intent().setClassName(activity,
				"com.velnevio.mydefaultpname.presenters.ui.PresenterSearchActivity"));
	}

	/**
	 * Opens the thumbnail grid of the presentations that have slides.
	 */
	public static void openPresentationThumbnails(Activity activity) {
		activity.startActivity(new Intent().setClassName(activity, "com.velnevio.mydefaultpname.ThumbnailSearchActivity"));
	}

	/**
	 * Opens the list of speakers with their bios.
	 */
	public static void openSpeakerBios(Activity activity) {
		activity.startActivity(new Intent().setClassName(activity,
				"com.velnevio.mydefaultpname.presenters.ui.BrowseSpeakers"));
	}

	/**
	 * Opens the list of poster presenters.
	 */
	public static void openPosterPresenters(Activity activity) {
		activity.startActivity(new Intent().setClassName(activity,
				"com.velnevio.mydefaultpname.posters.speakers.ui.BrowsePosterSpeakers"));
	}

	/**
	 * Opens the list of the event's attendees.
	 */
	public static void openAttendees(Activity activity) {
		activity.startActivity(new Intent(activity, AttendeeSearchActivity.class));
	}

	/**
	 * Opens the list of the event's app users.
	 */
	public static void openAppUsers(Activity activity) {
		activity.startActivity(new Intent(activity, AppUserSearchActivity.class));
	}

	/**
	 * Opens the event's Who's Who page (the config's whosWhoURL) in the in-app web view.
	 */
	public static void openWhosWho(Activity activity) {
		openUrl(activity, EventScribeApplication.getConfig().getWhosWhoURL());
	}

	/**
	 * Opens the event's tasks: a task is found by scanning its code.
	 */
	public static void openTasks(Activity activity) {
		openQrScanner(activity);
	}

	/**
	 * Opens the share popup of the item.
	 */
	public static void share(Activity activity, Shareable shareable) {
		Intent intent = new Intent(activity, ShareableActivity.class);
		// The shareable travels as an extra, so it must be Serializable or Parcelable.
		intent.putExtra("shareable", shareable);
		activity.startActivity(intent);
	}

	/**
	 * Sends the notes that are not synced yet.
	 */
	public static void startManualSync(Context context) {
		context.startService(new Intent(context, ManualSyncService.class));
	}

	/**
	 * Opens the presentation's screen.
	 */
	public static void openPresentation(Context context, String presentationId) {
		Intent intent = new Intent().setClassName(context, "com.velnevio.mydefaultpname.PresentationDisplayActivity");
		intent.putExtra("presentationID", presentationId);
		// Same rule as start: a non-Activity context gets FLAG_ACTIVITY_NEW_TASK.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/**
	 * Opens a presentation list (searchOption, see PresentationSearchActivity) with the given
	 * filter extras, e.g. sessionID, date and sessionName for a session's presentations.
	 */
	public static void openPresentationList(Activity activity, int option, HashMap<String, String> extras,
			boolean isAudio) {
		Intent intent = new Intent().setClassName(activity, "com.velnevio.mydefaultpname.PresentationSearchActivity");
		intent.putExtra("searchOption", option);
		intent.putExtra("isAudio", isAudio);
		// A null map adds no filters; each entry becomes a string extra, added after searchOption
		// and isAudio.
		if (extras != null) {
			for (Map.Entry<String, String> extra : extras.entrySet()) {
				intent.putExtra(extra.getKey(), extra.getValue());
			}
		}
		activity.startActivity(intent);
	}

	/**
	 * Stores a view of an item for the usage report.
	 */
	public static void sendReport(Context context, ReportingData data) {
		// The row is written on the calling thread. A SQLException is logged and that view is
		// dropped, and the helper is closed in any case.
		EventDatabaseHelper helper = EventDatabaseHelper.getInstance(context);
		try {
			helper.getReportingDao().create(data);
		} catch (SQLException e) {
			Crashlytics.logException(e);
		} finally {
			helper.close();
		}
	}

	/**
	 * Asks for a short link to the URL for the item, in the background; it is stored for sharing.
	 */
	public static void requestShortLink(Context context, BitlyData data, String url) {
		Intent intent = new Intent(context, BitlyService.class);
		intent.putExtra("bitlyData", data);
		intent.putExtra("bitlyUrl", url);
		context.startService(intent);
	}

	/**
	 * Opens the booth's details.
	 */
	public static void openBooth(Activity activity, BoothData booth) {
		Intent intent = new Intent(activity, BoothDisplayActivity.class);
		// The whole booth travels in the intent, so it must be Serializable or Parcelable.
		intent.putExtra("boothData", booth);
		activity.startActivity(intent);
	}

	/**
	 * Opens one app user's details.
	 */
	public static void openAppUser(Context context, AppUser appUser) {
		Intent intent = new Intent(context, AppUserView.class);
		// Only the user's account id is passed, not the AppUser object.
		intent.putExtra("appUserId", appUser.getAccountID());
		context.startActivity(intent);
	}

	/**
	 * Opens one attendee's details.
	 */
	public static void showAttendee(Context context, AttendeeData attendee) {
		Intent intent = new Intent(context, AttendeeView.class);
		intent.putExtra("attendeeData", attendee);
		context.startActivity(intent);
	}

	/**
	 * Opens the event's Facebook page or, when the URL is the config's Twitter URL, its Twitter
	 * page.
	 */
	public static void openSocialPage(Context context, String url) {
		Intent intent = new Intent(context, SocialActivity.class);
		// A null URL, or any URL other than the Twitter one, gives option 1. For example, the
		// Facebook URL from goToNavType12 gives 1, and the config's Twitter URL gives 2.
		boolean twitter = url != null && url.equals(EventScribeApplication.getConfig().getTwitterURL());
		intent.putExtra("socialOption", twitter ? 2 : 1);
		context.startActivity(intent);
	}

	/**
	 * Sends the event's queued sync records once the network is up.
	 */
	public static void startSync(Context context, Conference conference) {
		Intent intent = new Intent(context, AutoSyncService.class);
		// Same service and conferenceId key as the SyncData overload, with the event id taken from
		// the conference.
		intent.putExtra("conferenceId", conference.getEventId());
		context.startService(intent);
	}

	/**
	 * Opens the presenter's profile.
	 */
	public static void openPresenter(Context context, String presenterId) {
		Intent intent = new Intent(context, PresenterView.class);
		intent.putExtra("presenterID", presenterId);
		context.startActivity(intent);
	}

	/**
	 * Opens the bio of the poster presenter.
	 */
	public static void openPosterSpeakerDetails(Context context, String presenterId) {
		Intent intent = new Intent(context, SpeakerBio.class);
		// The bio screen is keyed by posterPresenterID, not the presenterID that openPresenter
		// uses.
		intent.putExtra("posterPresenterID", presenterId);
		context.startActivity(intent);
	}

	/**
	 * Opens the poster's screen.
	 */
	public static void openPoster(Context context, PosterData poster) {
		Intent intent = new Intent(context, PosterDisplayActivity.class);
		intent.putExtra("posterData", poster);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/**
	 * Shows the full poster image once it has been downloaded at the account's quality; until then
	 * says that it is not available.
	 */
	public static void openPosterImage(Activity activity, PosterData poster) {
		// The cache is searched for the same filename URL the downloads use, at the current
		// account's quality; null means the image is not downloaded yet.
		File file = ImageCache.getCachedFile(poster.getFilenameURL(EventScribeApplication.getAccountDetails(),
				null, null, null, false));
		if (file == null) {
			// runOnUiThread shows the toast on the UI thread, so this method can be called from a
			// worker thread.
			activity.runOnUiThread(new PosterUnavailableToast(activity));
			return;
		}
		activity.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file), "image/*"));
	}
}
