/*
 * Groups favorites in a copy-on-write list, together with display and behaviour settings: color,
 * icon, block, navigation, sort order, visibility and minimum zoom. Every add and set method here
 * re-parents incoming favorites through reset, so each member's group field points back to its
 * container and its checked mark is cleared. Settings other than the name travel as a JSON string
 * through getMetadata and setMetadata. copy makes a deep copy with copied favorites, and equality
 * depends only on rowid.
 */
package com.daltelin.favorite;

import android.graphics.Color;

import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.BaseCoreUtils;
import com.daltelin.core.StringUtils;

import java.text.Collator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;
import java.util.logging.Level;

import org.json.JSONObject;

import unnamed.SortOrder;

public class FavoriteGroup implements Comparable<FavoriteGroup> {
    public final List<Favorite> favorites = new CopyOnWriteArrayList<>();
    public boolean block;
    public String name;

    private Integer color;
    String icon = "star";

    /**
     * Each new instance draws the next value of the static ORDINAL counter, and copies keep the
     * source's id.
     */
    long id = ORDINAL.getAndIncrement();
    long index;
    long rowid;
    boolean navigation;
    SortOrder sortOrder = SortOrder.Manual;
    boolean visible = true;
    int zoom = 2;

    private static final AtomicLong ORDINAL = new AtomicLong();

    @Override
    public int compareTo(FavoriteGroup o) {
        return BaseCoreUtils.compare(name, o.name, Collator.getInstance());
    }

    public FavoriteGroup copy() {
        return new FavoriteGroup(this);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof FavoriteGroup)) {
            return false;
        }
        FavoriteGroup grp = (FavoriteGroup) obj;
        // Only rowid is compared, so two groups with rowid 0 are equal whatever their names or
        // members.
        return grp.rowid == rowid;
    }

    public int getColor() {
        if (color != null) {
            return color;
        } else {
            // Without an explicit color, block groups are black and all other groups are orange.
            if (block) {
                return Color.BLACK;
            } else {
                return 0xFFFF8000; // Orange
            }
        }
    }

    public String getMetadata() {
        try {
            JSONObject json = new JSONObject();
            if (block) {
                json.put("block", true);
            }
            if (color != null) {
                json.put("color", color);
            }
            if (!"star".equals(icon)) {
                json.put("icon", icon);
            }
            if (navigation) {
                json.put("navigation", true);
            }
            if (sortOrder != SortOrder.Manual) {
                json.put("sort", sortOrder.name());
            }
            if (visible) {
                json.put("visible", true);
            }
            // Zoom is always written, so the JSON is never empty. A default group yields visible
            // true and zoom 2.
            json.put("zoom", zoom);
            return json.length() > 0 ? json.toString() : "";
        } catch (Exception e) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
        }
        return "";
    }

    public boolean isVisible(int zoom) {
        // For example, with zoom 2, a map zoom of 1 hides the group and a zoom of 2 or more shows
        // it, provided visible is set.
        return visible && zoom >= this.zoom;
    }

    public void reset() {
        for (Favorite f : favorites) {
            reset(f);
        }
    }

    public void set(int index, Favorite item) {
        reset(item);
        // The replaced favorite keeps its old group reference.
        favorites.set(index, item);
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setMetadata(String s) {
        if (StringUtils.isEmpty(s)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(s);

            // Absent keys fall back to defaults: block, navigation and visible become false, icon
            // becomes star and zoom becomes 2. Color alone keeps its previous value.
            block = json.optBoolean("block");

            if (json.has("color")) {
                color = json.getInt("color");
            }

            icon = json.optString("icon", "star");

            navigation = json.optBoolean("navigation");

            try {
                // A missing sort key gives an empty string, whose valueOf throws and leaves the
                // order at Manual.
                sortOrder = SortOrder.valueOf(json.optString("sort"));
            } catch (Exception ignored) {
                sortOrder = SortOrder.Manual;
            }

            visible = json.optBoolean("visible");

            zoom = json.optInt("zoom", 2);
        } catch (Exception e) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
        }
    }

    @Override
    public String toString() {
        return name;
    }

    public FavoriteGroup() {
    }

    private FavoriteGroup(FavoriteGroup g) {
        this.block = g.block;
        this.color = g.color;
        List<Favorite> list = new CopyOnWriteArrayList<>();
        for (Favorite f : g.favorites) {
            list.add(f.copy());
        }
        // addAll re-parents the copied favorites to this new group rather than to the source.
        addAll(list);
        this.icon = g.icon;
        this.id = g.id;
        this.index = g.index;
        this.name = g.name;
        this.navigation = g.navigation;
        this.rowid = g.rowid;
        this.sortOrder = g.sortOrder;
        this.visible = g.visible;
        this.zoom = g.zoom;
    }

    private void reset(Favorite item) {
        item.checked = false;
        // Every add and set path passes through here, which keeps each member's group pointing at
        // its container.
        item.group = this;
    }

    public void add(int index, Favorite item) {
        reset(item);
        favorites.add(index, item);
    }

    public void add(Favorite item) {
        reset(item);
        favorites.add(item);
    }

    public void addAll(int index, List<Favorite> list) {
        for (Favorite f : list) {
            reset(f);
        }
        favorites.addAll(index, list);
    }

    public void addAll(List<Favorite> list) {
        for (Favorite f : list) {
            reset(f);
        }
        favorites.addAll(list);
    }
}
