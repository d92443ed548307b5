/*
 * Splits the label list once, at construction, and answers lookups by index from the resulting
 * array.
 */
package com.velnevio.mydefaultpname.labels;

/**
 * The event's own names for its sections and lists, looked up by number. They come from the
 * "label" element of the event info feed (ConfigInfo.getLabels()): a comma separated list in
 * which entry n is label n, e.g. "People,,,Speaker Bios" gives label 0 "People" and label 3
 * "Speaker Bios".
 */
public final class LabelSet {

	private final String[] labels;

	public LabelSet(String labels) {
		// A missing list gives no labels; the limit -1 keeps empty entries, so numbering holds.
		this.labels = (labels == null) ? new String[0] : labels.split(",", -1);
	}

	/**
	 * Label n, trimmed; an empty string when the event sets none, so callers can compare it and
	 * test it for emptiness without a null check.
	 */
	public String getLabel(int n) {
		// Negative indexes and indexes past the end land here; "People,,,Speaker Bios" has four
		// entries, so getLabel(4) is empty.
		if (n < 0 || n >= labels.length) {
			return "";
		}
		return labels[n].trim();
	}
}
