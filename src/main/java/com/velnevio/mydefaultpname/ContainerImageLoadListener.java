/*
 * Image load callback for the container load screen that does nothing when a load starts or
 * succeeds and deletes the cached file for the image URI when a load fails.
 */
package com.velnevio.mydefaultpname;

import android.graphics.Bitmap;
import android.view.View;

import com.velnevio.mydefaultpname.images.ImageCache;
import com.velnevio.mydefaultpname.image.ImageLoadListener;
import com.nostra13.universalimageloader.core.assist.FailReason;

import java.io.File;

final class ContainerImageLoadListener implements ImageLoadListener {
  final ContainerLoadActivity activity;

  ContainerImageLoadListener(ContainerLoadActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onLoadingStarted(View view) {}

  @Override
  public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {}

  @Override
  public final void onLoadingFailed(String imageUri, View view, FailReason failreason) {
    // Once the cached copy is deleted, a later load of the same URI cannot read that file again; a
    // null result means there is no cached file to remove.
    File file = ImageCache.getCachedFile(imageUri);
    if (file != null) {
      file.delete();
    }
  }
}
