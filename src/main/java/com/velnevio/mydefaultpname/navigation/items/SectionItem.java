/*
 * A titled NavigationItem that the constructor marks as a section header and gives no action.
 */
package com.velnevio.mydefaultpname.navigation.items;

/**
 * A heading row between the groups of the menu; it runs no action.
 */
public final class SectionItem extends NavigationItem {

    public SectionItem(String title) {
        super(title);
        markSectionHeader();
    }
}
