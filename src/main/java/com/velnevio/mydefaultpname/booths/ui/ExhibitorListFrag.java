/*
 * Lists exhibitors in one of three modes held in orderingState: booth numbers, exhibitor names, or
 * categories. filterItems builds a query from the mode, the search text, the visited, bookmark and
 * category filters and the current event, then caches the booth result in booths. showResults
 * picks an adapter for the mode and, outside category mode, broadcasts the booth list. EventBus
 * events from the hosting activity switch modes and clear the search. Other events patch visited
 * or bookmark flags in the cached list in place. The mode and category filter survive recreation
 * through the saved instance state.
 */
package com.velnevio.mydefaultpname.booths.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.actionbar.fragments.ESFragmentList;
import com.velnevio.mydefaultpname.actionbar.fragments.FragmentType;
import com.velnevio.mydefaultpname.adapters.AlphabetIndexAdapter;
import com.velnevio.mydefaultpname.banners.RotatingBannerRenderer;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.booths.BoothDao;
import com.velnevio.mydefaultpname.data.QueryParams;
import com.velnevio.mydefaultpname.dataset.BoothData;
import com.velnevio.mydefaultpname.utils.BoothOrderComparator;
import com.velnevio.mydefaultpname.utils.StringUtils;
import com.velnevio.sbi2016.R;

import de.greenrobot.event.EventBus;

import java.sql.SQLException;
import java.util.Collections;
import java.util.List;

public class ExhibitorListFrag extends ESFragmentList {

	/**
	 * Opened in onCreate and closed in onDestroy. filterItems, the booth adapter and row lookups
	 * all use it in between.
	 */
	private BoothDao boothRepository = null;
	private ListAdapter listAdapter = null;

	/**
	 * Toggled by toggleVisitedFilter. It only affects modes 1 and 2, because category mode returns
	 * from filterItems before it is checked.
	 */
	private boolean visitedOnly = false;
	private ImageView visitedFilter = null;
	
	private TextView titleView = null;
	private TextView subtitleView = null;
	private TextView countView = null;
	private EditText searchBox2 = null;

	// 1 = booth numbers, 2 = exhibitor names, 3 = categories
	private volatile int orderingState = 2;

	/**
	 * Set by CategorySelectedEvent and cleared by the names and booth-number events. It is applied
	 * as a LIKE on companyKeywords and shown as the action bar title.
	 */
	String categoryFilter = null;

	/**
	 * The last booth list from filterItems, shared with showResults and the toggle handlers.
	 * Category mode does not assign it, so it keeps the previous booth result.
	 */
	private List<BoothData> booths = null;

	// Instance Methods (from Superclass - Fragment)
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Setup Database connection
		boothRepository = new BoothDao(EventScribeApplication.getAppContext(), this.getConference());

		if (savedInstanceState != null) {
			// Falls back to names mode when the key is missing. The category filter stays null if
			// it was never saved.
			this.orderingState = savedInstanceState.getInt("orderingState", 2);
			this.categoryFilter = savedInstanceState.getString("categoryState");
		}
	}
	@Override
	public void onSaveInstanceState(Bundle outSavedInstanceState) {
		super.onSaveInstanceState(outSavedInstanceState);
		outSavedInstanceState.putInt("orderingState", this.orderingState);
		outSavedInstanceState.putString("categoryState", this.categoryFilter);
	}

	@Override
	public void onResume() {
		super.onResume();
		requestSideIndexUpdate();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = super.onCreateView(inflater, container, savedInstanceState);

		visitedFilter = (ImageView) findViewSafely(R.id.visited_filter);
		visitedFilter.setOnClickListener(new VisitedFilterClickListener(this));
		searchBox2 = (EditText) findViewSafely(R.id.search_box);

		return root;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		boothRepository.close();
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.exhibitor_list_frag;
	}
	@Override
	public final boolean hasSearchBox() {
		return true;
	}
	@Override
	public final boolean hasBookmarkFilter() {
		return true;
	}

	/**
	 * Each mode setter stores the mode, adjusts the filter icons and reruns the filter with the
	 * current query. The mode must be set first, because filterItems reads it.
	 */
	private void setBoothNumbersOrd() {
		this.orderingState = 1;
		this.getSectionAdapter();
		this.startFilter(this.searchQuery);
	}
	private void setCategoriesOrd() {
		this.orderingState = 3;
		// Category mode ignores the visited and bookmark filters, so their icons are hidden here.
		// getSectionAdapter shows them again when leaving this mode.
		visitedFilter.setVisibility(View.GONE);
		findViewSafely(R.id.bookmark_filter).setVisibility(View.GONE);
		this.startFilter(this.searchQuery);
	}
	/**
	 * Only restores the visibility of the two filter icons. No adapter is built here.
	 */
	private void getSectionAdapter() {
		visitedFilter.setVisibility(View.VISIBLE);
		findViewSafely(R.id.bookmark_filter).setVisibility(View.VISIBLE);
	}
	private void setExhibitorNamesOrd() {
		this.orderingState = 2;
		this.getSectionAdapter();
		this.startFilter(this.searchQuery);
	}

	@Override
	public final List filterItems(CharSequence filter) {
		final QueryParams q = new QueryParams();
		q.equalTo("appEventID", this.getEventId());
		if (orderingState == 3) {
			// Category mode returns only the keyword search. It skips the visited, booth-number,
			// exhibitor, category and bookmark conditions, and it leaves booths unchanged.
			return boothRepository.searchKeywords(q, filter);
		}

		if (visitedOnly) {
			q.equalTo("visited", "1");
		}

		if (orderingState == 1) {
			// Booth-number mode drops exhibitors whose booth number is empty.
			q.notEqualTo("companyBoothNumber", "");
		}

		q.equalTo("isExhibitor", "1");

		if (categoryFilter != null) {
			q.like("companyKeywords", categoryFilter);
		}

		if (bookmarkFilterOn) {
			q.equalTo("bookmarked", "1");
		}

		if (StringUtils.isNotEmpty(filter)) {
			q.orLike("companyName", filter.toString())
					.orLike("companyBoothNumber", filter.toString())
					.orLike("companyKeywords", filter.toString());
		}

		// Rows come back by BoothOrderModifier (highest first), then by name ignoring case. Mode 3
		// has already returned, so the re-sort below applies to booth-number mode.
		q.orderBy("BoothOrderModifier DESC, companyName COLLATE NOCASE");
		booths = boothRepository.queryList(q);

		if (orderingState != 2) {
			Collections.sort(booths, new BoothOrderComparator());
		}

		return booths;
	}

	@Override
	public final void showResults(List results) {
		if (getActivity() != null && getActivity() instanceof BaseActivity) {
			if (StringUtils.isNotEmpty(categoryFilter)) {
				((BaseActivity) getActivity()).setActionBarTitle(categoryFilter);
			} else {
				((BaseActivity) getActivity()).setActionBarTitle(getActivity().getString(R.string.exhibitor_hub));
			}
		}
		
		// One column for names, two for booth numbers. Category mode does not use the value.
		int columns = 1;
		if (this.orderingState == 3) {

			// In category mode the results are the keyword list from searchKeywords, shown
			// alphabetically indexed.
			this.listAdapter = new AlphabetIndexAdapter(this.getActivity(), R.layout.menu_list_row, results);
			this.getListView().setAdapter(this.listAdapter);

		} else {
			// Sends the booths field, which in these modes is the same list filterItems just
			// returned.
			EventBus.getDefault().post(new BoothListEvent(booths));

			if (this.orderingState == 1) {
				columns = 2;
			}

			this.listAdapter = new BoothSectionAdapter(this.getActivity(),
					booths, boothRepository, this.orderingState, this.imageLoader,
					this.getConference().getConfig().showExBooths(),
					this.getConference().getConfig().hideExLogos(),
					this.getConference(),
					columns);
			this.getListView().setAdapter(this.listAdapter);

		}
	}

	@Override
	public void onItemClick(AdapterView<?> l, View view, int position, long id) {
		// What the adapter holds depends on the mode: a category String in mode 3 and BoothData
		// otherwise. The cast follows that.
		if (this.orderingState == 3) {
			final String category = (String) this.listAdapter
					.getItem(position);

			// This fragment and ExhibitorMapActivity both receive this event. Here it sets the
			// category filter and switches to names mode; the activity switches frames.
			EventBus.getDefault().post(new CategorySelectedEvent(category));

		} else {
			final BoothData booth = (BoothData) this.listAdapter
					.getItem(position);
			// ExhibitorMapActivity handles this event by opening the booth display for that ID.
			EventBus.getDefault().post(new BoothRowSelectedEvent(booth.getBoothID()));

		}

	}
	
	public void toggleVisitedFilter(View view) {
		if (!this.visitedOnly) {
			this.imageLoader.displayImage(visitedFilter, "drawable://" + R.drawable.visitedgreen);
			this.visitedOnly = true;
		} else {
			this.imageLoader.displayImage(visitedFilter, "drawable://" + R.drawable.visitedgray);
			this.visitedOnly = false;
		}
		
		this.startFilter(this.searchQuery);
	}

	@Override
	public final String getTitle() {return FragmentType.EXHIBITOR_LIST.getName();}
	
	public void onEventMainThread(CategorySelectedEvent event) {
		// With a category set, names mode lists only exhibitors whose keywords match it, and
		// showResults uses the category as the title.
		this.categoryFilter = event.getCategoryName();

		this.clearSearch();
		this.setExhibitorNamesOrd();
	}
	public void onEventMainThread(VisitToggleEvent event) {
		// Patches the cached row with the matching ID and refreshes the adapter instead of
		// querying again. It stops at the first match.
		for (BoothData data : this.booths) {
			if (data.getBoothID().equals(event.getBooth().getBoothID())) {
				data.setVisited(event.getBooth().getVisited());
				break;
			}
		}

		((BaseAdapter) this.listAdapter).notifyDataSetChanged();
	}
	public void onEventMainThread(BookmarkToggleEvent event) {
		for (BoothData data : this.booths) {
			if (data.getBoothID().equals(event.getBooth().getBoothID())) {
				data.setBookmarked(event.getBooth().getBookmarked());
				break;
			}
		}

		((BaseAdapter) this.listAdapter).notifyDataSetChanged();
	}
	private void clearSearch() {
		if (searchBox2 != null) {
			// A null text clears the search box.
			searchBox2.setText(null);
		}
	}
	public void onEventMainThread(ShowCategoriesEvent event) {
		this.clearSearch();
		// The category filter is kept as is; only the names and booth-number events clear it.
		this.setCategoriesOrd();
	}
	public void onEventMainThread(ShowExhibitorNamesEvent event) {
		this.categoryFilter = null;

		this.clearSearch();
		this.setExhibitorNamesOrd();
	}
	public void onEventMainThread(ShowBoothNumbersEvent event) {
		this.categoryFilter = null;

		this.clearSearch();
		this.setBoothNumbersOrd();
	}

	@Override
	protected final boolean usesSideIndex() {
		return true;
	}
	@Override
	public final boolean usesBanner() {
		return true;
	}
	@Override
	protected final void setupBanner() {
		try {
			new RotatingBannerRenderer()
				.render((ImageView) this.findViewSafely(R.id.banner),
						this.getConference(),
						"Expo",
						this.getResources().getConfiguration().orientation);
			this.bannerView.setOnClickListener(new HubBannerClickListener(this));
		} catch (SQLException e) {
			super.setupBanner();
		}
	}
}
