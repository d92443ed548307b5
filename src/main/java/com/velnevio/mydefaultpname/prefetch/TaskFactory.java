/*
 * Maps a content type number to a newly built PrefetchStep. Most types get a single task bound to
 * the conference, while types 8, 23, 5 and 24 get a chain in which each preloader receives the
 * step that stores its data. Nothing is cached between calls, so each caller gets its own step
 * objects and their state. Any type not listed falls to the shared NO_TASK.
 */
package com.velnevio.mydefaultpname.prefetch;

import com.velnevio.mydefaultpname.attendees.AttendeeDownloadTask;
import com.velnevio.mydefaultpname.booths.BoothImagePreloader;
import com.velnevio.mydefaultpname.booths.BoothMapPreloader;
import com.velnevio.mydefaultpname.booths.ExhibitorDataSync;
import com.velnevio.mydefaultpname.booths.notes.ExhibitorNotesLoader;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.grabbag.GrabBagImagePreloader;
import com.velnevio.mydefaultpname.grabbag.GrabBagSync;
import com.velnevio.mydefaultpname.tasks.players.LeaderboardTask;
import com.velnevio.mydefaultpname.config.ConfigInfoDownloadTask;
import com.velnevio.mydefaultpname.config.FaqDownloadTask;
import com.velnevio.mydefaultpname.config.SponsorImageTask;
import com.velnevio.mydefaultpname.container.ContainerDownloadTask;
import com.velnevio.mydefaultpname.presentations.PresentationsDownloadTask;
import com.velnevio.mydefaultpname.presenters.PresentersDownloadTask;
import com.velnevio.mydefaultpname.home.HomeScreenLoader;
import com.velnevio.mydefaultpname.home.ImagePrefetcher;
import com.velnevio.mydefaultpname.menu.MenuImagePrefetcher;
import com.velnevio.mydefaultpname.posters.PostersDownloadTask;
import com.velnevio.mydefaultpname.schedules.ScheduleDownloader;
import com.velnevio.mydefaultpname.xmlimport.AppUserDownloadTask;
import com.velnevio.mydefaultpname.xmlimport.MessageDownloadTask;

/**
 * Builds the download pipeline for a content type (the numbers of utils.ContentTypes).
 */
public final class TaskFactory {

	/**
	 * Stands in for the content types that have no download task: it is never available, so
	 * callers skip it.
	 */
	private static final PrefetchStep NO_TASK = new PrefetchStep() {
		@Override
		public boolean isAvailable() {
			return false;
		}

		@Override
		public boolean fetch() {
			return false;
		}
	};

	private TaskFactory() {
	}

	/**
	 * Builds a new pipeline on every call. Decorators run the step they wrap first, then preload
	 * the images of what it stored.
	 */
	public static PrefetchStep create(int type, Conference conference) {
		// Example: create(2, c) gives a PostersDownloadTask for c, while create(7, c) gives
		// NO_TASK, whose isAvailable is false.
		switch (type) {
		case 0:
			// The only type whose task is built without the conference.
			return new ContainerDownloadTask();
		case 8:
			// SponsorImageTask receives the config download as its wrapped step.
			return new SponsorImageTask(new ConfigInfoDownloadTask(conference), conference);
		case 25:
			return new FaqDownloadTask(conference);
		case 1:
			return new PresentationsDownloadTask(conference);
		case 23:
			// The home screen grid, then its images; the secondary menu images are preloaded
			// even for an event without a home screen grid.
			return new MenuImagePrefetcher(conference, new ImagePrefetcher(new HomeScreenLoader(conference), conference));
		case 3:
			return new AppUserDownloadTask(conference);
		case 4:
			return new AttendeeDownloadTask(conference);
		case 14:
			return new MessageDownloadTask(conference);
		case 5:
			// Two layers around the exhibitor sync: BoothImagePreloader wraps it, and
			// BoothMapPreloader wraps that and is what the caller runs.
			return new BoothMapPreloader(new BoothImagePreloader(new ExhibitorDataSync(conference), conference), conference);
		case 16:
			return new ExhibitorNotesLoader(conference);
		case 2:
			return new PostersDownloadTask(conference);
		case 12:
			return new ScheduleDownloader(conference);
		case 6:
			return new PresentersDownloadTask(conference);
		case 21:
			return new LeaderboardTask(conference);
		case 24:
			// The grab bag sync is wrapped by its image preloader.
			return new GrabBagImagePreloader(new GrabBagSync(conference), conference);
		default:
			// A single shared instance serves every unknown type because it holds no state.
			return NO_TASK;
		}
	}
}
