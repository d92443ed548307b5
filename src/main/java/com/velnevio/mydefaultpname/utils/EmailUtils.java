/*
 * Both public methods build the same ACTION_SEND intent in createIntent and start it through
 * createChooser; emailJpeg first copies the image into the external cache directory and attaches
 * that copy.
 */
package com.velnevio.mydefaultpname.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;

import com.crashlytics.android.Crashlytics;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Hands an e-mail to the user's mail app through the system chooser. Bodies are HTML.
 */
public final class EmailUtils {

	private EmailUtils() {
	}

	/**
	 * @param to the recipients, or null to let the user fill them in
	 */
	public static void send(Context context, String subject, String body, String[] to) {
		context.startActivity(createChooser(context, createIntent(subject, body, to)));
	}

	/**
	 * Sends the image at path as an attachment named fileName; without a path the mail goes
	 * without it.
	 */
	public static void emailJpeg(Context context, String subject, String body, String[] to, String path,
			String fileName) {
		Intent intent = createIntent(subject, body, to);
		if (path != null) {
			try {
				// Copying the image under fileName gives the attachment that name, whatever the
				// source file is called.
				File attachment = new File(context.getExternalCacheDir(), fileName);
				copy(new File(path), attachment);
				// The type changes only after a successful copy, so a failed copy leaves the mail
				// as text/html.
				intent.setType("image/jpeg");
				intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(attachment));
			} catch (IOException e) {
				// After a failed copy the error is logged and the mail still opens, without the
				// attachment.
				Crashlytics.logException(e);
			}
		}
		context.startActivity(createChooser(context, intent));
	}

	private static Intent createIntent(String subject, String body, String[] to) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/html");
		if (to != null) {
			intent.putExtra(Intent.EXTRA_EMAIL, to);
		}
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		// The HTML body is converted to styled text before it goes into the intent.
		intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(body));
		return intent;
	}

	private static Intent createChooser(Context context, Intent intent) {
		Intent chooser = Intent.createChooser(intent, "Send e-mail");
		// Starting an activity from a context that is not an Activity requires
		// FLAG_ACTIVITY_NEW_TASK.
		if (!(context instanceof Activity)) {
			chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		return chooser;
	}

	private static void copy(File from, File to) throws IOException {
		InputStream in = new FileInputStream(from);
		try {
			OutputStream out = new FileOutputStream(to);
			try {
				byte[] buffer = new byte[8192];
				int read;
				// Copies in chunks of 8192 bytes; the nested finally blocks close both streams
				// even when a read or write throws.
				while ((read = in.read(buffer)) > 0) {
					out.write(buffer, 0, read);
				}
			} finally {
				out.close();
			}
		} finally {
			in.close();
		}
	}
}
