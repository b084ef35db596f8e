/*
 * Holds the alternative roads from one routing request along with the index of the selected one.
 * The single-road getters delegate to the selected road, while the bounding box, elevation check,
 * post-processing and waypoint updates cover every alternative. copy deep-copies each road through
 * Road.copy.
 */
package com.daltelin.rest.model;

import com.daltelin.rest.RS;
import com.daltelin.rest.RestUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Roads descriptor with list of alternative roads and selected alternative index.
 */
public class RoadsDescriptor {
    public int alternative = 0;
    public final List<Road> roads = new ArrayList<>();
    /**
     * Cached union box, which is not reset when roads are added or changed later.
     */
    private double[] boundingBox = null;

    public RoadsDescriptor() {
    }

    private RoadsDescriptor(RoadsDescriptor orig) {
        this.alternative = orig.alternative;
        // The cached bounding box is not copied, so it is recomputed on first use.
        for (Road road : orig.roads)
            roads.add(road.copy());
    }

    public RoadsDescriptor copy() {
        return new RoadsDescriptor(this);
    }

    public double[] getBoundingBox() {
        if (this.boundingBox == null) {
            // Result order is minLon, minLat, maxLon, maxLat. With no roads, it holds the starting
            // infinities.
            double maxLon = Double.NEGATIVE_INFINITY;
            double minLon = Double.POSITIVE_INFINITY;
            double minLat = Double.POSITIVE_INFINITY;
            double maxLat = Double.NEGATIVE_INFINITY;
            for (Road r : roads) {
                double[] box = r.getBoundingBox();
                minLon = Math.min(minLon, box[0]);
                minLat = Math.min(minLat, box[1]);
                maxLon = Math.max(maxLon, box[2]);
                maxLat = Math.max(maxLat, box[3]);
            }
            boundingBox = new double[]{minLon, minLat, maxLon, maxLat};
        }
        return boundingBox;
    }

    public Set<String> getDetailKeys() {
        return getRoad().details.keySet();
    }

    public Map<String, String> getHints() {
        return getRoad().hints;
    }

    public Map<String, String> getInfo() {
        return getRoad().info;
    }

    public RS getRS() {
        return getRoad().getRS();
    }

    public Road getRoad() {
        // An alternative index outside the list makes List.get throw, so every delegate below
        // depends on it being in range.
        return roads.get(alternative);
    }

    public List<Waypoint> getWaypoints() {
        return getRoad().waypoints;
    }

    public boolean hasElevation() {
        // True only when every alternative has elevation. An empty list gives true.
        for (Road road : roads) {
            if (!road.hasElevation()) {
                return false;
            }
        }
        return true;
    }

    public void postProcess() {
        for (Road road : roads) {
            road.postProcess();
        }
    }

    public void resetWaypoints() {
        for (Road road : roads) {
            road.resetWaypoints();
        }
    }

    public void setInfo(String key, String value) {
        for (Road road : roads) {
            // The entry is written to every alternative, not only the selected one.
            road.info.put(key, value);
        }
    }

    public void updateWaypoints() {
        RestUtils.updateWaypoints(roads);
    }
}
