/*
 * Resolves a scanned code that no other handler claimed. It tries, in turn, a poster, a
 * presentation and a task keyed by the text after the last equals sign, and if none matches it
 * opens the raw contents in a browser. Each DAO is opened for one lookup and closed straight
 * after, except the task DAO, which stays open until the task update is done.
 */
package com.velnevio.mydefaultpname.qrcodes;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.posters.PosterDao;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationDao;
import com.velnevio.mydefaultpname.tasks.TaskData;
import com.velnevio.mydefaultpname.tasks.TaskDao;
import com.velnevio.mydefaultpname.tasks.TaskDisplayActivity;
import com.velnevio.sbi2016.R;

public final class ScanResultRouter implements QrResultHandler {

	@Override
	public final void handleScan(Context context, String contents, Conference config) {
		// For example event?id=P42 gives P42; with no equals sign, lastIndexOf returns -1 and the
		// whole string becomes the tag.
		String specialTag = contents.substring(contents.lastIndexOf("=")+1);

		PosterData poster;
		PosterDao postDao = new PosterDao(context);
		poster = postDao.getPoster( config.getAccount(), specialTag, config);
		postDao.close();

		if(poster != null){
			Navigator.openPoster(context, poster);
		} else {
			Presentation presentation;
			PresentationDao presDao = new PresentationDao(context, config);
			presentation = presDao.bookmarkByHarvId(specialTag);
			presDao.close();

			if(presentation != null){
				Navigator.openPresentation(context, presentation.getId());
			} else {
				TaskData task;
				TaskDao taskDao = new TaskDao(context, config);
				task = taskDao.getTask(specialTag);

				if(task == null) {
					try{
						if(!contents.toLowerCase().startsWith("http://") && !contents.toLowerCase().startsWith("https://")) 
							contents = "http://"+contents;

						//Opens in device's browser
						Intent openBrowser = new Intent(Intent.ACTION_VIEW,Uri.parse(contents));
						// Required because the context may not be an Activity, and starting an
						// activity from a context that is not an Activity needs a new task.
						openBrowser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(openBrowser);
					} catch (ActivityNotFoundException e) {
						// When no app can open the URL, a toast is shown instead of letting the
						// exception escape.
						Toast.makeText(context, context.getString(R.string.qr_scan_unknown), Toast.LENGTH_LONG).show();
					}
				} else {
					// The task is marked scanned and saved before its display screen opens, which
					// receives the task object as an extra.
					task.setScanned("1");
					taskDao.update(task);
					Intent taskDisplay = new Intent(context, TaskDisplayActivity.class);
					taskDisplay.putExtra("taskExtra", task);
					context.startActivity(taskDisplay);
				}
				taskDao.close();
			}
		}
	}
}
