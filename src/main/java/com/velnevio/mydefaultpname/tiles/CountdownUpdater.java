/*
 * update fills every box from the clock each time it runs, and run schedules itself again, so the
 * caller posts it once to start the ticking; units must be in seconds and values must have at
 * least one box per unit.
 */
package com.velnevio.mydefaultpname.tiles;

import android.view.View;
import android.widget.TextView;

import java.util.List;

/**
 * Shows the time left in a countdown tile's boxes and runs again every second while the tile is
 * on screen and the start time is ahead. The smallest displayed unit is rounded up when the round
 * mode is "up", down otherwise.
 */
final class CountdownUpdater implements Runnable {
	final View view;
	final long start;
	final String roundMode;
	final List<Long> units;
	final List<TextView> values;

	CountdownUpdater(View view, long start, String roundMode, List<Long> units, List<TextView> values) {
		this.view = view;
		this.start = start;
		this.roundMode = roundMode;
		this.units = units;
		this.values = values;
	}

	/**
	 * @return the seconds left, 0 once the start time has passed
	 */
	long update() {
		// start is in epoch seconds, so the clock is divided down to seconds; the difference is
		// clamped at 0 so the boxes show zeros once the start has passed.
		long left = Math.max(0L, start - System.currentTimeMillis() / 1000L);
		long rest = left;
		for (int i = 0; i < units.size(); i++) {
			long unit = units.get(i);
			long value;
			if (i == units.size() - 1) {
				// Example with units 86400, 3600, 60 and 3661 seconds left: days 0, hours 1, and
				// 61 seconds remain for minutes, shown as 2 when rounding up and 1 otherwise.
				value = "up".equalsIgnoreCase(roundMode) ? (rest + unit - 1) / unit : rest / unit;
			} else {
				value = rest / unit;
				rest -= value * unit;
			}
			values.get(i).setText(String.valueOf(value));
		}
		return left;
	}

	@Override
	public final void run() {
		// Stops once no time is left or the view has no window token, that is, it is no longer
		// attached to a window.
		if (update() > 0 && view.getWindowToken() != null) {
			view.postDelayed(this, 1000L);
		}
	}
}
