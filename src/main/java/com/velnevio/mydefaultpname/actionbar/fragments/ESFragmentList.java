package com.velnevio.mydefaultpname.actionbar.fragments;

import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.velnevio.mydefaultpname.adapters.SectionAdapter;
import com.velnevio.mydefaultpname.utils.AndroidVersionUtils;
import com.velnevio.mydefaultpname.utils.ui.ViewHeightUtils;
import com.velnevio.sbi2016.R;

import java.util.List;

/**
 * A list fragment with support for a search box, a bookmark filter
 * and an optional side index.
 */
public abstract class ESFragmentList extends ESFragment
       implements AdapterView.OnItemClickListener {

    /**
     * Bundle key for the list scroll state across instance-state saves.
     */
    private static String savedListStateKey = "savedListState";

    /** The search box for filtering the list. */
    private EditText searchBox = null;
    
    /** Does the fragment support bookmarking? */
    public abstract boolean hasBookmarkFilter();

    /** Does the fragment use a search box? */
    public abstract boolean hasSearchBox();
    
    /** Is the filter-by-bookmarked on? */
    protected boolean bookmarkFilterOn = false;

    /** Clicking this toggles between favorite/non-favorite filtering. */
    protected ImageView bookmarkFilterView = null;

    /**
     * One watcher instance, so the same listener object is the one added to the search box.
     */
    private TextWatcher searchWatcher = new SearchTextWatcher(this);

    /** Contains the text in the searchBox, if used. */
    protected CharSequence searchQuery = null;

    /** Filters the list on a worker thread. */
    private FilterTask filterTask = null;

    /** Saved state used to restore the scroll location. */
    Parcelable savedListState = null;

    /** Does the list support a side index? */
    protected boolean usesSideIndex() {
        return false;
    }

    /** 
     * If the list uses a side index, any request to build/update the side index
     * is done when setting its contents to true. At the end of the filter worker
     * thread, if this is true, the index will be (re)built.
     */
    volatile boolean sideIndexPending = false;

    /** Width & position of the side index can change, so store the element for later use. */
    View sideIndexHolder = null;

    /** The list, cached after the first lookup. */
    private ListView listView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Replaces the base onCreateView, so rootView is set before findViewSafely is used below.
        rootView = inflater.inflate(getLayoutId(), container, false);
        bookmarkFilterView = null;
        listView = null;

        if (hasBookmarkFilter()) {
            if (bookmarkFilterView == null) {
                bookmarkFilterView = (ImageView)findViewSafely(R.id.bookmark_filter);
            }
            // Throws if a fragment reports a bookmark filter but its layout has no bookmark_filter
            // view.
            bookmarkFilterView.setVisibility(View.VISIBLE);
            // Each new view starts with the filter off, matching the "off" icon shown next.
            bookmarkFilterOn = false;
            imageLoader.displayImage(bookmarkFilterView, "drawable://" + R.drawable.gemiconstargray);
            bookmarkFilterView.setOnClickListener(new BookmarkClickListener(this));
        }
        else {
            if (bookmarkFilterView == null) {
                bookmarkFilterView = (ImageView)findViewSafely(R.id.bookmark_filter);
            }
            if (bookmarkFilterView != null) {
                bookmarkFilterView.setVisibility(View.INVISIBLE);
            }
        }

        if (usesSideIndex()) {
            // The detector must exist before the touch listener on the side index can forward to
            // it.
            gestureDetector = new GestureDetector(getActivity(), new SideIndexScrollListener(this));
            findViewSafely(R.id.sideIndex).setOnTouchListener( new SideIndexTouchListener(this) );
        }

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Refilters on every resume with the last query, so the list reflects data changed while
        // paused.
        startFilter(searchQuery);

        // Fragments with a search box must have a search_box view, or this throws.
        if (hasSearchBox()) {
            searchBox = (EditText)findViewSafely(R.id.search_box);
            searchBox.addTextChangedListener(searchWatcher);
        }
        else {
            searchBox = (EditText)findViewSafely(R.id.search_box);
            // Without a search box, the box stays invisible, keeping its space, when a bookmark
            // filter is shown, and is otherwise removed.
            if (searchBox != null && hasBookmarkFilter()) {
                searchBox.setVisibility(View.INVISIBLE);
            }
            else if (searchBox != null) {
                searchBox.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Kept so the next FilterTask can restore the scroll position after showing results.
        savedListState = getListView().onSaveInstanceState();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Halt the filter task if it's still running.
        if (filterTask != null) {
            // Cancels the running filter so its results are not delivered after the fragment is
            // gone.
            filterTask.cancel(true);
        }
        filterTask = null;
    }

    /** Saves the state of the list. */
    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Marks the fragment visible to the user while its state is being saved.
        setUserVisibleHint(true);

        if (getListView() != null) {
            outState.putParcelable(savedListStateKey, getListView().onSaveInstanceState());
        }       
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // A saved scroll state is used only when present, so one already held from onPause is not
        // cleared.
        if (savedInstanceState != null) {
            if (savedInstanceState.getParcelable(savedListStateKey) != null) {
                savedListState  = savedInstanceState.getParcelable(savedListStateKey);
            }       
        }

        if (hasSearchBox()) {
            searchBox = (EditText)findViewSafely(R.id.search_box);
            searchBox.addTextChangedListener(searchWatcher);
        }
        else {
            searchBox = (EditText)findViewSafely(R.id.search_box);
            if (searchBox != null && hasBookmarkFilter()) {
                searchBox.setVisibility(View.INVISIBLE);
            }
            else if (searchBox != null) {
                searchBox.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The item click listener is attached lazily, the first time the list is fetched without one.
     */
    protected final ListView getListView() {
        if (listView == null) {
            listView = (ListView)findViewSafely(android.R.id.list);
        }
        if (listView != null && listView.getOnItemClickListener() == null) {
            listView.setOnItemClickListener(this);
        }
        return listView;
    }

    /**
     * Gets the adapter from the list, unwrapping it if it comes back as a 
     * HeaderViewListAdapter (so we can operate on the SectionAdapter).
     * 
     * @return The list's adapter, unwrapped if necessary.
     */
    private ListAdapter getSectionAdapter() {
        ListAdapter listAdapter = getListView().getAdapter();
        // A list with header or footer views wraps its adapter, and the section methods need the
        // inner one.
        if (listAdapter instanceof HeaderViewListAdapter) {
            listAdapter = ((HeaderViewListAdapter)listAdapter).getWrappedAdapter();
        }
        return listAdapter;
    }

    /** Handles clicking the bookmark view, which is used to toggle filterByFavorite behavior. */
    protected void toggleBookmarkFilter(View v) {
        // Flips the filter and its icon together, then refilters so the list follows the new
        // state.
        if (!bookmarkFilterOn) {
            imageLoader.displayImage(bookmarkFilterView, "drawable://" + R.drawable.gemiconstaryellow);
            bookmarkFilterOn = true;
        }
        else {
            imageLoader.displayImage(bookmarkFilterView, "drawable://" + R.drawable.gemiconstargray);
            bookmarkFilterOn = false;
        }
        startFilter(searchQuery);
    }

    /** Used for filtering/searching the list; called on the filter task's worker thread. */
    public abstract List filterItems(CharSequence search);

    /** 
     * Shows the filtered list.
     * @param filtered -- the list to show
     */
	public abstract void showResults(List filtered);


    /** Creates and starts a FilterTask, which runs the filter on another thread. */
    public final void startFilter(CharSequence search) {
        // Only one filter runs at a time; a newer query cancels the older one so stale results are
        // dropped.
        if (filterTask != null && !filterTask.isCancelled()) {
            filterTask.cancel(true);
        }
        filterTask = new FilterTask(this);
        filterTask.execute(search);       
    }


    /**
     * Sets the side index to be updated at the end of the next filter,
     * instead of being done immediately.
     */
    protected final void requestSideIndexUpdate() {
        // The flag is read by FilterTask after the next filter, once the section data has been
        // rebuilt.
        sideIndexPending = true;
    }


    /** Builds a dynamic side index along the right side of the list. */
    public final void buildSideIndex() {
        LinearLayout topLetters = (LinearLayout)findViewSafely(R.id.sideIndex);
        topLetters.removeAllViews();

        // Create the new section indexer
        String[] sectionNames = (String[])((SectionIndexer)getSectionAdapter()).getSections();
        sectionCount = sectionNames.length;
        if (sectionCount > 0) {
            // Determine how many entries can fit in the section indexer without scrolling
            double increment = sectionCount / ((double)sideIndexHolder.getHeight() / findViewSafely(R.id.tvSizerHeight).getHeight());

            // Ensure that all entries are visitable, if at all possible
            if (increment < 1.0) {
                // When every section fits, each one gets its own label.
                increment = 1.0;
            }

            // Create a label for each of those
            for (double x = 1; x <= sectionCount; x += increment) {
                // x runs from 1, so it is shifted down to a zero-based index; fractional steps are
                // cut off.
                String currentLetter = sectionNames[(int)x - 1];
                TextView tv = new TextView(getActivity());
                tv.setText(currentLetter);
                tv.setGravity(Gravity.CENTER);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.standard_text_small));
                // Weight 1 shares the index height evenly between the labels.
                tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F));
                tv.setTextColor(getResources().getColor(R.color.white));
                topLetters.addView(tv);
            }

            sideIndexHeight = topLetters.getHeight();

            topLetters.setOnTouchListener( new SideIndexPositionListener(this) );

            // Tweak the size of side index sidebar
            View tvWidth = findViewSafely(R.id.tvSizerWidth);

            // Measured with unspecified sizes to get the natural width of one character.
            tvWidth.measure(0, 0);
            // Width is one character times the longest section name, plus 10dp of padding.
            ViewHeightUtils.setWidth(sideIndexHolder, 
                    (tvWidth.getMeasuredWidth() * (((SectionAdapter)getSectionAdapter()).getMaxSectionLength())) + AndroidVersionUtils.dpToPx(10.0F));
        }
    }

    /**
     * Static, so the last touch point is shared by every list fragment instance.
     */
    static float touchX;
    static float touchY;
    private int sideIndexHeight;
    private int sectionCount;
    GestureDetector gestureDetector;

    /** Taps and drags on the side index cause the list to scroll to the selected section. */ 
    public final void scrollToSection() {
        LinearLayout topLetters = (LinearLayout)findViewSafely(R.id.sideIndex);
        sideIndexHeight = topLetters.getHeight();
        // Each section gets an equal share of the index height, for example 500px over 20 sections
        // is 25px.
        double heightInSection = (double)sideIndexHeight / (double)(sectionCount);

        int touchSection = (int)(touchY / heightInSection);
        
        // A touch below the last section gives an index past the end and is ignored.
        if (touchSection < ((SectionIndexer)getSectionAdapter()).getSections().length) {
            getListView().setSelection(((SectionIndexer) getSectionAdapter()).getPositionForSection(touchSection));
        }
    }

}
