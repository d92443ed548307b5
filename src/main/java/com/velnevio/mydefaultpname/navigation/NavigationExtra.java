/*
 * Marker interface with no members; NavigationItem can hold an optional value of this type.
 */
package com.velnevio.mydefaultpname.navigation;

public interface NavigationExtra {
}
