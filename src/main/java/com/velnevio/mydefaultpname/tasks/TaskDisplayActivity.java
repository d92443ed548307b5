/*
 * Shows one task passed in its intent: the title, status and achievement views are filled from the
 * task, and a view whose condition fails keeps its layout text.
 */
package com.velnevio.mydefaultpname.tasks;

import android.os.Bundle;
import android.widget.TextView;

import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.sbi2016.R;

/**
 * The detail of one scavenger-hunt task, passed as the "taskExtra" row: its name unless the
 * task hides it, whether its code was scanned, and the achievement earned for it.
 */
public class TaskDisplayActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.task_display);

		// The extra must be present; a missing task fails at its first use below.
		TaskData task = (TaskData) getIntent().getSerializableExtra("taskExtra");
		TextView title = (TextView) findViewById(R.id.task_title);
		if (!"1".equals(task.getHideTitle())) {
			// The task's id serves as its visible name.
			title.setText(task.getId());
		}
		((TextView) findViewById(R.id.task_status)).setText("1".equals(task.getScanned()) ? R.string.task_scanned : R.string.task_not_scanned);
		if (task.getAchievement() != null && task.getAchievement().getStatus() != null) {
			((TextView) findViewById(R.id.task_achievement)).setText(task.getAchievement().getStatus());
		}
	}

	@Override
	public boolean hasBanner() {
		return false;
	}
}
