/*
 * Flattens an ordered set of section adapters into one list, where each section takes one header
 * row followed by its own rows. Each positional method walks the sections in insertion order and
 * subtracts each section's size, its count plus one, until the position falls inside a section.
 * There, offset 0 is the header and offset k is the section's row k-1. Header rows come from
 * headerAdapter by section index and report view type 0, while section rows report types shifted
 * past those of earlier sections, so a view is never reused across sections.
 */
package com.velnevio.mydefaultpname.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A list of sections, each a header row followed by the rows of its own adapter. Subclasses set
 * headerAdapter (the header row layout), gather their items per section key in sections, and add
 * one adapter per section with addSection; sections keep the order they were added in.
 */
public abstract class SectionAdapter extends BaseAdapter implements SectionIndexer {

	/** View type of the header rows; the sections' own types follow it. */
	private static final int TYPE_SECTION_HEADER = 0;

	/** Makes the header rows; holds the section names in order. */
	protected ArrayAdapter<String> headerAdapter = null;

	/** The items of each section, by section name, in the order they were first put. */
	@SuppressWarnings("rawtypes")
	protected final Map<String, List> sections = new LinkedHashMap<String, List>();

	/** The adapter of each section, by section name. */
	private final Map<String, Adapter> sectionAdapters = new LinkedHashMap<String, Adapter>();

	/**
	 * headerAdapter must be set before the first call. Adding to both keeps the header order and
	 * the map order in step, which getView relies on when it asks headerAdapter for a header by
	 * section index.
	 */
	public void addSection(String section, Adapter adapter) {
		headerAdapter.add(section);
		sectionAdapters.put(section, adapter);
	}

	@Override
	public int getCount() {
		int total = 0;
		for (Adapter adapter : sectionAdapters.values()) {
			// The +1 counts the section's header, so sections of 2 and 3 rows give 7.
			total += adapter.getCount() + 1;
		}
		return total;
	}

	/**
	 * The section name for a header row, else the item of the section's adapter.
	 */
	@Override
	public Object getItem(int position) {
		for (Map.Entry<String, Adapter> entry : sectionAdapters.entrySet()) {
			int size = entry.getValue().getCount() + 1;
			if (position == 0) {
				return entry.getKey();
			}
			if (position < size) {
				// With sections of 2 and 3 rows, position 4 passes the first section's 3 rows and
				// becomes 1 in the second section. Since that section's header is 0, the result is
				// that adapter's item 0.
				return entry.getValue().getItem(position - 1);
			}
			position -= size;
		}
		// Positions past the last row give null.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// The total is one type for headers plus every section's types. ListView reads it when the
		// adapter is set, so sections are added before that.
		int total = 1;
		for (Adapter adapter : sectionAdapters.values()) {
			total += adapter.getViewTypeCount();
		}
		return total;
	}

	@Override
	public int getItemViewType(int position) {
		int type = 1;
		for (Adapter adapter : sectionAdapters.values()) {
			int size = adapter.getCount() + 1;
			if (position == 0) {
				return TYPE_SECTION_HEADER;
			}
			if (position < size) {
				// type counts past the header's 0 and the types of earlier sections, so if the
				// first section has 1 type, the second section's type 0 is reported as 2.
				return type + adapter.getItemViewType(position - 1);
			}
			position -= size;
			type += adapter.getViewTypeCount();
		}
		return IGNORE_ITEM_VIEW_TYPE;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	/**
	 * Header rows can't be tapped; other rows are as enabled as their section's adapter says.
	 */
	@Override
	public boolean isEnabled(int position) {
		for (Adapter adapter : sectionAdapters.values()) {
			int size = adapter.getCount() + 1;
			if (position == 0) {
				return false;
			}
			if (position < size) {
				// A section adapter that is not a BaseAdapter has no isEnabled to ask, so its rows
				// count as enabled.
				return !(adapter instanceof BaseAdapter) || ((BaseAdapter) adapter).isEnabled(position - 1);
			}
			position -= size;
		}
		return false;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int sectionIndex = 0;
		for (Adapter adapter : sectionAdapters.values()) {
			int size = adapter.getCount() + 1;
			if (position == 0) {
				return headerAdapter.getView(sectionIndex, convertView, parent);
			}
			if (position < size) {
				return adapter.getView(position - 1, convertView, parent);
			}
			position -= size;
			sectionIndex++;
		}
		return null;
	}

	/**
	 * The section names, for the side index.
	 */
	@Override
	public Object[] getSections() {
		return sectionAdapters.keySet().toArray(new String[sectionAdapters.size()]);
	}

	/**
	 * The list position of the section's header row.
	 */
	@Override
	public int getPositionForSection(int section) {
		int position = 0;
		int index = 0;
		for (Adapter adapter : sectionAdapters.values()) {
			if (index == section) {
				return position;
			}
			position += adapter.getCount() + 1;
			index++;
		}
		// A section index past the last returns the total row count.
		return position;
	}

	@Override
	public int getSectionForPosition(int position) {
		int index = 0;
		for (Adapter adapter : sectionAdapters.values()) {
			int size = adapter.getCount() + 1;
			if (position < size) {
				return index;
			}
			position -= size;
			index++;
		}
		// A position past the end maps to the last section, and with no sections the result is 0.
		return Math.max(0, index - 1);
	}

	/**
	 * The length of the longest section name.
	 */
	public int getMaxSectionLength() {
		int max = 0;
		for (String name : sectionAdapters.keySet()) {
			max = Math.max(max, name.length());
		}
		return max;
	}
}
