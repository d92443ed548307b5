/*
 * Tags a child row with its view holder and the group position it was inflated for.
 */
package com.velnevio.mydefaultpname.adapters;

final class RowTag {

    public int position;
    public ListableRowHolder holder;

    public RowTag(ListableRowHolder holder, int position) {
        this.position = position;
        this.holder = holder;
    }
}
