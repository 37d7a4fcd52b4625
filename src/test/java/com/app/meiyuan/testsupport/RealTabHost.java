/*
 * Declares no shadowed methods for TabHost or its nested TabSpec, so once these shadows are
 * configured Robolectric runs the framework's real code for both.
 */
package com.app.meiyuan.testsupport;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets the framework's own TabHost run (Robolectric's default shadow only records the tabs), so
 * HomeActivity's tabs show their screens.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}
