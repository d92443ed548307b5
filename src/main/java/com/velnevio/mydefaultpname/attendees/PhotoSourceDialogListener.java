/*
 * Acts on the choice from the profile photo dialog: marking the photo for deletion, taking a new
 * one with the camera, or picking one from the gallery.
 */
package com.velnevio.mydefaultpname.attendees;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.velnevio.mydefaultpname.utils.CameraUtils;
import com.velnevio.mydefaultpname.utils.ImageCaptureHolder;
import com.velnevio.mydefaultpname.utils.ImageUriUtils;
import com.desmond.squarecamera.CameraActivity;

final class PhotoSourceDialogListener implements android.content.DialogInterface.OnClickListener {
	final AttendeeProfileActivity activity;
	final boolean includeGalleryOption;

	PhotoSourceDialogListener(AttendeeProfileActivity activity,
			boolean includeGalleryOption) {
		this.activity = activity;
		this.includeGalleryOption = includeGalleryOption;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Without the delete entry the list starts at the camera, so the index is shifted up by
		// one to keep 0, 1 and 2 meaning delete, camera and gallery.
		if(!includeGalleryOption) {
			which++;
		}
		
		// Delete only sets the flag and updates the visible views; the photo itself is not removed
		// here.
		if (which == 0) {
			activity.deletePhoto = true;
			activity.hidePhoto();
			activity.showAddPhotoButton();
		} else if (which == 1) {
			Activity host = activity;
			if (!CameraUtils.hasCamera()) {
				Toast.makeText(host, "No camera detected.", Toast.LENGTH_LONG).show();
			} else {
				Intent intent = new Intent(host, CameraActivity.class);
				// Capture goes to CameraActivity with request code 5 and an output URI that is
				// also kept in ImageCaptureHolder.imageUri.
				intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
				Uri uri = ImageUriUtils.createImageUri();
				// A null URI means no image file location could be made, so the camera is never
				// started.
				if (uri == null) {
					Toast.makeText(host,
							"There was an issue accessing your image directory.  Please make sure your SD Card is not mounted to your computer or try again later.",
							Toast.LENGTH_LONG).show();
				} else {
					intent.putExtra("output", uri);
					ImageCaptureHolder.imageUri = uri;
					host.startActivityForResult(intent, 5);
				}
			}
		} else if (which == 2) {
			activity.pickImageFromGallery();
		}
	}
}
