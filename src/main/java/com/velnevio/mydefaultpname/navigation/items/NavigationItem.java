/*
 * Base row model for the navigation list: a title, two kind flags, an optional children list and
 * an action. Subclasses set the kind, children and action in their constructors through the
 * protected setters. perform runs the action against the fragment's activity, but only for rows
 * that are neither expandable nor section headers.
 */
package com.velnevio.mydefaultpname.navigation.items;

import com.velnevio.mydefaultpname.navigation.ActivityCallback;
import com.velnevio.mydefaultpname.navigation.NavigationExtra;
import com.velnevio.mydefaultpname.navigation.NavigationFragment;

import java.util.List;

/**
 * A basic navigation item
 */
public class NavigationItem  {
	
	/**
	 * Both flags start false. markSectionHeader is public, while markExpandable and setChildren
	 * are protected, so only subclasses or this package can turn an item into a group.
	 */
	private boolean sectionHeader;
	private boolean expandable;
    
	private List<NavigationItem> children = null;
    
    private String title = null;
    private String note = null;
    private String hint = null;
    private boolean selected = false;
    
	/**
	 * Null until setAction is called; a plain row must have an action before perform reaches it,
	 * because perform calls the action without a null check.
	 */
	private ActivityCallback action = null;

    private NavigationExtra extra = null;
	
	
	public NavigationItem(String title) {
        expandable = false;
        sectionHeader = false;
        this.title = title;
	}

    protected final void setChildren(List<NavigationItem> children) {
        this.children = children;
    }
    
    protected final void setAction(ActivityCallback a) {
        action = a;
    }

    public final List<NavigationItem> getChildren() {
        return children;
    }

    public final boolean isSectionHeader() {
        return this.sectionHeader;
    }
    
    public final void markSectionHeader() {
        this.sectionHeader = true;
    }

    public final boolean isExpandable() {
        return this.expandable;
    }
    
    protected final void markExpandable() {
        this.expandable = true;
    }

	public final String getTitle() {
		return title;
	}
    
    /**
     * Expandable rows and section headers return early, so any action they hold is never run from
     * here.
     */
    public final void perform(NavigationFragment fragment) {
        if (this.expandable) {
            return;
        }
        if (this.sectionHeader) {
            return;
        }
        
        // Uses the fragment's current activity, so perform should run while the fragment is
        // attached to one; in Android, getActivity returns null otherwise.
        action.attachActivity(fragment.getActivity());
        
        fragment.getSectionAdapter();
    }
}
