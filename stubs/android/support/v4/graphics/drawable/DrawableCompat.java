// Stand-in for the support library's DrawableCompat (newer than support-v4 r7): tinting with plain Drawable APIs.
package android.support.v4.graphics.drawable;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;

/**
 * Drawable helpers that work on every API level the app supports.
 */
public final class DrawableCompat {

	private DrawableCompat() {
	}

	/**
	 * Tints the drawable with the given color. Uses the platform tint on API 21 and later, and
	 * a SRC_IN color filter before that. A null drawable is ignored.
	 */
	public static void setTint(Drawable drawable, int tint) {
		if (drawable == null) {
			return;
		}
		if (Build.VERSION.SDK_INT >= 21) {
			drawable.setTint(tint);
		} else {
			drawable.setColorFilter(tint, PorterDuff.Mode.SRC_IN);
		}
	}
}
