/*
 * Holds one saved route: its name, group, display settings, the way points, routes and tracks it
 * lists, a RoadsDescriptor, and summary numbers such as length, duration and climb. postProcess
 * fills the summary numbers from the first road of the descriptor, getMetadata turns them into
 * JSON and setMetadata reads them back, while getData serializes the descriptor itself. Routes
 * sort by name with a locale Collator and count as equal when names match and lengths round to the
 * same whole number.
 */
package com.daltelin.favorite.route;

import android.graphics.Color;

import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.BaseCoreUtils;
import com.daltelin.core.StringUtils;
import com.daltelin.gpx.Route;
import com.daltelin.gpx.Track;
import com.daltelin.gpx.WayPoint;
import com.daltelin.rest.RestJsonUtils;
import com.daltelin.rest.model.Road;
import com.daltelin.rest.model.RoadsDescriptor;

import java.text.Collator;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;
import java.util.logging.Level;

import org.json.JSONObject;

public class FavoriteRoute implements Comparable<FavoriteRoute> {

    /**
     * Shared counter handing each new instance a distinct id within the process.
     */
    private static final AtomicLong ORDINAL = new AtomicLong();

    double ascend;
    double calories;
    boolean checked;
    int color = Color.MAGENTA;
    /**
     * Assigned even when the copy constructor runs, which then overwrites it with the source id,
     * so a copy keeps the original id but still advances the counter.
     */
    long id = ORDINAL.getAndIncrement();
    long index;
    final List<WayPoint> wayPoints = new ArrayList<>();
    final List<Route> routes = new ArrayList<>();
    final List<Track> tracks = new ArrayList<>();
    double descend;
    String description;
    double duration;
    boolean elevation;
    RouteGroup group;
    double length;
    String name;
    RoadsDescriptor roadsDescriptor;
    long rowid;
    double unpaved;
    boolean visible;
    int zoom = 2;

    public FavoriteRoute() {
    }

    /**
     * Shallow copy: the three lists are new but hold the same element objects, and group and
     * roadsDescriptor are shared; checked is not copied and starts false.
     */
    private FavoriteRoute(FavoriteRoute route) {
        ascend = route.ascend;
        calories = route.calories;
        color = route.color;
        descend = route.descend;
        description = route.description;
        duration = route.duration;
        elevation = route.elevation;
        group = route.group;
        id = route.id;
        index = route.index;
        length = route.length;
        name = route.name;
        roadsDescriptor = route.roadsDescriptor;
        rowid = route.rowid;
        unpaved = route.unpaved;
        wayPoints.addAll(route.wayPoints);
        routes.addAll(route.routes);
        tracks.addAll(route.tracks);
        visible = route.visible;
        zoom = route.zoom;
    }

    @Override
    public int compareTo(FavoriteRoute other) {
        // Uses a Collator for the default locale, fetched on each call.
        return BaseCoreUtils.compare(this.name, other.name, Collator.getInstance());
    }

    public FavoriteRoute copy() {
        return new FavoriteRoute(this);
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof FavoriteRoute)) {
            return false;
        }
        FavoriteRoute that = (FavoriteRoute) object;
        if (!BaseCoreUtils.equals(name, that.name)) {
            return false;
        }
        // Lengths are compared after rounding, so 1234.4 and 1233.6 both round to 1234 and match,
        // while 1234.4 and 1234.6 give 1234 and 1235 and do not.
        return Math.round(length) == Math.round(that.length);
    }

    /**
     * Get internal data
     *
     * @return Data
     */
    public String getData() {
        try {
            return RestJsonUtils.roads2Json(roadsDescriptor, true);
        } catch (Exception e) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
        }
        // Reached only when serialization throws, so callers get an empty string rather than an
        // exception.
        return "";
    }

    /**
     * Get metadata as JSON
     *
     * @return Metadata in JSON
     */
    public String getMetadata() {
        try {
            JSONObject m = new JSONObject();
            // Zero or negative ascend, calories, descend and unpaved are left out, as is a false
            // elevation flag; duration and length are always written.
            if (ascend > 0)
                m.put("ascend", ascend);
            if (calories > 0)
                m.put("calories", calories);
            if (descend > 0)
                m.put("descend", descend);
            m.put("duration", duration);
            if (elevation)
                m.put("elevation", elevation);
            m.put("length", length);
            if (unpaved > 0)
                m.put("unpaved", unpaved);
            // Because duration and length are always put, this holds whenever no exception
            // occurred, so the empty string below comes only from a failure.
            if (m.length() > 0)
                return m.toString();
        } catch (Exception e) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
        }
        return "";
    }

    /**
     * Check if has elevation data
     *
     * @return {@code true} if has elevation data
     */
    public boolean hasElevation() {
        // Decided from the climb totals alone, not from the elevation flag.
        return ascend > 0 || descend > 0;
    }

    /**
     * Parse metadata properties from main road descriptor
     */
    public void postProcess() {
        // Needs a non-null descriptor with at least one road; only the first road's values are
        // used.
        Road mainRoad = roadsDescriptor.roads.get(0);
        length = mainRoad.length;
        duration = mainRoad.duration;
        ascend = mainRoad.ascend;
        descend = mainRoad.descend;
        elevation = mainRoad.elevation;
        unpaved = mainRoad.getUnpaved();
        calories = mainRoad.getCalories();
    }

    /**
     * Set metadata properties from JSON
     *
     * @param metadata Metadata
     */
    public void setMetadata(String metadata) {
        // Null or empty metadata leaves every field unchanged.
        if (StringUtils.isEmpty(metadata)) {
            return;
        }
        try {
            // Unparseable text throws here, before any field is assigned, so the fields keep their
            // old values.
            JSONObject m = new JSONObject(metadata);
            // Keys missing from the JSON become 0 or false, matching the zero values getMetadata
            // omits.
            ascend = m.optDouble("ascend", 0);
            calories = m.optDouble("calories", 0);
            descend = m.optDouble("descend", 0);
            duration = m.optDouble("duration", 0);
            elevation = m.optBoolean("elevation");
            length = m.optDouble("length", 0);
            unpaved = m.optDouble("unpaved", 0);
        } catch (Exception e) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
        }
    }

    @Override
    public String toString() {
        // Returns null when no name has been set.
        return this.name;
    }
}
