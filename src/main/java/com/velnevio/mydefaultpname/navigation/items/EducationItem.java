/*
 * Builds the education entry of the navigation menu: an expandable item whose children open
 * presentation lists or the presentation section menu, chosen from the event's config.
 */
package com.velnevio.mydefaultpname.navigation.items;

import com.velnevio.mydefaultpname.dataset.ConfigInfo;
import com.velnevio.mydefaultpname.labels.LabelSet;
import com.velnevio.mydefaultpname.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The education section, with the entries of its section menu (MenuActivity menu 2) as children.
 */
public final class EducationItem extends NavigationItem {
	private ConfigInfo config;

    public EducationItem(String title, ConfigInfo config) {
        super(title);
        markExpandable();

        this.config = config;
        // Labels come from the config's label set; label 36 falls back to Happening Now when it is
        // empty.
        LabelSet labelist = new LabelSet(config.getLabels());

        // A capacity of 4 is the most children possible: two optional entries plus two that are
        // always present.
        List<NavigationItem> children = new ArrayList<NavigationItem>(4);

        // Happening Now (option 5) and Schedule at a Glance (option 3) appear only when the config
        // enables them.
        if (config.showHappeningNow()) {
            NavigationItem item = new NavigationItem(StringUtils.defaultIfEmpty(labelist.getLabel(36), "Happening Now"));
            item.setAction(new PresentationSearchAction(this, 5));
            children.add(item);
        }

        if (config.showAAGlance()) {
            NavigationItem item = new NavigationItem(config.getLabelScheduleAtAGlance());
            item.setAction(new PresentationSearchAction(this, 3));
            children.add(item);
        }

        {
            // The presentation section and My Plan (option 4) are always added, in this order,
            // after the optional entries.
            NavigationItem item = new NavigationItem(config.getLabelPresentationSection());
            item.setAction(new PresentationMenuAction(this));
            children.add(item);
        }

        {
            NavigationItem item = new NavigationItem(config.getLabelMyPlan());
            item.setAction(new PresentationSearchAction(this, 4));
            children.add(item);
        }

        setChildren(children);
    }
}
