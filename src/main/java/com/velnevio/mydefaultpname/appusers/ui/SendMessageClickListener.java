/*
 * Queues a direct message to the profile's user when Send is pressed. The message goes in a
 * SyncData of type "MessageData", whose post data holds eight "@@@"-joined fields. Those fields
 * are: sender account id, event id and client id, recipient account id, a "From" name line, the
 * message text, a GUID slot left blank here, and a random UUID. After queuing, it closes the
 * manager and starts a sync with a success message and a message promising a later retry.
 */
package com.velnevio.mydefaultpname.appusers.ui;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.SyncManager;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

final class SendMessageClickListener implements DialogInterface.OnClickListener {
	final AppUserView view;
	final EditText text;
	
	SendMessageClickListener(AppUserView view, EditText text) {
		this.view = view;
		this.text = text;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		SyncManager syncman = new SyncManager(view.getApplicationContext(), view.getConference());
		
		SyncData sd = new SyncData();
		// The data id is a fixed text, not a unique key; the random UUID below is what differs
		// between messages.
		sd.setDataId("No Message Created");
		sd.setDataType("MessageData");
		
		List<String> params = new ArrayList<String>();
		params.add(view.getAccountDetails().getAccountID());
		params.add(view.getAccountDetails().getAccountEventID());
		params.add(view.getAccountDetails().getAccountClientID());
		
		/** Add the recipient's accountID*/
		params.add(view.appUser.getAccountID());
		
		/** Add sender name*/
		params.add("From " + view.getAccountDetails().getAccountShareFirstName() + " " + view.getAccountDetails().getAccountShareLastName());
		
		/** Add message text*/
		params.add(text.getText().toString());
		
		String messageGUID = "";
		params.add(messageGUID);
		
		/** Add random UUID*/
		String uuid = UUID.randomUUID().toString();
		params.add(uuid);
		
		// The order of the list fixes each field's position in the joined string.
		sd.setPostData(TextUtils.join("@@@", params));
		
		syncman.add(sd);
		Toast.makeText(view.getApplicationContext(), "Sending...", Toast.LENGTH_SHORT).show();
		syncman.close();
		
		// The sync is started only after the record has been added and the manager closed.
		Navigator.syncWithFeedback(view.getApplicationContext(), sd, "Message Sent", "There was an issue contacting the server.  Message will be sent automatically later.");
	}
}
