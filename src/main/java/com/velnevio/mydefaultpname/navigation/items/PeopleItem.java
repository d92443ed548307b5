/*
 * Expandable people group whose children depend on the config and are added in a fixed order:
 * speaker bios, poster presenters, app users, attendees and a who's-who entry. The first four
 * titles come from a LabelSet built over the config's labels, while the who's-who title comes
 * straight from the config.
 */
package com.velnevio.mydefaultpname.navigation.items;

import com.velnevio.mydefaultpname.dataset.ConfigInfo;
import com.velnevio.mydefaultpname.labels.LabelSet;
import com.velnevio.mydefaultpname.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public final class PeopleItem extends NavigationItem {
	private ConfigInfo config;

    public PeopleItem(String title, ConfigInfo config) {
        super(title);
        markExpandable();

        this.config = config;
        LabelSet labelist = new LabelSet(config.getLabels());

        // Capacity 5 matches the five possible entries. Example: a config where only hasAppUsers
        // and hasAttendees hold gives two children, titled by labels 5 and 16, in that order.
        List<NavigationItem> children = new ArrayList<NavigationItem>(5);
        // Speaker bios need both the show flag and existing presentations.
        if (config.showSpeakerBios() && config.hasPresentations()) {
            NavigationItem item = new NavigationItem(labelist.getLabel(3));
            item.setAction(new SpeakerBiosAction(this));
            children.add(item);
        }
        
        // The same two-part test applies to poster presenters: here the show flag alone is not
        // enough, unlike in PostersItem.
        if (config.showPosterPresenters() && config.hasPosters()) {
            NavigationItem item = new NavigationItem(labelist.getLabel(4));
            item.setAction(new PosterPresentersAction(this));
            children.add(item);
        }
        
        if (config.hasAppUsers()) {
            NavigationItem item = new NavigationItem(labelist.getLabel(5));
            item.setAction(new AppUsersAction(this));
            children.add(item);
        }
        
        if (config.hasAttendees()) {
            NavigationItem item = new NavigationItem(labelist.getLabel(16));
            item.setAction(new AttendeesAction(this));
            children.add(item);
        }
        
        // The who's-who mode is a string setting, tested with StringUtils.isTrue.
        if (StringUtils.isTrue(config.getWhosWhoMode())) {
            NavigationItem item = new NavigationItem(config.getWhosWhoLabel());
            item.setAction(new WhosWhoAction(this));
            children.add(item);
        }
        
        this.setChildren(children);
    }
}
