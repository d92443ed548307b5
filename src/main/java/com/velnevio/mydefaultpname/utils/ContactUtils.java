/*
 * addContact builds one batch of content provider operations: first a raw contact, then one data
 * row for each non-empty value, each row pointing back to that raw contact. The batch goes to the
 * contacts provider in a single applyBatch call; any exception is logged to Crashlytics and
 * reported as false.
 */
package com.velnevio.mydefaultpname.utils;

import android.content.ContentProviderOperation;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.crashlytics.android.Crashlytics;

import java.util.ArrayList;

/**
 * Adds people to the device's contacts.
 */
public final class ContactUtils {

	private ContactUtils() {
	}

	/**
	 * Adds a contact with the name and whichever of the mobile number, work number and email are
	 * given.
	 *
	 * @return true when the contact was saved
	 */
	public static boolean addContact(String name, String cellPhone, String officePhone, String email) {
		ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
		// A null account type and name make a contact that belongs to no sync account.
		ops.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
				.withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
				.withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null).build());
		// The name passes -1 because a structured name has no type; an empty name adds no name
		// row, but the raw contact is still inserted.
		addData(ops, StructuredName.CONTENT_ITEM_TYPE, StructuredName.DISPLAY_NAME, name, -1);
		addData(ops, Phone.CONTENT_ITEM_TYPE, Phone.NUMBER, cellPhone, Phone.TYPE_MOBILE);
		addData(ops, Phone.CONTENT_ITEM_TYPE, Phone.NUMBER, officePhone, Phone.TYPE_WORK);
		addData(ops, Email.CONTENT_ITEM_TYPE, Email.ADDRESS, email, Email.TYPE_WORK);
		try {
			EventScribeApplication.getAppContext().getContentResolver()
					.applyBatch(ContactsContract.AUTHORITY, ops);
			return true;
		} catch (Exception e) {
			Crashlytics.logException(e);
			return false;
		}
	}

	/**
	 * Adds one data row of the new raw contact, unless the value is empty; a type of -1 sets none.
	 */
	private static void addData(ArrayList<ContentProviderOperation> ops, String mimeType, String column,
			String value, int type) {
		if (StringUtils.isEmpty(value)) {
			return;
		}
		// The back reference to index 0 takes the id returned by the raw contact insert, so that
		// insert must stay first in the list; example: with only an email given, the batch holds
		// two operations.
		ContentProviderOperation.Builder op = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
				.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
				.withValue(ContactsContract.Data.MIMETYPE, mimeType)
				.withValue(column, value);
		if (type != -1) {
			op.withValue(ContactsContract.CommonDataKinds.Phone.TYPE, type);
		}
		ops.add(op.build());
	}
}
