/*
 * Holds a named group of favorite tracks with its display settings, and converts those settings to
 * and from a compact JSON string. Tracks sit in a copy-on-write list, so loops over it see a
 * snapshot while other code adds tracks. Groups order by name using the default-locale Collator,
 * yet compare equal only by createdTime. The copy constructor copies each track and points every
 * copy at the new group.
 */
package com.daltelin.favorite.track;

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

public final class TrackGroup implements Comparable<TrackGroup> {
    /**
     * Every new group takes the next value of this shared counter when its id field is
     * initialized.
     */
    public static final AtomicLong idCounter = new AtomicLong();

    public boolean blocked;
    public int color = Color.RED;
    public long createdTime;
    public long changedTime;
    /**
     * The copy constructor still uses up a counter value here before it replaces id with the
     * source's.
     */
    public long id = idCounter.getAndIncrement();
    public String name;
    // 7 = manual order
    public int sortMode = 7;
    public final CopyOnWriteArrayList<FavoriteTrack> tracks = new CopyOnWriteArrayList<FavoriteTrack>();
    public boolean visible;
    public int zoom = 2;

    public TrackGroup() {
    }

    public TrackGroup(TrackGroup other) {
        CopyOnWriteArrayList<FavoriteTrack> clonedTracks = new CopyOnWriteArrayList<FavoriteTrack>();
        for (FavoriteTrack ft : other.tracks) clonedTracks.add(ft.copy());
        // The copies are attached to this group and unchecked, so none of them refers to the
        // source group.
        for (FavoriteTrack ft : clonedTracks) attachTrack(ft);

        tracks.addAll(clonedTracks);
        blocked = other.blocked;
        color = other.color;
        id = other.id;
        changedTime = other.changedTime;
        name = other.name;
        createdTime = other.createdTime;
        sortMode = other.sortMode;
        visible = other.visible;
        zoom = other.zoom;
    }

    public final String toJson() {
        try {
            JSONObject json = new JSONObject();
            // Only values that differ from the field defaults are written, except zoom, which is
            // always written; this keeps the stored string short.
            if (blocked)
                json.put("block", blocked);
            if (color != Color.RED)
                json.put("color", color);
            if (sortMode != 7) {
                String sort;
                switch (sortMode) {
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
                    default:
                        // Throwing null raises a NullPointerException that the catch below logs,
                        // so a sortMode outside 1 to 7 makes the whole result an empty string.
                        throw null;
                }
                json.put("sort", sort);
            }
            if (visible)
                json.put("visible", visible);
            // Because zoom is always put, a group with every default still yields {"zoom":2}.
            json.put("zoom", zoom);
            if (json.length() > 0)
                return json.toString();
        } catch (Exception e) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
        }
        return "";
    }

    public final boolean hasClosedTrack() {
        for (FavoriteTrack t : tracks) {
            // Returns at the first closed track; an empty group yields false.
            if (t.closed) return true;
        }
        return false;
    }

    public final void attachTrack(FavoriteTrack ft) {
        ft.checked = false;
        ft.group = this;
    }

    @Override
    public final int compareTo(TrackGroup arg0) {
        // The default-locale Collator orders names by language rules rather than by raw character
        // codes.
        return BaseCoreUtils.compare(name, arg0.name, Collator.getInstance());
    }

    public final void fromJson(String input) {
        // An empty input leaves every field at its current value.
        if (!StringUtils.isEmpty(input)) {
            try {
                JSONObject json = new JSONObject(input);
                // optBoolean gives false when the key is missing, matching toJson, which omits
                // false flags; a missing color keeps the current color.
                blocked = json.optBoolean("block");
                if (json.has("color"))
                    color = json.getInt("color");
                try {
                    // A missing "sort" key yields an empty string here; any exception from the
                    // lookup falls back to manual order, 7.
                    sortMode = MiscHelpers.trackSortOrderOf(json.optString("sort"));
                } catch (Exception e) {
                    sortMode = 7;
                }
                visible = json.optBoolean("visible");
                // The fallback of 2 matches the field's default zoom.
                zoom = json.optInt("zoom", 2);
            } catch (Exception e) {
                // Fields assigned before the failing step keep their new values.
                BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
            }
        }
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof TrackGroup)
            return ((TrackGroup) o).createdTime == createdTime;
        else
            return false;
    }

    @Override
    public final String toString() {
        return name;
    }
}
