/*
 * Runs as the batch callable that AchievementManager.createOrUpdateAll hands to the achievement
 * DAO. Each achievement is stamped with the conference's client and event ids, written, then
 * attached to the task with the same tid. One TaskDao serves the whole run, and finishUpdate is
 * called once after the loop; an exception from the achievement write escapes call.
 */
package com.velnevio.mydefaultpname.tasks.achievements;

import com.velnevio.mydefaultpname.tasks.TaskDao;
import com.velnevio.mydefaultpname.tasks.TaskData;
import com.velnevio.mydefaultpname.utils.StringUtils;
import com.crashlytics.android.Crashlytics;

import java.util.concurrent.Callable;

final class AchievementSaveTask implements Callable
{
	final AchievementManager manager;
	final Iterable achievements;

	AchievementSaveTask(AchievementManager manager, Iterable iterable)
	{
		this.manager = manager;
		achievements = iterable;
	}

	@Override
	public final Object call() throws Exception
	{
		return saveAchievements();
	}

	@SuppressWarnings("unchecked")
	private Void saveAchievements() throws Exception
	{
		TaskDao taskDao = new TaskDao(manager.appContext, manager.getConference());

		for (AchievementData achievement : (Iterable<AchievementData>) achievements)
		{
			achievement.setAppClientID(manager.getConference().getClientId());
			achievement.setAppEventID(manager.getConference().getEventId());
			manager.dao.createOrUpdate(achievement);

			try
			{
				TaskData taskData = taskDao.findByTid(achievement.getTid());
				// Links when the task has no achievement yet or its current one has a non-empty
				// status; lookup or save failures are logged with the tid and the loop continues.
				if(taskData.getAchievement() == null || StringUtils.isNotEmpty(taskData.getAchievement().getStatus()))
				{
					taskData.setAchievement(achievement);
					taskDao.save(taskData);
				}
			}
			catch(Exception exception)
			{
				Crashlytics.log((new StringBuilder()).append("Task for Achievement tid does not exist: ").append(achievement.getTid()).toString());
				Crashlytics.logException(exception);
			}
		}

		taskDao.finishUpdate();
		return null;
	}
}
