package com.velnevio.mydefaultpname;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velnevio.mydefaultpname.actionbar.config.MessageActionBar;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.dataset.AppUser;
import com.velnevio.mydefaultpname.dataset.MessageData;
import com.velnevio.mydefaultpname.dao.MessageDao;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.SyncManager;
import com.velnevio.sbi2016.R;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class SendMessageActivity extends BaseActivity {

	ProgressDialog progressDialog = null;

	// UI variables
	EditText messageText = null;
	TextView toNameText = null;

	// Local variables
	private AppUser recipient = null; // The app user to receive the message
	
	/**
	 * Show the recipient of the message.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); // Call the superclass method first
		setContentView(R.layout.send_message); // Set the screen's layout
        
		toNameText = (TextView)findViewById(R.id.to_name_txt);
		messageText = (EditText)findViewById(R.id.message);
		
		// Load the other user's information
        recipient = (AppUser) getIntent().getSerializableExtra("appUser");
        
        // Set the recipient info
        toNameText.setText(recipient.getFirstName() + " " + recipient.getLastName());
	}
    
    public void sendMessage(View view) {
		// This string is not used; the sender line sent online is built again further down.
		String sendFromoldversion = "From "
				+ getAccountDetails().getAccountShareFirstName() + " "
				+ getAccountDetails().getAccountShareLastName();
		String messageTextt = messageText.getText().toString();
		String guid = UUID.randomUUID().toString();
		
		
		MessageDao myMessageDao = new MessageDao(this);
		
		MessageData sendMessageData = new MessageData();
		sendMessageData.setTitle("Message To " + recipient.getFirstName() + " " + recipient.getLastName());
		sendMessageData.setFrom(getAccountDetails().getAccountID());
		sendMessageData.setGuid(guid);
		sendMessageData.setMsg(messageTextt);
		// The sent time is in whole seconds since the epoch, as Unix time.
		sendMessageData.setSentUnixTimeStamp("" + System.currentTimeMillis()/1000);
		sendMessageData.setTo(recipient.getAccountID());
		sendMessageData.setType("m");
		sendMessageData.setViewed("1");
		sendMessageData.setImage("");
		sendMessageData.setLink("");
		
		// The message is saved locally first so its ID can serve as the syncable's data ID.
		myMessageDao.insert(sendMessageData);
		
		// The message is also queued as a syncable to send it online
		SyncManager sM = new SyncManager(getApplicationContext(),
				getConference());
		SyncData sD = new SyncData();

		sD.setDataId(sendMessageData.getId());
		sD.setDataType("MessageData");

		// Fields go in a fixed order joined by "@@@": sender, event, client, recipient, sender
		// line, message, an empty field, then the message's GUID. The message text is not encoded, so an
		// "@@@" inside it adds fields.
		List<String> postItems = new ArrayList<String>();

		postItems.add(getAccountDetails().getAccountID());

		postItems.add(getAccountDetails().getAccountEventID());

		postItems.add(getAccountDetails().getAccountClientID());

		postItems.add(recipient.getAccountID());

		postItems.add("From " + getAccountDetails().getAccountShareFirstName() + " "
				+ getAccountDetails().getAccountShareLastName());

		postItems.add(messageTextt);

		postItems.add("");

		// This GUID is the same one stored with the local message.
		postItems.add(guid);

		sD.setPostData(TextUtils.join("@@@", postItems));

		sM.add(sD);
		sM.close();
		Navigator.startSync(getApplicationContext(), getConference());
    }
    
    @Override
	public void onBackPressed() {

		// The dialog cannot be dismissed by tapping outside; only Yes, which discards the message,
		// or No closes it.
		AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.setTitle("Confirm Cancellation");
		alertDialog
				.setMessage("Do you wish to cancel sending a message?  All entered information will be lost.");
		alertDialog.setCancelable(false);
		alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Yes",
				new CancelMessageClickListener(this));
		alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "No",
				new KeepMessageClickListener(this));

		alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
		alertDialog.show();
	}

	@Override
	public final boolean isBackEnabled() {
		return false;
	}

	@Override
	protected final void setupActionBar() {
		actionBar = new MessageActionBar(getConference());
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = false;
		
		// Handle item selection
		 if (item.getItemId() == R.id.sendMessage) {
			 sendMessage(null);

	         result = true;
		 } else {
			 result = super.onOptionsItemSelected(item);
		 }

		return result;
	}

	// Leaves the screen without sending the message
	void discardMessage() {
		// Calls the base back handling directly, skipping the confirmation in this class's
		// onBackPressed.
		super.onBackPressed();
	}
	
}
