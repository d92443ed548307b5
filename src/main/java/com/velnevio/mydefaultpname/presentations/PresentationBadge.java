/*
 * A badge attached to a presentation, holding an id, link, name, display order and icon path.
 * Equality covers all five fields, while the natural ordering uses display order alone. So sorting
 * puts badges in ascending badgeOrder, and two badges with the same order compare as 0 yet stay
 * unequal when any other field differs.
 */
package com.velnevio.mydefaultpname.presentations;

public final class PresentationBadge implements Comparable<PresentationBadge> {

    private String badgeId;
    private String badgeUrl;
    private String badgeName;
    private int badgeOrder;
    private String badgeIconUrl;

    /**
     * Negative when this badge's order is lower, so ascending sorts list the lowest badgeOrder
     * first; for orders 1 and 3 it returns -2.
     */
    public int compareTo(PresentationBadge that) {
        return this.badgeOrder - that.badgeOrder;
    }


    public String getBadgeUrl() {
        return badgeUrl;
    }

    public String getBadgeName() {
        return badgeName;
    }
    
    /**
     * Joins the fixed host with the stored relative path; a null path is appended as the text
     * null.
     */
    public String getIconUrl() {
    	return "https://www.badgeserver.example/"+badgeIconUrl;
    	
    }

    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof PresentationBadge)) return false;
        final PresentationBadge other = (PresentationBadge)o;
        if (!(other instanceof PresentationBadge)) return false;
        final Object this$badgeID = this.badgeId;
        final Object other$badgeID = other.badgeId;
        if (this$badgeID == null ? other$badgeID != null : !this$badgeID.equals(other$badgeID)) return false;
        final Object this$badgeURL = this.badgeUrl;
        final Object other$badgeURL = other.badgeUrl;
        if (this$badgeURL == null ? other$badgeURL != null : !this$badgeURL.equals(other$badgeURL)) return false;
        final Object this$badgeName = this.badgeName;
        final Object other$badgeName = other.badgeName;
        if (this$badgeName == null ? other$badgeName != null : !this$badgeName.equals(other$badgeName)) return false;
        if (this.badgeOrder != other.badgeOrder) return false;
        final Object this$badgeIconURL = this.badgeIconUrl;
        final Object other$badgeIconURL = other.badgeIconUrl;
        if (this$badgeIconURL == null ? other$badgeIconURL != null : !this$badgeIconURL.equals(other$badgeIconURL)) return false;
        return true;
    }

    /**
     * Folds each field in by multiplying by 59 and adding its hash, with 0 for null; with every
     * string null and badgeOrder 2 this yields 714924417.
     */
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object badgeID = this.badgeId;
        result = result * PRIME + (badgeID == null ? 0 : badgeID.hashCode());
        final Object badgeURL = this.badgeUrl;
        result = result * PRIME + (badgeURL == null ? 0 : badgeURL.hashCode());
        final Object badgeName = this.badgeName;
        result = result * PRIME + (badgeName == null ? 0 : badgeName.hashCode());
        result = result * PRIME + this.badgeOrder;
        final Object badgeIconURL = this.badgeIconUrl;
        result = result * PRIME + (badgeIconURL == null ? 0 : badgeIconURL.hashCode());
        return result;
    }

    public String toString() {
        return "PresentationBadge(BadgeID=" + this.badgeId + ", BadgeURL=" + this.badgeUrl + ", BadgeName=" + this.badgeName + ", BadgeOrder=" + this.badgeOrder + ", BadgeIconURL=" + this.badgeIconUrl + ")";
    }
}
