/*
 * Puts the real TabHost back in place of Robolectric's TabHost shadow. Extending ShadowViewGroup
 * without overriding any TabHost method lets TabHost's own code run.
 */
package com.daltelin.cruiser;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's own TabHost shadow looks for the tab widget in the activity's content view and
 * keeps the tabs to itself, so a TabHost in a dialog (the favourites, routes, tracks and download
 * lists) has no widget and no tab content. These shadows replace it with the real TabHost: tests
 * that open such a dialog use {@code @Config(shadows = {RealTabHost.class, RealTabHost.Spec.class})}.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    /**
     * An empty shadow for TabHost.TabSpec, so the real tab spec runs too.
     */
    @Implements(TabHost.TabSpec.class)
    public static class Spec {
    }
}
