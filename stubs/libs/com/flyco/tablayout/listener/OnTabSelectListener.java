package com.flyco.tablayout.listener;

/** Replacement for FlycoTabLayout (not served): told when the user taps a tab. */
public interface OnTabSelectListener {
    /** A tab other than the current one was tapped. */
    void onTabSelect(int position);

    /** The current tab was tapped again. */
    void onTabReselect(int position);
}
