/*
 * Static lookup from a sync record's dataType to the SyncHandler that sends it: initialize fills
 * the map once, getHandler reads it, and both synchronize on the class so the map is never read
 * while it is being filled. Until initialize runs, every type gets UNHANDLED and its records stay
 * queued. Each FormPostSync name list must follow the order of the record's "@@@" fields: a
 * PresentationData payload "k@@@e@@@a@@@p@@@1" posts accountKey=k, eventID=e, accountID=a,
 * presentationID=p, bookmarked=1, then dataId.
 */
package com.velnevio.mydefaultpname.sync;

import com.velnevio.mydefaultpname.booths.BoothFavoriteSync;
import com.velnevio.mydefaultpname.booths.BoothMessageSync;
import com.crashlytics.android.Crashlytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps the data type of a sync record to the handler that sends it.
 */
public final class SyncHandlerRegistry {

	/**
	 * A plain HashMap keyed by the exact, case-sensitive dataType; all access goes through the two
	 * synchronized methods.
	 */
	private static final Map<String, SyncHandler> handlers = new HashMap<String, SyncHandler>();

	/**
	 * Used for data types without a handler: the record is left in the queue, unsynced.
	 */
	private static final SyncHandler UNHANDLED = new SyncHandler() {
		@Override
		public boolean sync(SyncData data) {
			Crashlytics.log("No sync handler for data type " + data.getDataType());
			// Returning false leaves synced at "0", so the record is picked up again on a later
			// sync.
			return false;
		}
	};

	private SyncHandlerRegistry() {
	}

	/**
	 * Registers the handlers; later calls do nothing.
	 */
	public static synchronized void initialize() {
		// A non-empty map means an earlier call has finished, because filling happens under the
		// same lock.
		if (!handlers.isEmpty()) {
			return;
		}
		// Booth bookmark and visited flags.
		handlers.put("BoothData", new BoothFavoriteSync());
		// Messages to exhibitors from SendExhibitorInfoActivity.
		handlers.put("SendExhibitorInfo", new BoothMessageSync());
		// Private messages (SendMessageActivity, an app user's Message button, a reply in MessageView).
		handlers.put("MessageData", new FormPostSync("http://www.conference-app.example/app/messages/messageSend.asp",
				"accountID,eventID,clientID,to,from,msg,guid,uuid"));
		// Presentation bookmarks (the list star, the detail's footer).
		handlers.put("PresentationData", new FormPostSync("http://www.conference-app.example/app/planner/FavPushPres.asp",
				"accountKey,eventID,accountID,presentationID,bookmarked"));
		// The account's settings and shared profile (SettingsActivity, AttendeeProfileActivity).
		handlers.put("AccountDetails", new FormPostSync("http://www.conference-app.example/app/appusers/accountUpdate.asp",
				"accountID,accountKey,appClientID,appEventID,accountShareFlag,accountShareFirstName,accountShareLastName,"
				+ "accountSharePosition,accountShareOrganization,accountShareCity,accountShareState,accountShareCountry,"
				+ "accountShareTelephoneCell,accountShareTelephoneOffice,accountShareEmail,manualSyncPref,saveAudioFiles,"
				+ "autoPlayAudio,photo"));
		// App usage data from SettingsActivity.
		handlers.put("ReportingData", new FormPostSync("http://www.conference-app.example/app/reporting/usageData.asp",
				"eventID,clientID,accountID,firstName,lastName,email,reports,installDate,lastSyncDate,appVersion,appBuild,"
				+ "osVersion,deviceModel,platform,libraryVersion,manufacturer,deviceBrand,sdkVersion,screenWidth,screenHeight,"
				+ "screenDensity,freeStorage,totalStorage,reserved,networkType"));
		// Exhibitor notes from ExhibitorNoteTakingActivity; the data id is the note's id.
		handlers.put("ExhibitorNotesData", new FormPostSync("http://www.conference-app.example/app/exhibitors/ExNotesSave.asp",
				"notesAccountID,accountFirstName,accountLastName,accountKey,accountEmail,appClientID,appEventID,notesBoothID,"
				+ "notesCompanyID,notesText"));
	}

	/**
	 * Never null; a type without a handler gets one that keeps its records queued.
	 */
	public static synchronized SyncHandler getHandler(String dataType) {
		SyncHandler handler = handlers.get(dataType);
		// HashMap accepts a null key lookup, so a null dataType also gets UNHANDLED.
		return handler != null ? handler : UNHANDLED;
	}
}
