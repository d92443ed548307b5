/*
 * Turns colour text from the layout JSON into an ARGB int. Text that starts with "#" goes to
 * Color.parseColor, and anything else goes to parseRgba. The 0 to 1 alpha from parseRgba is scaled
 * to 0 to 255, and toByte rounds and clamps every part.
 */
package com.velnevio.mydefaultpname.utils.ui;

import android.graphics.Color;

/**
 * Reads the colours of the home screen and menu JSON. A colour is either hex text ("#RRGGBB" or
 * "#AARRGGBB") or an RGBA list "r,g,b,a" (also written "rgba(r,g,b,a)") with red, green and blue
 * from 0 to 255 and alpha from 0 to 1.
 */
public final class ColorParser {

	private ColorParser() {
	}

	/**
	 * The colour as an ARGB int. Unreadable hex text gives transparent; an RGBA list is read as
	 * parseRgba reads it.
	 */
	public static int parseColor(String color) {
		if (color == null) {
			return Color.TRANSPARENT;
		}
		String text = color.trim();
		if (text.startsWith("#")) {
			try {
				return Color.parseColor(text);
			} catch (IllegalArgumentException e) {
				return Color.TRANSPARENT;
			}
		}
		double[] rgba = parseRgba(text);
		// For example, "51,102,153,0.5" gives an alpha of 0.5 × 255 = 127.5, which rounds to 128,
		// so the result is argb(128, 51, 102, 153). A part of 300 becomes 255 and a part of -4
		// becomes 0. Empty or non-numeric text gives opaque black, because alpha stays 1.
		return Color.argb(toByte(rgba[3] * 255), toByte(rgba[0]), toByte(rgba[1]), toByte(rgba[2]));
	}

	/**
	 * The parts {red, green, blue, alpha} of an RGBA list, e.g. "51,102,153,0.5" gives {51, 102,
	 * 153, 0.5}. A missing or unreadable part is 0, except alpha, which is 1 (opaque) when the list
	 * has only three parts.
	 */
	public static double[] parseRgba(String rgba) {
		double[] parts = { 0, 0, 0, 1 };
		if (rgba == null) {
			return parts;
		}
		String text = rgba.trim();
		// Only the text between the first "(" and the ")" after it is kept, so "rgba(1,2,3,0.4)"
		// and "1,2,3,0.4" read the same.
		int open = text.indexOf('(');
		if (open >= 0) {
			text = text.substring(open + 1);
		}
		int close = text.indexOf(')');
		if (close >= 0) {
			text = text.substring(0, close);
		}
		String[] values = text.split(",");
		// Any parts after the fourth are ignored.
		for (int i = 0; i < values.length && i < parts.length; i++) {
			try {
				parts[i] = Double.parseDouble(values[i].trim());
			} catch (NumberFormatException e) {
				parts[i] = 0;
			}
		}
		return parts;
	}

	private static int toByte(double value) {
		// Math.round gives a long, which is clamped to the range 0 to 255 before the int cast.
		return (int) Math.max(0, Math.min(255, Math.round(value)));
	}
}
