/*
 * Expandable group whose children are built once, from the config, in the constructor. It adds an
 * exhibitor hub entry unless the noExHub flag is set, then an interactive floor plan entry when an
 * exhibitor map image is configured.
 */
package com.velnevio.mydefaultpname.navigation.items;

import com.velnevio.mydefaultpname.dataset.ConfigInfo;
import com.velnevio.mydefaultpname.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public final class ExhibitorHubItem extends NavigationItem {
	private ConfigInfo config;

    public ExhibitorHubItem(String title, ConfigInfo config) {
        super(title);
        markExpandable();

        this.config = config;

        // Capacity 2 matches the two possible entries. If noExHub is true and the map image is
        // empty, the list stays empty, yet the group is still marked expandable.
        List<NavigationItem> children = new ArrayList<NavigationItem>(2);
        if (!this.config.noExHub()) {
            NavigationItem item = new NavigationItem("Exhibitor Hub");
            item.setAction(new ExhibitorHubAction(this));
            children.add(item);
        }
        
        if (StringUtils.isNotEmpty(this.config.getExMapImage())) {
            NavigationItem item = new NavigationItem("Interactive Floor Plan");
            item.setAction(new FloorPlanAction(this));
            children.add(item);
        }
        
        setChildren(children);
    }

}
