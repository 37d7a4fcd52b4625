/*
 * Holds a title and two icon ids fixed at construction and returns them unchanged.
 */
package com.flyco.tablayout;

import com.flyco.tablayout.listener.CustomTabEntity;

/** Replacement for the tab library's tab entry (not served): a title and its two icons (0 for none). */
public class TabsEnity implements CustomTabEntity {
    private final String title;
    private final int selectedIcon;
    private final int unSelectedIcon;

    public TabsEnity(String title, int selectedIcon, int unSelectedIcon) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unSelectedIcon = unSelectedIcon;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unSelectedIcon;
    }
}
