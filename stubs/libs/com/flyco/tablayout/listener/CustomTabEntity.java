/*
 * CommonTabLayout reads one of these for each tab.
 */
package com.flyco.tablayout.listener;

/** Replacement for FlycoTabLayout (not served): one tab of a CommonTabLayout. */
public interface CustomTabEntity {
    String getTabTitle();

    /** Icon of the tab while selected; 0 for none. */
    int getTabSelectedIcon();

    /** Icon of the tab while not selected; 0 for none. */
    int getTabUnselectedIcon();
}
