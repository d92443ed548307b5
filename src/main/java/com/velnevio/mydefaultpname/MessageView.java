package com.velnevio.mydefaultpname;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.velnevio.mydefaultpname.actionbar.config.ActionBarFactory;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.dataset.MessageData;
import com.velnevio.mydefaultpname.dao.MessageDao;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.SyncManager;
import com.velnevio.mydefaultpname.utils.StringUtils;
import com.velnevio.sbi2016.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class MessageView extends BaseActivity {

	/**
	 * <code>Intent</code> extra to represent the <code>MessageData</code>
	 * id.
	 */
	public static String EXTRA_MESSAGE_ID = "messageId";

	/**
	 * <code>MessageData</code> Object representing the message data.
	 */
	MessageData message = null;

	/**
	 * <code>ImageView</code> Object representing the bookmark feature.
	 */
	ImageView bookmarkIcon = null;

	/**
	 * <code>MessageDao</code> Object for retrieving the <code>MessageData</code>
	 */
	MessageDao messageDao = null;

	/**
	 * <code>SimpleDateFormat</code> to format the message date
	 */
	SimpleDateFormat dateFormat = null;

	/**
	 * <code>TextView</code> representing the title
	 */
	TextView titleText = null;

	/**
	 * <code>TextView</code> representing the date
	 */
	TextView dateText = null;

	/**
	 * <code>TextView</code> representing the message text
	 */
	TextView messageText = null;

	/**
	 * <code>ProgressDialog</code> Object representing the meter that indicates
	 * an action is underway.
	 */
	ProgressDialog progressDialog = null;
	
	private Menu optionsMenu = null;
	/**
	 * The <code>TextView</code> object representing the reply button
	 */
	TextView replyButton = null;
	
	/**
	 * Callback when Activity is created, invoked only once when Activity is
	 * first opened. If the Activity state was saved, then savedInstanceState is
	 * populated.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.message_view);
		
		bookmarkIcon = (ImageView) findViewById(R.id.bookmark_iv);
		titleText = (TextView) findViewById(R.id.title_txt);
		dateText = (TextView) findViewById(R.id.date_txt);
		messageText = (TextView) findViewById(R.id.message);

		dateFormat = new SimpleDateFormat("EEEE, MMMM dd - h:mma");
		messageDao = new MessageDao(this);

		replyButton = (TextView) findViewById(R.id.reply);
	}

	/**
	 * Called after onRestoreInstanceState, onRestart, or onPause, for Activity
	 * to start interacting with user.
	 */
	@Override
	public void onResume() {
		super.onResume();

		bindMessage(getIntent());

	}

	/**
	 * Called when the activity is finishing or explicitly called via finish().
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();

		messageDao.close();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);

		bindMessage(intent);
	}

	private String formattedDate;
	private void bindMessage(Intent intent) {
		message = messageDao.queryById(intent
				.getStringExtra(MessageView.EXTRA_MESSAGE_ID));
		
		if(optionsMenu != null){
			if (StringUtils.isNotEmpty(message.getFrom())) {
				optionsMenu.findItem(R.id.reply).setVisible(true);
				invalidateOptionsMenu();

			} else {
				optionsMenu.findItem(R.id.reply).setVisible(false);
				invalidateOptionsMenu();
			}
		}
		titleText.setText(message.getTitle());

		formattedDate = dateFormat.format(new Date(Long.valueOf(message.getSentUnixTimeStamp()+"000")));
		
		dateText.setText(formattedDate);
		messageText.setText(message.getMsg());

		if (StringUtils.isTrue(message.getBookmarked())) {
			showBookmarked();
		} else {
			showUnbookmarked();
		}
		if (!StringUtils.isTrue(message.getViewed())) {
			message.setViewed("1");
			messageDao.update2(message);
		}
		
		if (StringUtils.isNotEmpty(message.getFrom()) && StringUtils.isTrue(getAccountDetails().getAccountShareFlag())) {
			replyButton.setVisibility(View.VISIBLE);
			replyButton.setOnClickListener(new ReplyClickListener(this));
		} else {
			replyButton.setVisibility(View.INVISIBLE);
			replyButton.setOnClickListener(null);
		}
	}

	/**
	 * Toggles the bookmark for the message and updates the icon.
	 */
	public void toggleBookmark(View view) {
		if (StringUtils.isTrue(message.getBookmarked())) {
			message.setBookmarked("0");
			showUnbookmarked();
		} else {
			message.setBookmarked("1");
			showBookmarked();
		}

		messageDao.update2(message);

	}

	private void showBookmarked() {
		imageLoader.displayImage(bookmarkIcon, "drawable://" + R.drawable.gemiconstaryellow);
	}

	private void showUnbookmarked() {
		imageLoader.displayImage(bookmarkIcon, "drawable://" + R.drawable.gemiconstargray);
	}
	public void reply (View v) {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		 
		alert.setTitle("Send Message");

		final EditText input = new EditText(this);
		input.setSingleLine(false);
		input.setMinLines(3);
		input.setGravity(Gravity.TOP);
		
		input.setText("\n\n\n"+ formattedDate+":\n"+message.getMsg());
		alert.setView(input);
		 
		alert.setPositiveButton("Send", new SendMessageListener(this, input));
		alert.setNegativeButton("Cancel", new CancelListener(this));

		alert.show();
	 }

	/**
	 * Packs the reply as <code>SyncData</code>, queues it and starts sending it.
	 */
	static void sendMessage(MessageView view, String text) {
		SyncManager syncManager = new SyncManager(view.getApplicationContext(), view.getConference());
		SyncData data = new SyncData();
		data.setDataId("No Message Created");
		data.setDataType("MessageData");
		List list = new ArrayList();
		list.add(view.getAccountDetails().getAccountID());
		list.add(view.getAccountDetails().getAccountEventID());
		list.add(view.getAccountDetails().getAccountClientID());
		list.add(view.message.getFrom());
		list.add("From " + view.getAccountDetails().getAccountShareFirstName() + " " + view.getAccountDetails().getAccountShareLastName());
		list.add(text);
		list.add("");
		list.add(UUID.randomUUID().toString());
		data.setPostData(TextUtils.join("@@@", list));
		syncManager.add(data);
		Toast.makeText(view.getApplicationContext(), "Sending...", Toast.LENGTH_SHORT).show();
		syncManager.startSync();
		Navigator.syncWithFeedback(view.getApplicationContext(), data, "Message Sent",
				"There was an issue contacting the server.  Message will be sent automatically later.");
	}
	 
	public final boolean hasTopPadding() {
		return true;
	}
	
	@Override
	protected final void setupActionBar() {
		actionBar = ActionBarFactory.create(16, getConference());
	}
}
