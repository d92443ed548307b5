/*
 * The people-search screen shows a list of app users through a swappable ActivityFilter, which
 * loads the items, builds the adapter and handles item selection. onCreate installs the default
 * filter from the factory and then builds the nav bar with this activity as its radio-group
 * listener. A radio change replaces the filter outright. setFilter, called back by a filter, swaps
 * in a new filter and keeps the old one in previousSearch, so Back can return to it once. Every
 * swap moves the listener to the new filter, toggles the search box, resets the list and refreshes
 * it with the inherited searchQuery.
 */
package com.velnevio.mydefaultpname.appusers.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.velnevio.mydefaultpname.actionbar.config.ActionBarFactory;
import com.velnevio.mydefaultpname.appusers.AppUserDao;
import com.velnevio.mydefaultpname.appusers.ui.filter.AppUserSearchFactory;
import com.velnevio.mydefaultpname.activities.ActivityFilter;
import com.velnevio.mydefaultpname.activities.FilterListener;
import com.velnevio.mydefaultpname.banners.BannerRenderer;
import com.velnevio.mydefaultpname.banners.RotatingBannerRenderer;
import com.velnevio.mydefaultpname.base.BaseActivity2;
import com.velnevio.mydefaultpname.navbar.NavBarBuilder;
import com.velnevio.mydefaultpname.labels.LabelSet;
import com.velnevio.sbi2016.R;

import java.sql.SQLException;
import java.util.List;

public class AppUserSearchActivity extends BaseActivity2 implements
        RadioGroup.OnCheckedChangeListener, FilterListener {

    /**
     * Draws the banner image in setupBanner; a database failure there falls back to the base
     * banner.
     */
    private BannerRenderer bannerLoader = new RotatingBannerRenderer();

    AppUserDao appUserManager = null;

    private LabelSet labelMap = null;

    /**
     * The active filter, never null once onCreate has started; loadItems, showItems, onItemClick
     * and isFilterActive all delegate to it.
     */
    private ActivityFilter currentSearch = null;
    /**
     * Holds a single level of history: the filter that setFilter replaced. Each setFilter
     * overwrites it, onBackPressed consumes it, and selecting radio tag "0" clears it.
     */
    private ActivityFilter previousSearch = null;

    // ------------------------------------------------------------------------
    // LIFECYCLE METHODS
    // ------------------------------------------------------------------------

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Created before super.onCreate because the overridden methods that dereference
        // currentSearch (isFilterActive, loadItems, showItems) would throw on a null filter. The
        // "0" id matches the tag that onCheckedChanged treats as the root filter.
        currentSearch = AppUserSearchFactory.create(
                "0", getConference().getEventId(),
                getConference());
        super.onCreate(savedInstanceState);
        appUserManager = new AppUserDao(getApplicationContext(), getConference());

        // This is only a notice; the screen still opens and lists whatever is already stored.
        if (!getAccountDetails().isAppUserDownloaded()) {
            Toast.makeText(
                    this,
                    "Event Information is still being downloaded.  Please be patient.",
                    Toast.LENGTH_LONG).show();
        }

        // This activity is passed as the checked-change listener, so a tap on a nav filter button
        // arrives in onCheckedChanged.
        NavBarBuilder navBar = new NavBarBuilder(this);
        navBar.setHomeScreenVersion(getConfig().getHomeScreenVersion())
                .setForegroundColor(getConfig().getNavFgColor())
                .setBackgroundColor(getConfig().getNavBgColor()).setCheckedChangeListener(this)
                .setHolder(findViewById(R.id.holder))
                .setSearchLayout((ViewGroup) findViewById(R.id.default_search_layout))
                .setFilterMap(getConfig().getAppUserFilterMap())
                .enableFilter().build();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume so changes made on other screens show up in the list.
        refreshList(searchQuery);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        appUserManager.close();
        // The DAO is closed before the filter is reset, so no list load can run after this point.
        currentSearch.reset();
    }

    @Override
    public void onBackPressed() {
        // Back steps out of a drilled-in filter only once: previousSearch is cleared when it is
        // restored, so a second back press leaves the activity.
        if (currentSearch.hasHeader() && previousSearch != null) {
            currentSearch = previousSearch;
            previousSearch = null;
            currentSearch.setListener(this);
            refreshList(searchQuery);
        } else {
            super.onBackPressed();
        }
    }

    // ------------------------------------------------------------------------
    // UI EVENT HANDLERS
    // ------------------------------------------------------------------------

    @Override
    public void onItemClick(AdapterView<?> parent, final View view,
            int position, long id) {
        // Selection is handled by the filter, which may call setFilter back to drill into a
        // sub-list.
        currentSearch.selectItem(this, position);
    }

    // ------------------------------------------------------------------------
    // PROPERTIES
    // ------------------------------------------------------------------------

    @Override
    public final boolean hasMenu() {
        return true;
    }

    @Override
    public final boolean isSearchEnabled() {
        return true;
    }

    // ------------------------------------------------------------------------
    // METHODS
    // ------------------------------------------------------------------------

    public final boolean isFilterActive() {
        // The search box is active exactly when the current filter has one.
        return currentSearch.hasSearchBox();
    }

    @SuppressWarnings("unchecked")
    @Override
    public final List loadItems(CharSequence query) {
        // The DAO and the inherited bookmark-only flag are passed through so the filter runs its
        // own query.
        return this.currentSearch.loadItems(query, appUserManager, bookmarkedOnly);
    }

    @Override
    public final void showItems(List results) {
        // The adapter comes from the current filter, which builds it itself.
        setAdapter(currentSearch.createAdapter(this));
    }

    @Override
    protected final void setupActionBar() {
        // labelMap is built here because the title lookup on the next lines needs it.
        labelMap = new LabelSet(getConfig().getLabels());
        actionBar = ActionBarFactory.create(16, getConference());
        actionBar.setTitle(labelMap.getLabel(5));
    }

    @Override
    public final void setFilter(ActivityFilter filter) {
        // The outgoing filter is detached before it is stored as previousSearch, so it cannot call
        // back into this activity while it is inactive; onBackPressed attaches it again.
        currentSearch.setListener(null);
        this.previousSearch = this.currentSearch;
        this.currentSearch = filter;
        this.currentSearch.setListener(this);

        if (currentSearch.hasSearchBox()) {
            showSearchBox();
        } else {
            hideSearchBox();
        }

        resetList();
        refreshList(searchQuery);
    }

    protected final boolean showBackButton() {
        return true;
    }

    // ------------------------------------------------------------------------
    // CALLBACK METHODS
    // ------------------------------------------------------------------------

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The old filter is reset and dropped. Unlike setFilter, it is not saved as
        // previousSearch.
        this.currentSearch.reset();

        // Determine filter type from tag of selected view
        String filterId = (String) group.findViewById(checkedId).getTag();
        // Each radio button's tag carries the filter id given to the factory.
        currentSearch = AppUserSearchFactory.create(filterId, getConference().getEventId(), getConference());

        // Choosing the root filter clears the back history. Any other tag keeps whatever
        // previousSearch already held.
        if (filterId.equals("0")) {
            previousSearch = null;
        }

        currentSearch.setListener(this);

        if (currentSearch.hasSearchBox()) {
            showSearchBox();
        } else {
            hideSearchBox();
        }

        resetList();
        refreshList(searchQuery);
    }

    // ------------------------------------------------------------------------
    // BANNER HANDLERS
    // ------------------------------------------------------------------------

    @Override
    protected final void setupBanner() {
        try {
            // When render throws SQLException, the click listener below is never attached, and the
            // base class draws the banner instead.
            bannerLoader.render((ImageView) findViewById(R.id.banner),
                    getConference(), "People",
                    getResources().getConfiguration().orientation);
            ((ImageView) findViewById(R.id.banner))
                    .setOnClickListener(new BannerClickListener(this));

        } catch (SQLException exception) {
            super.setupBanner();
        }
    }

}
