package com.daltelin.navigation;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout container for navigation views.
 */
public class NavigationLayout extends RelativeLayout {
    /**
     * Constructs a new instance of the {@code NavigationLayout} class without anything inside.
     *
     * @param context The context for this navigation view.
     */
    public NavigationLayout(Context context) {
        // Used when the layout is created from code.
        super(context);
    }

    /**
     * Constructs a new instance of the {@code NavigationLayout} class with the XML attributes
     * specified.
     *
     * @param context The context for the navigation view.
     * @param attrs   The attribute set for this navigation view.
     */
    public NavigationLayout(Context context, AttributeSet attrs) {
        // Android layout inflation needs this constructor to create the view from XML.
        super(context, attrs);
    }
}
