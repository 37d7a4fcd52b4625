package com.app.meiyuan.testsupport;

import android.app.TabActivity;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/**
 * Lets the framework's own TabActivity find and set up its TabHost.
 */
@Implements(TabActivity.class)
public class RealTabActivity extends ShadowActivity {
}
