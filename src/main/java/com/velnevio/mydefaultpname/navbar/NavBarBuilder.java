/*
 * Collects settings through chained setters; build() then inflates a footer RadioGroup, adds it to
 * the search layout and fills it with one RadioButton per map entry. show() can reveal the bar
 * later. The fields are the only shared state: build() reads them all and show() acts only on the
 * bar that build() stored, so setters must come before build() and show() after it.
 */
package com.velnevio.mydefaultpname.navbar;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.velnevio.sbi2016.R;

import java.util.Map;

/**
 * Builds the tab bar of a list screen: one radio button per filter entry (key = the button's tag,
 * value = its text), at the bottom of the screen's search layout with the list holder moved above
 * it, in the event's navigation colours. The first button is checked once the bar is built, so the
 * listener hears the starting choice. Without entries no bar is added.
 */
public final class NavBarBuilder {

	private final Activity activity;
	private int homeScreenVersion = 1;
	private String foregroundColor = null;
	private String backgroundColor = null;
	private RadioGroup.OnCheckedChangeListener listener = null;
	private View holder = null;
	private ViewGroup searchLayout = null;
	private Map<String, String> filterMap = null;
	private boolean enabled = false;
	/**
	 * Set only by a build() that gets past its early return; otherwise it stays null and show()
	 * does nothing.
	 */
	private View bar = null;

	public NavBarBuilder(Activity activity) {
		this.activity = activity;
	}

	/**
	 * The home screen version of the event; kept with the bar's other settings.
	 */
	public NavBarBuilder setHomeScreenVersion(int version) {
		this.homeScreenVersion = version;
		return this;
	}

	/**
	 * Text colour of the tabs, as "#rrggbb"; the default look when empty or not a colour.
	 */
	public NavBarBuilder setForegroundColor(String color) {
		this.foregroundColor = color;
		return this;
	}

	/**
	 * Background colour of the bar, as "#rrggbb"; the default look when empty or not a colour.
	 */
	public NavBarBuilder setBackgroundColor(String color) {
		this.backgroundColor = color;
		return this;
	}

	public NavBarBuilder setCheckedChangeListener(RadioGroup.OnCheckedChangeListener listener) {
		this.listener = listener;
		return this;
	}

	/**
	 * The view above the bar (the list's holder).
	 */
	public NavBarBuilder setHolder(View holder) {
		this.holder = holder;
		return this;
	}

	/**
	 * The layout the bar is added to.
	 */
	public NavBarBuilder setSearchLayout(ViewGroup searchLayout) {
		this.searchLayout = searchLayout;
		return this;
	}

	/**
	 * The tabs, in order: tag to text.
	 */
	public NavBarBuilder setFilterMap(Map<String, String> filterMap) {
		this.filterMap = filterMap;
		return this;
	}

	/**
	 * Shows the bar as soon as it is built.
	 */
	public NavBarBuilder enableFilter() {
		this.enabled = true;
		return this;
	}

	/**
	 * Adds the bar to the search layout; it stays hidden until show() unless enableFilter() was
	 * called.
	 */
	public NavBarBuilder build() {
		// Returning here leaves bar null. It also guarantees at least one map entry below, so
		// first is always set before first.getId().
		if (filterMap == null || filterMap.isEmpty() || searchLayout == null) {
			return this;
		}
		LayoutInflater inflater = LayoutInflater.from(activity);
		// Inflated against the layout but not attached, so it gets parameters for that layout
		// type; it is added explicitly below.
		bar = inflater.inflate(R.layout.filter_footer_group, searchLayout, false);
		RadioGroup group = (RadioGroup) bar.findViewById(R.id.footer_filter_group);
		Integer background = parseColor(backgroundColor);
		if (background != null) {
			bar.setBackgroundColor(background);
		}
		// GONE rather than INVISIBLE, so a hidden bar takes no room until show().
		bar.setVisibility(enabled ? View.VISIBLE : View.GONE);

		// In a RelativeLayout the bar is pinned to the bottom, and a holder with RelativeLayout
		// parameters is placed above it so the list ends where the bar starts. Any other layout
		// just appends the bar after its children.
		if (searchLayout instanceof RelativeLayout) {
			RelativeLayout.LayoutParams barParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			barParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			searchLayout.addView(bar, barParams);
			if (holder != null && holder.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
				RelativeLayout.LayoutParams holderParams = (RelativeLayout.LayoutParams) holder.getLayoutParams();
				holderParams.addRule(RelativeLayout.ABOVE, bar.getId());
				holder.setLayoutParams(holderParams);
			}
		} else {
			searchLayout.addView(bar);
		}

		Integer foreground = parseColor(foregroundColor);
		// Attached before buttons are added and checked, so the first tab's initial check reaches
		// the listener.
		group.setOnCheckedChangeListener(listener);
		RadioButton first = null;
		// Tab order follows the map's iteration order: a LinkedHashMap keeps insertion order, a
		// HashMap gives none in particular.
		for (Map.Entry<String, String> entry : filterMap.entrySet()) {
			RadioButton button = (RadioButton) inflater.inflate(R.layout.filter_footer_radio_button, group, false);
			button.setText(entry.getValue());
			button.setTag(entry.getKey());
			if (foreground != null) {
				button.setTextColor(foreground);
			}
			group.addView(button);
			if (first == null) {
				first = button;
			}
		}
		group.check(first.getId());
		return this;
	}

	/**
	 * Makes the built bar visible.
	 */
	public void show() {
		if (bar != null) {
			bar.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Returns null, meaning keep the default look, for null, blank or unparseable input. For
	 * example, " #00ff00 " trims and parses, while "#12" makes Color.parseColor throw and yields
	 * null.
	 */
	private static Integer parseColor(String color) {
		if (color == null || color.trim().length() == 0) {
			return null;
		}
		try {
			return Color.parseColor(color.trim());
		} catch (IllegalArgumentException e) {
			return null;
		}
	}
}
