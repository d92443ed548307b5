/*
 * Handles a scanned task code: the id after the last "=" is looked up among the conference's
 * tasks, an unknown id shows a toast, and a known one is marked scanned, saved and opened in
 * TaskDisplayActivity before the Dao is closed.
 */
package com.velnevio.mydefaultpname.tasks;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.qrcodes.QrResultHandler;
import com.velnevio.sbi2016.R;

/**
 * A scavenger-hunt code ("taskid=<id>"): the task is marked scanned and its detail opens.
 */
public final class TaskScannerHandler implements QrResultHandler {

	@Override
	public void handleScan(Context context, String contents, Conference conference) {
		TaskDao taskDao = new TaskDao(context, conference);
		// Takes the text after the last "=", so "taskid=T7" gives "T7"; text without "=" is used
		// whole, because lastIndexOf returns -1.
		TaskData task = taskDao.getTask(contents.substring(contents.lastIndexOf("=") + 1));
		if (task == null) {
			Toast.makeText(context, context.getString(R.string.qr_scan_unknown), Toast.LENGTH_LONG).show();
		} else {
			task.setScanned("1");
			taskDao.update(task);
			Intent taskDisplay = new Intent(context, TaskDisplayActivity.class);
			taskDisplay.putExtra("taskExtra", task);
			context.startActivity(taskDisplay);
		}
		taskDao.close();
	}
}
