package com.velnevio.mydefaultpname.actionbar.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.config2.ConfigHolder;
import com.velnevio.mydefaultpname.image.ImageLoader;
import com.velnevio.mydefaultpname.image.ImageLoaderFactory;
import com.velnevio.mydefaultpname.utils.MiscUtils;
import com.velnevio.sbi2016.R;

import de.greenrobot.event.EventBus;

/**
 * A fragment with optional banner support. Contains useful methods for dealing with
 * configuration and for handling events from the shared event bus.
 */
public abstract class ESFragment extends Fragment {

    /**
     * Shared by subclasses for the banner, the bookmark icon and the list scroll listener.
     */
    protected ImageLoader imageLoader = ImageLoaderFactory.getLoader(0);

    /**
     * Loaded lazily by getConference() and updated in place by onEvent.
     */
    private Conference conference = null;

    /** Reference to the fragment's root view. */
    protected View rootView = null;

    /** Reference to an ImageView for the banner, if the fragment has one. */
    protected ImageView bannerView = null;

    public abstract String getTitle();

    protected abstract int getLayoutId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so config events arrive for the whole
        // fragment lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (usesBanner()) {
            // Looked up on every resume, since the root view may have been recreated.
            bannerView = (ImageView)findViewSafely(R.id.banner);
            setupBanner();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Returns the View with the given id. Looks in the fragment's root view
     * if it exists, otherwise in the parent activity. Does not throw for
     * Views that don't exist.
     * 
     * @param id The id of the View to find.
     * @return The View that has the given id, or null if it doesn't exist.
     */
    protected final View findViewSafely(int id) {
        // The root view is checked before the activity, so the fragment's own views win over views
        // in the activity with the same id.
        if (rootView != null) {
            return rootView.findViewById(id);
        } 
        else if (getActivity() != null) {
            return getActivity().findViewById(id);
        }
        else {
            return null;
        }
    }

    /**
     * Returns the Conference for the Event ID in the fragment's
     * arguments, either from cache or newly created.
     */
    public final Conference getConference() {
        if (conference == null) {
        	conference = Conference.getConference(getEventId());
        }
        return conference;
    }

    /**
     * Returns the app info for the event.
     */
    protected final AppInfo getAppInfo() {
        return getConference().getApp();
    }
    
    /**
     * Returns the account details for the event's account.
     */
    protected final AccountDetails getAccountDetails() {
        return getConference().getAccount();
    }

    /**
     * Listens for a new configuration and, if it belongs to the cached
     * conference, applies it to that conference.
     */
    public void onEvent(ConfigHolder configHolder) {
        // Only a conference already cached is updated; a config for another event id is ignored.
        if (conference != null && conference.getEventId() == configHolder.getConfigInfo().getAppEventID()) {
        	conference.setConfig(configHolder.getConfigInfo());
        }
    }

    /** Returns the Event ID as passed into the fragment's arguments. */
    protected final String getEventId() {
        // Throws if the fragment was created without arguments; FragmentFactory sets them.
        return getArguments().getString("eventIdExtra");
    }

	protected boolean usesBanner() {
		return false;
	}
	
    protected void setupBanner() {
        if (usesBanner()) {
            // The banner image depends on the current screen orientation.
            MiscUtils.loadBanner((ImageView)findViewSafely(R.id.banner), getResources().getConfiguration().orientation, imageLoader);
            ((ImageView)findViewSafely(R.id.banner)).setOnClickListener(new BannerClickListener(this));
        }
    }
}
