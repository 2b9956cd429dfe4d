/*
 * Empty shadows that add no behaviour, so a test listing both in its shadows config gets the
 * framework's own TabHost and TabSpec code.
 */
package com.welrovan.GTlauncher2;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/** Runs the framework's own TabHost under Robolectric (its default shadow keeps tabs out of the TabWidget). */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}
