/*
 * Models one group of an expandable drawer: an optional icon, a name, child labels, and per-child
 * enabled and visible flags that DrawerRenderer reads by child index.
 */
package com.daltelin.tool;

import android.graphics.drawable.Drawable;

import java.util.Collections;
import java.util.List;

public class DrawerItem {

    boolean dividerEnabled;
    final Drawable drawable;
    final String name;
    List<String> children;
    List<Boolean> enabled;
    List<Boolean> visible;

    /**
     * Chains to the three-argument constructor with a null drawable and an empty child list.
     */
    public DrawerItem(String name) {
        this(null, name);
    }

    public DrawerItem(Drawable drawable, String name) {
        this(drawable, name, Collections.<String>emptyList());
    }

    /**
     * Every child starts enabled and visible. The flag lists are sized from children only here, so
     * a list passed later to setChildren needs matching enabled and visible lists.
     */
    public DrawerItem(Drawable drawable, String name, List<String> children) {
        this.drawable = drawable;
        this.name = name;
        this.children = children;
        this.enabled = Collections.nCopies(children.size(), true);
        this.visible = Collections.nCopies(children.size(), true);
    }

    public void setChildren(List<String> children) {
        this.children = children;
    }

    public DrawerItem setDividerEnabled(boolean dividerEnabled) {
        this.dividerEnabled = dividerEnabled;
        return this;
    }

    public void setEnabled(List<Boolean> enabled) {
        this.enabled = enabled;
    }

    public void setVisible(List<Boolean> visible) {
        this.visible = visible;
    }
}
