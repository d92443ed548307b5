/*
 * Registers repeating AlarmManager alarms that start sync and download services for a conference,
 * and cancels them again. scheduleAll always sets the auto-sync alarm. It adds a wake-up checker
 * when the config enables one, plus download alarms for config and for each content kind the
 * config has, each with its own interval. Each alarm is cancelled before it is set, so calling
 * scheduleAll again replaces alarms instead of stacking them. cancelAll removes them by rebuilding
 * matching PendingIntents.
 */
package com.velnevio.mydefaultpname.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.velnevio.mydefaultpname.attendees.AttendeeDownloaderService;
import com.velnevio.mydefaultpname.booths.BoothDownloaderService;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.config.ConfigDownloaderService;
import com.velnevio.mydefaultpname.posters.PosterDownloaderService;
import com.velnevio.mydefaultpname.presentations.PresentationDownloaderService;
import com.velnevio.mydefaultpname.service.AutoSyncService;
import com.velnevio.mydefaultpname.service.McLippertChecker;
import com.velnevio.mydefaultpname.tasks.players.PlayerDownloadService;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

/**
 * Schedules repeating sync and download alarms.
 */
public final class SyncScheduler {
	/**
	 * 30 minutes, or 1,800,000 ms, between auto-sync runs.
	 */
	private static final long AUTO_SYNC_INTERVAL_MILLIS =
			TimeUnit.MINUTES.toMillis(30);
	/**
	 * 60 minutes; the leaderboard alarm first fires one interval after scheduling.
	 */
	private static final long PLAYER_SYNC_INTERVAL_MILLIS =
			TimeUnit.MINUTES.toMillis(60);
	/**
	 * 5 minutes. The checker is the only alarm here that uses RTC_WAKEUP, so it also fires while
	 * the device sleeps, where RTC alarms wait until the device wakes.
	 */
	private static final long CHECK_INTERVAL_MILLIS =
			TimeUnit.MINUTES.toMillis(5);

	/**
	 * Schedule syncs for all types.
	 *
	 * @param context
	 * 		the context
	 * @param conference
	 * 		the conference
	 */
	public static void scheduleAll(Context context,
			Conference conference) {
		AlarmManager alarmManager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		Calendar calendar = Calendar.getInstance();
		// A single timestamp is shared, so all alarms are offset from the same moment.
		long now = calendar.getTimeInMillis();
		//So we have a list of everything we need to update.
		//for each object we see if it exists and if it does then we want to
		// init and start the service
		Intent autoSyncIntent = new Intent(context,
				AutoSyncService.class);
		// Auto sync reads conferenceId, while the download services get eventId from
		// createServiceIntent.
		autoSyncIntent.putExtra("conferenceId", conference.getEventId());
		PendingIntent
				autoSyncPendingIntent = PendingIntent
				.getService(context, 0, autoSyncIntent, 0);
		alarmManager.cancel(autoSyncPendingIntent);
		// The first run is immediate at now, unlike the download alarms, which wait one full
		// interval.
		alarmManager.setRepeating(AlarmManager.RTC, now,
				AUTO_SYNC_INTERVAL_MILLIS, autoSyncPendingIntent);

		// Set up the checker if configured.
		if (StringUtils.isTrue(conference.getConfig().getINetKa())) {
			PendingIntent checkerPendingIntent = createCheckerIntent(context);
			alarmManager.cancel(checkerPendingIntent);
			alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, now,
					CHECK_INTERVAL_MILLIS, checkerPendingIntent);
		}

		//start the config intent
		//create an intent
		PendingIntent downloadServiceIntent =
				createServiceIntent(context, ConfigDownloaderService.class,
				conference.getEventId(), 8);
		//Let's just cancel it every time after we recreated it
		alarmManager.cancel(downloadServiceIntent);

		//pass it to the updater
		long configUpdateTimer =
				conference.getConfig().getUpdateTimer(1);

		// The timer is added to a millisecond time, so it is read as milliseconds; a value of 0 or
		// less leaves the config alarm cancelled and not rescheduled.
		if (configUpdateTimer > 0) {
			// A 900000 ms timer first fires 15 minutes from now and then every 15 minutes.
			alarmManager.setRepeating(AlarmManager.RTC, now +
					configUpdateTimer, configUpdateTimer,
					downloadServiceIntent);
		}

		if (conference.getConfig().hasPresentations()) {
			// The download type and the timer index use different numberings: presentations use
			// type 1 with timer 2, and posters use type 2 with timer 3.
			downloadServiceIntent =
					createServiceIntent(context,
						PresentationDownloaderService.class, conference
							.getEventId(),
						1);

			// Cancelling before the timer check means a timer of 0 or less clears any earlier
			// presentation alarm instead of leaving it running.
			alarmManager.cancel(downloadServiceIntent);

			//pass it to the updater
			long presentationUpdateTimer =
					conference.getConfig().getUpdateTimer(2);
			if (presentationUpdateTimer > 0) {
				alarmManager.setRepeating(AlarmManager.RTC,
						now + presentationUpdateTimer, presentationUpdateTimer,
						downloadServiceIntent);
			}
		}

		if (conference.getConfig().hasPosters()) {
			downloadServiceIntent =
					createServiceIntent(context, PosterDownloaderService
						.class, conference
							.getEventId(), 2);
			alarmManager.cancel(downloadServiceIntent);

			long posterUpdateTimer =
					conference.getConfig().getUpdateTimer(3);
			if (posterUpdateTimer > 0) {
				alarmManager.setRepeating(AlarmManager.RTC,
					now + posterUpdateTimer, posterUpdateTimer,
					downloadServiceIntent);
			}
		}

		if (conference.getConfig().hasExhibitors()) {
			downloadServiceIntent =
					createServiceIntent(context, BoothDownloaderService
						.class,
						conference.getEventId(), 5);
			alarmManager.cancel(downloadServiceIntent);

			//pass it to the updater
			long boothUpdateTimer =
					conference.getConfig().getUpdateTimer(4);
			if (boothUpdateTimer > 0) {
				alarmManager.setRepeating(AlarmManager.RTC,
						now + boothUpdateTimer,
						boothUpdateTimer,
					downloadServiceIntent);
			}
		}

		if (conference.getConfig().hasAttendees()) {
			downloadServiceIntent =
					createServiceIntent(context, AttendeeDownloaderService
						.class,
						conference.getEventId(),
						4);
			alarmManager.cancel(downloadServiceIntent);

			//pass it to the updater
			long attendeeUpdateTimer = conference.getConfig().getUpdateTimer(5);
			if (attendeeUpdateTimer > 0) {
				alarmManager.setRepeating(AlarmManager.RTC,
						now + attendeeUpdateTimer, attendeeUpdateTimer,
					downloadServiceIntent);
			}
		}

		// set up Leaderboard
		if (StringUtils.isNotEmpty(conference.getConfig().getLeaderboardURL())) {
			// The leaderboard uses the fixed hourly interval instead of a config timer.
			PendingIntent leaderboardIntent = createServiceIntent(context,
					PlayerDownloadService.class,
					conference.getEventId(), 21);
			alarmManager.cancel(leaderboardIntent);
			alarmManager.setRepeating(AlarmManager.RTC, now
					+ PLAYER_SYNC_INTERVAL_MILLIS,
					PLAYER_SYNC_INTERVAL_MILLIS, leaderboardIntent);
		}
	}

	private static PendingIntent createCheckerIntent(Context context) {
		Intent intent = new Intent(context, McLippertChecker.class);
		// Request code 0 with flags 0 returns the existing PendingIntent for this component if
		// there is one, so cancel finds the same alarm.
		return PendingIntent.getService(context, 0, intent, 0);
	}

	private static PendingIntent createServiceIntent(Context context,
			Class serviceClass, String eventId, int downloadType) {
		Intent service = new Intent(context, serviceClass);
        service.putExtra("eventId", eventId);
		service.putExtra("downloadTypeExtra", downloadType);
		// FLAG_UPDATE_CURRENT replaces the extras of an existing matching PendingIntent, so a
		// changed eventId reaches the service. These intents differ only by service class, since
		// extras are ignored when intents are matched.
		return PendingIntent.getService(context, 0, service,
				PendingIntent.FLAG_UPDATE_CURRENT);
	}

	/**
	 * Cancels scheduled syncs.
	 *
	 * @param context
	 * 		the context
	 */
	public static void cancelAll(Context context) {
		AlarmManager alarmManager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		alarmManager.cancel(createCheckerIntent(context));
		// The bare intents carry no extras; matching ignores extras, so they still find the alarms
		// that were set with eventId and downloadTypeExtra.
		alarmManager.cancel(
				PendingIntent.getService(context, 0, new Intent(context,
						AttendeeDownloaderService.class), 0));
		alarmManager.cancel(
				PendingIntent.getService(context, 0, new Intent(context,
						BoothDownloaderService.class), 0));
		alarmManager.cancel(
				PendingIntent.getService(context, 0, new Intent(context,
						PosterDownloaderService.class), 0));
		alarmManager.cancel(
				PendingIntent.getService(context, 0, new Intent(context,
						PresentationDownloaderService.class), 0));
		alarmManager.cancel(
				PendingIntent.getService(context, 0, new Intent(context,
						AutoSyncService.class), 0));
		alarmManager.cancel(
				PendingIntent.getService(context, 0, new Intent(context,
						ConfigDownloaderService.class), 0));
		alarmManager.cancel(PendingIntent.getService(context, 0, new Intent(context, PlayerDownloadService.class), 0));
	}
}
