/*
 * Wraps a list of presentation badges so two holders are equal when their lists hold equal badges
 * in the same order, with hash and text form built from that list.
 */
package com.velnevio.mydefaultpname.presentations;

import java.util.List;

public class PresentationBadges {

    List<PresentationBadge> badges;

    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof PresentationBadges)) return false;
        final PresentationBadges other = (PresentationBadges)o;
        if (!(other instanceof PresentationBadges)) return false;
        final Object this$badges = this.badges;
        final Object other$badges = other.badges;
        if (this$badges == null ? other$badges != null : !this$badges.equals(other$badges)) return false;
        return true;
    }

    /**
     * A null list contributes 0, so a holder without a list hashes to 59.
     */
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $badges = this.badges;
        result = result * PRIME + ($badges == null ? 0 : $badges.hashCode());
        return result;
    }

    public String toString() {
        return "PresentationBadges(badges=" + this.badges + ")";
    }
}
