/*
 * Builds and shows the navigation menu for one event as an expandable list. onCreate opens two
 * data stores and loads the event's config and labels. filterItems then rebuilds the shared items
 * list from that config, the stored app entries, the secondary menu JSON and the home screen grid.
 * showResults binds the result to a NavigationAdapter with child and group click listeners. The
 * stores stay open until onDestroy closes them, so filterItems must run between those two calls.
 */
package com.velnevio.mydefaultpname.navigation;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;

import com.velnevio.mydefaultpname.actionbar.fragments.ESFragmentList;
import com.velnevio.mydefaultpname.actionbar.fragments.FragmentType;
import com.velnevio.mydefaultpname.config.ConfigInfoDao;
import com.velnevio.mydefaultpname.data.QueryParams;
import com.velnevio.mydefaultpname.dataset.ConfigInfo;
import com.velnevio.mydefaultpname.trackdata.AppInfoDao;
import com.velnevio.mydefaultpname.home.HomeScreenGrid;
import com.velnevio.mydefaultpname.home.HomeScreenGridRepository;
import com.velnevio.mydefaultpname.home.HomeScreenWidget;
import com.velnevio.mydefaultpname.labels.LabelSet;
import com.velnevio.mydefaultpname.menu.SecondaryMenuButton;
import com.velnevio.mydefaultpname.menu.SecondaryMenuJson;
import com.velnevio.mydefaultpname.menu.SecondaryMenuParser;
import com.velnevio.mydefaultpname.navigation.items.AppUsersItem;
import com.velnevio.mydefaultpname.navigation.items.EducationItem;
import com.velnevio.mydefaultpname.navigation.items.ExhibitorHubItem;
import com.velnevio.mydefaultpname.navigation.items.ExhibitorItem;
import com.velnevio.mydefaultpname.navigation.items.SponsorHubItem;
import com.velnevio.mydefaultpname.navigation.items.SwitchEventItem;
import com.velnevio.mydefaultpname.navigation.items.LinkItem;
import com.velnevio.mydefaultpname.navigation.items.NavigationAdapter;
import com.velnevio.mydefaultpname.navigation.items.NavigationItem;
import com.velnevio.mydefaultpname.navigation.items.PeopleItem;
import com.velnevio.mydefaultpname.navigation.items.PostersItem;
import com.velnevio.mydefaultpname.navigation.items.MyPlanItem;
import com.velnevio.mydefaultpname.navigation.items.SectionItem;
import com.velnevio.mydefaultpname.navigation.items.SocialItem;
import com.velnevio.mydefaultpname.utils.StringUtils;
import com.velnevio.sbi2016.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The {@link Fragment} which powers the Navigation menu.
 *
 */
public class NavigationFragment extends ESFragmentList {
    
    private AppInfoDao dataStore = null;
    private ConfigInfoDao configLoader = null;
    private NavigationAdapter menuAdapter = null;
    private LabelSet labelProvider = null;
    /**
     * Rebuilt in place by every filterItems call, which returns this same instance. Because it is
     * an ArrayList, the cast in showResults holds for it.
     */
    List<NavigationItem> items = new ArrayList<NavigationItem>();
    /**
     * Null when no config row matched the event, and filterItems then returns an empty list.
     * labelProvider is set only when this is non-null, so label lookups depend on it.
     */
    private ConfigInfo config = null;
    
    /**
     * Static constructor for the Fragment. Takes in the event id and returns a properly loaded Fragment.
     * @param eventID
     * @return Fragment
     */
    public static NavigationFragment newInstance(String eventID) {
        NavigationFragment f = new NavigationFragment();

        // Supply parameters as an argument.
        Bundle args = new Bundle();
        // The framework keeps an arguments bundle and restores it when it re-creates the fragment,
        // which it does not do for constructor parameters.
        args.putString("eventIdExtra", eventID);
        f.setArguments(args);

        return f;
    }
    
    /**
     * Setup the stores and the config of the event for this Fragment.
     */
    @Override
    public void onCreate(Bundle inState) {
        super.onCreate(inState);
        // Without this flag the framework would not call onCreateOptionsMenu or
        // onOptionsItemSelected for this fragment.
        setHasOptionsMenu(true);
        
        // Both stores are built on the application context rather than the activity, and they stay
        // open until onDestroy.
        configLoader = new ConfigInfoDao(getActivity().getApplicationContext());
        dataStore = new AppInfoDao(getActivity().getApplicationContext());
        QueryParams filter = new QueryParams();
        filter.equalTo("appEventID", getEventId());
        // queryFirst may find no row for this event; labels are then not loaded and the menu
        // stays empty.
        config = configLoader.queryFirst(filter);
        if (config != null) {
            labelProvider = new LabelSet(config.getLabels());
        }
    }
    
    /**
     * Sets a touch listener on the navigation holder view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        View viewHolder = v.findViewById(R.id.nav_frag_holder);
        // The inflated layout must contain nav_frag_holder, since a null result from findViewById
        // would make this call throw.
        viewHolder.setOnTouchListener(new NavigationTouchListener(this));

        return v;
    }
    
    /**
     * Pops the top entry off the activity's fragment back stack. Every branch of
     * onOptionsItemSelected calls it after acting on the selection.
     */
    public final void getSectionAdapter() {
        if (getActivity() != null) {
            // The back stack is popped only while the fragment is attached, since getActivity() is
            // null otherwise.
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * No searchbox in the Navigation
     */
    @Override
    public final boolean hasSearchBox() {
        return false;
    }

    /**
     * No Bookmark filter in the Navigation
     */
    @Override
    public final boolean hasBookmarkFilter() {
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // Closes the stores opened in onCreate, so nothing in this fragment may query them after
        // this point.
        configLoader.close();
        dataStore.close();
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // This runs after super.onDetach, so the activity may already be gone. When it is present,
        // invalidateOptionsMenu makes it rebuild its options menu.
        if (getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }
    }


    @Override
    protected final int getLayoutId() {
        return R.layout.navigation_frag;
    }

    @Override
    public final List<NavigationItem> filterItems(CharSequence search) {
        // The search text is ignored and the whole menu is rebuilt on each call. Clearing first
        // keeps repeated calls from appending duplicate entries.
        items.clear();
        if (config == null) {
            return items;
        }

        QueryParams filter = new QueryParams();
        
        // Get all the stored app entries.
        List<?> apps = dataStore.queryList(filter);

        // More than one entry means multiple events are stored
        if (apps.size() > 1) {
            // Example: with two stored app entries the list starts with header 42 and a
            // SwitchEventItem. With one entry or none it starts at header 43.
            NavigationItem nav = new NavigationItem(getLabel(42));
            nav.markSectionHeader();

            items.add(nav);

            SwitchEventItem header = new SwitchEventItem(labelProvider.getLabel(37));
            items.add(header);
        }
        
        
        NavigationItem nav = new NavigationItem(getLabel(43));
        nav.markSectionHeader();
        items.add(nav);

        // The FAQ link appears only when the config has a non-empty FAQ value, and that value is
        // used as the link target.
        if(StringUtils.isNotEmpty(getConference().getConfig().getFaq())){
            LinkItem navFAQ = new LinkItem("FAQ", getConference().getConfig().getFaq());
            items.add(navFAQ);
        }

        if(getConference().getConfig().hasPresentations()){
            // hasPresentations also adds an EducationItem further down, so one flag controls two
            // entries in different sections.
            items.add(new MyPlanItem(labelProvider.getLabel(38)));
        }
        if(getConference().getConfig().hasAppUsers()){
            items.add(new AppUsersItem(labelProvider.getLabel(39)));
        }

        NavigationItem forhdr = new NavigationItem(getLabel(44));
        forhdr.markSectionHeader();
        
        items.add(forhdr);

        //SPONSOR HUB BUTTON
        Boolean includeSponsorHub = false;
        // The sponsor hub is shown if the secondary menu JSON has a button with action 61, or
        // failing that, if the home screen grid has a widget with action 19. A null parse result
        // skips straight to the grid check.
        SecondaryMenuJson smenuJson = SecondaryMenuParser.parse(getConference().getConfig().getMenusJson());
        if (smenuJson != null) {
            for (Object menuButton : smenuJson.getHsMenuBtns()) {
                // Prefixing an empty string compares the action as text, so an action of 61
                // matches whether it is held as a number or as a string.
                if ("61".equals("" + ((SecondaryMenuButton) menuButton).getAction())) {
                    includeSponsorHub = true;
                    break;
                }
            }
        }
        if (!includeSponsorHub) {
            //look for widget
            final HomeScreenGridRepository repository = new HomeScreenGridRepository(
                    getActivity().getApplicationContext());

            QueryParams filterHome = new QueryParams();
            filterHome.equalTo("appEventID", getConference().getEventId());

            final HomeScreenGrid hsGrid = (HomeScreenGrid) repository.queryFirst(filterHome);
            // The repository is closed right after its single query, unlike the fragment's own
            // stores, which live until onDestroy.
            repository.close();
            // If there is no grid row for the event, includeSponsorHub stays false.
            if (hsGrid != null) {
                for (HomeScreenWidget w : hsGrid.getWidgetsCollection()) {
                    if (w.getAction() == 19) {
                        includeSponsorHub = true;
                        break;
                    }
                }
            }
        }

        if (includeSponsorHub){
            // At most one SponsorHubItem is added, because both checks only set the same flag.
            items.add(new SponsorHubItem(getLabel(40)));
        }
        
        // Unlike the other headers, this one is a SectionItem rather than a NavigationItem marked
        // as a section header.
        items.add(new SectionItem(labelProvider.getLabel(41)));
        // If this conference has social, display the SocialItem
        if (getConference().getConfig().hasSocial()) {
            items.add(new SocialItem(config.getLabelSocial()));
        }

        if(getConference().getConfig().hasPresentations()){
            items.add(new EducationItem(getConference().getConfig().getLabelEducationSection(), config));
        }

        if(getConference().getConfig().hasPosters()){
            items.add(new PostersItem(getLabel(12), getConference().getConfig()));
        }

        // People appears when any one of these four flags is set. For example, an event with
        // posters but no speaker bios still gets the entry.
        if(getConference().getConfig().showSpeakerBios() || getConference().getConfig().hasPosters() || getConference().getConfig().hasAttendees() || getConference().getConfig().hasAppUsers()){
            items.add(new PeopleItem(getLabel(0), config));
        }

        if(getConference().getConfig().hasExhibitors()) {
            // Both exhibitor variants use label 10. noExHub picks the plain ExhibitorItem over the
            // hub item, which also takes the config.
            if(getConference().getConfig().noExHub()){
                items.add(new ExhibitorItem(getLabel(10)));
            }else{
                items.add(new ExhibitorHubItem(getLabel(10), config));
            }
        }
        
        return items;
        
    }
    
    private String getLabel(int id) {
        return labelProvider.getLabel(id);
    }

    @Override
    public final void showResults(List data) {
        // The cast requires an ArrayList, which the list from filterItems is. A new adapter is
        // built on each call instead of updating the old one.
        menuAdapter = new NavigationAdapter(getActivity(), (ArrayList<NavigationItem>) data);
        ExpandableListView lv = ((ExpandableListView) findViewSafely(android.R.id.list));
        lv.setAdapter(menuAdapter);
        // Row clicks are handled by these two listeners, each given this fragment, which is why
        // onItemClick does nothing.
        lv.setOnChildClickListener(new NavigationChildClickListener(this));
        lv.setOnGroupClickListener(new NavigationGroupClickListener(this));

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        return;
    }

    @Override
    public final String getTitle() {
        return FragmentType.NAVIGATION_FRAG.getName();
    }

    @Override
    public final boolean usesBanner() {
        return false;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (getActivity() != null) {
            if (menu != null) {
                // Clearing first drops items added by the activity or other fragments, so only the
                // navigation menu is shown.
                menu.clear();
            }
            inflater.inflate(R.menu.navigation, menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
            case R.id.settings:
                // Settings and home open their screens first and then pop the back stack.
                Navigator.openSettings(getActivity(), 0);
                getSectionAdapter();
                break;
            case R.id.home:
                Navigator.openHome((Context) getActivity());
                getSectionAdapter();
                break;
            default:
                // Unknown items still pop the back stack but return false, so other handlers in
                // the activity or its fragments can still act on them.
                getSectionAdapter();
                handled = false;
                break;
        }
        return handled;
    }

}
