/*
 * Expandable posters group whose children are built from config settings in a fixed order, each
 * with its own action that opens a Navigator menu or poster search. Titles come either from a
 * LabelSet built over the config's labels or from the config's own per-entry label getters. The
 * poster title entry is added without any condition, so the group has at least one child.
 */
package com.velnevio.mydefaultpname.navigation.items;

import com.velnevio.mydefaultpname.dataset.ConfigInfo;
import com.velnevio.mydefaultpname.labels.LabelSet;
import com.velnevio.mydefaultpname.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public final class PostersItem extends NavigationItem {
	private ConfigInfo config;

    public PostersItem(String title, ConfigInfo config) {
        super(title);
        markExpandable();

        this.config = config;

        LabelSet labelist = new LabelSet(config.getLabels());

        // Capacity 11 equals the number of possible entries, so the list never has to grow.
        List<NavigationItem> children = new ArrayList<NavigationItem>(11);

        // Example: if showPosterFavs is the only setting that holds, the children are the poster
        // title entry followed by the bookmarked entry, two rows in all.
        if (config.showBrowsebyDateTime()) {
            NavigationItem item = new NavigationItem(labelist.getLabel(35));
            item.setAction(new BrowseByDateAction(this));
            children.add(item);
        }
        
        if (config.showBrowseByPosterDay()) {
            NavigationItem item = new NavigationItem(config.getLabelBrowseByPosterDay());
            item.setAction(new BrowseByPosterDayAction(this));
            children.add(item);
        }
        
        if (config.showPosterTracks()) {
            NavigationItem item = new NavigationItem(config.getLabelPosterTrack());
            item.setAction(new PosterTracksAction(this));
            children.add(item);
        }
        
        if (config.showBrowsebyTopic()) {
            NavigationItem item = new NavigationItem(labelist.getLabel(34));
            item.setAction(new BrowseByTopicAction(this));
            children.add(item);
        }
        
        if (config.showBrowseByPosterNumber()) {
            NavigationItem item = new NavigationItem(config.getLabelBrowseByPosterNumber());
            item.setAction(new BrowseByPosterNumberAction(this));
            children.add(item);
        }
        
        // Always shown
        {
            // Its position sets the order: browse entries that are enabled come before it, and the
            // presenter, bookmark, download, session and label-33 entries come after.
            NavigationItem item = new NavigationItem(config.getLabelPosterTitle());
            item.setAction(new PosterTitleAction(this));
            children.add(item);
        }
        
        // Unlike the people group, this tests only the presenter flag, not whether posters exist.
        if (config.showPosterPresenters()) {
            NavigationItem item = new NavigationItem(labelist.getLabel(17));
            item.setAction(new PresentersAction(this));
            children.add(item);
        }
        
        if (config.showPosterFavs()) {
            NavigationItem item = new NavigationItem(config.getLabelPosterBookmarked());
            item.setAction(new BookmarkedPostersAction(this));
            children.add(item);
        }
        
        // The downloaded entry needs both the boolean flag and the string poster image setting to
        // read as true.
        if (config.showDownloadedPosters() && StringUtils.isTrue(config.getShowPosterImages())) {
            NavigationItem item = new NavigationItem(config.getLabelPosterDwonloaded());
            item.setAction(new DownloadedPostersAction(this));
            children.add(item);
        }
        
        // Session browsing depends only on a string setting, tested with StringUtils.isTrue.
        if (StringUtils.isTrue(config.getShowPosterSessions())) {
            NavigationItem item = new NavigationItem(config.getLabelBrowseByPosterSession());
            item.setAction(new BrowseBySessionAction(this));
            children.add(item);
        }
        
        // Added last; its title is label 33 from the LabelSet.
        if (config.showPosterHN()) {
            NavigationItem item = new NavigationItem(labelist.getLabel(33));
            item.setAction(new PosterHnAction(this));
            children.add(item);
        }

        setChildren(children);
    }
}
