// Stand-in for SquareCamera's CameraActivity: there is no camera here, so it returns RESULT_CANCELED at once.
package com.desmond.squarecamera;

import android.app.Activity;
import android.os.Bundle;

/**
 * Camera screen without a camera: it finishes straight away with {@link Activity#RESULT_CANCELED},
 * as if the user had backed out without taking a photo.
 */
public class CameraActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_CANCELED);
		finish();
	}
}
