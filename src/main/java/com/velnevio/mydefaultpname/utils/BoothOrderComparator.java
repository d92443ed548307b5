/*
 * compare reads each item's number through getNumber, then walks both strings run by run: endOfRun
 * cuts off the next run, compareDigits compares two digit runs, and every other pair compares as
 * text ignoring case. The first run that differs decides the order; if all shared runs match, the
 * string with text left over sorts later.
 */
package com.velnevio.mydefaultpname.utils;

import com.velnevio.mydefaultpname.dataset.BoothData;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.presentations.Presentation;

import java.util.Comparator;

/**
 * Orders booths, posters and presentations by their number in alphanumeric order: runs of digits
 * compare by value and other text ignoring case, so "A2" comes before "A10". Items without a
 * number come last.
 */
@SuppressWarnings("rawtypes")
public final class BoothOrderComparator implements Comparator {

	@Override
	public final int compare(Object object1, Object object2) {
		String a = getNumber(object1);
		String b = getNumber(object2);
		if (StringUtils.isEmpty(a) || StringUtils.isEmpty(b)) {
			// Example: a empty and b not gives 1 - 0 = 1, so a goes after b; two empty numbers
			// give 0.
			return (StringUtils.isEmpty(a) ? 1 : 0) - (StringUtils.isEmpty(b) ? 1 : 0);
		}

		int i = 0;
		int j = 0;
		while (i < a.length() && j < b.length()) {
			int endA = endOfRun(a, i);
			int endB = endOfRun(b, j);
			String runA = a.substring(i, endA);
			String runB = b.substring(j, endB);
			int result;
			if (Character.isDigit(runA.charAt(0)) && Character.isDigit(runB.charAt(0))) {
				result = compareDigits(runA, runB);
			} else {
				// A digit run against a letter run compares by character code, so "1" sorts before
				// "A".
				result = runA.compareToIgnoreCase(runB);
			}
			if (result != 0) {
				return result;
			}
			i = endA;
			j = endB;
		}
		// Example: "A1" against "A1B" leaves nothing of a and one character of b, giving -1.
		return (a.length() - i) - (b.length() - j);
	}

	private static String getNumber(Object item) {
		if (item instanceof BoothData) {
			return ((BoothData) item).getCompanyBoothNumber();
		} else if (item instanceof PosterData) {
			return ((PosterData) item).getPosterNumber();
		} else if (item instanceof Presentation) {
			return ((Presentation) item).getNumber();
		}
		// Any other type has no number and sorts with the empty ones.
		return null;
	}

	/**
	 * The end of the run of digits, or of other characters, that starts at the given index.
	 */
	private static int endOfRun(String s, int start) {
		// start must be a valid index; example: "AB12C" from 0 gives 2 and from 2 gives 4.
		boolean digits = Character.isDigit(s.charAt(start));
		int end = start + 1;
		while (end < s.length() && Character.isDigit(s.charAt(end)) == digits) {
			end++;
		}
		return end;
	}

	/**
	 * Compares two runs of digits by value, without parsing, so long runs can't overflow.
	 */
	private static int compareDigits(String a, String b) {
		String x = stripLeadingZeros(a);
		String y = stripLeadingZeros(b);
		// Once leading zeros are gone, the longer run is the larger number; runs of equal length
		// compare digit by digit, so "007" equals "7".
		if (x.length() != y.length()) {
			return x.length() - y.length();
		}
		return x.compareTo(y);
	}

	private static String stripLeadingZeros(String s) {
		int k = 0;
		// Stops one short of the end, so "000" becomes "0" rather than empty.
		while (k < s.length() - 1 && s.charAt(k) == '0') {
			k++;
		}
		return s.substring(k);
	}
}
