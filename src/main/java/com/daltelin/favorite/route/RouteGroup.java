/*
 * Holds one group of saved routes with its display settings: color, sort order, visibility and
 * zoom. toJson writes those settings for the metadata column, leaving out color, sort order and
 * visibility at their defaults, and applyJson restores them, falling back to defaults for absent
 * keys. equals and hashCode use the database rowid alone, while compareTo orders by name. The copy
 * constructor copies the route list, with each copied route pointing back at the new group.
 */
package com.daltelin.favorite.route;

import android.graphics.Color;

import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.BaseCoreUtils;
import com.daltelin.core.StringUtils;

import java.text.Collator;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;
import java.util.logging.Level;

import org.json.JSONObject;

import unnamed.MiscHelpers;

/**
 * Group class.
 */
public final class RouteGroup implements Comparable {
    /**
     * Shared counter giving each new group a distinct uid within the process; the copy constructor
     * takes a value from it and then replaces it with the source's uid.
     */
    public static final AtomicLong nextId = new AtomicLong();

    public int color = Color.MAGENTA;
    public String name;
    public long index;
    public long rowid;
    public final CopyOnWriteArrayList<FavoriteRoute> routes = new CopyOnWriteArrayList<>();
    public int sortOrder = 7;
    public long uid = nextId.getAndIncrement();
    public boolean visible;
    public int zoom = 2;

    public RouteGroup() {
    }

    public RouteGroup(RouteGroup other) {
        CopyOnWriteArrayList<FavoriteRoute> copy = new CopyOnWriteArrayList<>();
        for (FavoriteRoute route : other.routes) {
            // Each route is copied, then attached to this group with checked cleared, before the
            // whole list is added in one addAll.
            copy.add(route.copy());
        }
        for (FavoriteRoute route : copy) {
            attachRoute(route);
        }
        routes.addAll(copy);
        color = other.color;
        uid = other.uid;
        index = other.index;
        name = other.name;
        rowid = other.rowid;
        sortOrder = other.sortOrder;
        visible = other.visible;
        zoom = other.zoom;
    }

    @Override
    public final int compareTo(Object other) {
        // Uses a Collator for the default locale, so names sort by language rules rather than by
        // raw character codes.
        return BaseCoreUtils.compare(this.name, ((RouteGroup) other).name, Collator.getInstance());
    }

    @Override
    public final boolean equals(Object other) {
        // Two groups with the same rowid are equal even if name or routes differ; a group not yet
        // given a rowid compares by the default 0.
        return (other instanceof RouteGroup) && ((RouteGroup) other).rowid == this.rowid;
    }

    @Override
    public final int hashCode() {
        // Folds the 64-bit rowid into 32 bits by XOR of its two halves, the same value
        // Long.hashCode gives.
        return (int) (this.rowid ^ (this.rowid >>> 32));
    }

    @Override
    public final String toString() {
        return this.name;
    }

    public final String toJson() {
        try {
            JSONObject json = new JSONObject();
            // Settings at their defaults are skipped, except zoom, which is always written, so a
            // default group yields {"zoom":2}.
            if (color != Color.MAGENTA) {
                json.put("color", color);
            }
            if (sortOrder != 7) {
                String sort;
                switch (sortOrder) {
                    case 1:
                        sort = "NameAsc";
                        break;
                    case 2:
                        sort = "NameDesc";
                        break;
                    case 3:
                        sort = "LengthAsc";
                        break;
                    case 4:
                        sort = "LengthDesc";
                        break;
                    case 5:
                        sort = "DurationAsc";
                        break;
                    case 6:
                        sort = "DurationDesc";
                        break;
                    case 7:
                        sort = "Manual";
                        break;
                    // A value outside 1 to 7 throws here; the catch below logs it and toJson
                    // returns an empty string.
                    default:
                        throw new NullPointerException();
                }
                json.put("sort", sort);
            }
            if (visible) {
                json.put("visible", true);
            }
            json.put("zoom", zoom);
            // Because zoom is always put, json.length() is at least 1 here, so the empty string
            // comes only from the catch.
            return json.length() > 0 ? json.toString() : "";
        } catch (Exception e) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
        }
        return "";
    }

    public final void attachRoute(FavoriteRoute route) {
        route.checked = false;
        route.group = this;
    }

    /**
     * A null or empty string leaves every field as it is, and so does text that is not a JSON
     * object, which is logged.
     */
    public final void applyJson(String json) {
        if (!StringUtils.isEmpty(json)) {
            try {
                JSONObject jo = new JSONObject(json);
                color = jo.optInt("color", Color.MAGENTA);
                try {
                    // If the helper throws for the stored name, sortOrder falls back to 7, the
                    // default that toJson omits.
                    sortOrder = MiscHelpers.routeSortOrderOf(jo.optString("sort"));
                } catch (Exception e) {
                    sortOrder = 7;
                }
                visible = jo.optBoolean("visible");
                zoom = jo.optInt("zoom", 2);
            } catch (Exception e) {
                BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
            }
        }
    }
}
