/*
 * Groups a list of way points under an optional name, which stays null when built with the list
 * alone.
 */
package com.daltelin.kml;

import com.daltelin.gpx.WayPoint;

import java.util.List;

public class WayPointsDescriptor {
    public final String name;
    public final List<WayPoint> wayPoints;

    public WayPointsDescriptor(String name, List<WayPoint> wayPoints) {
        this.name = name;
        // Keeps the caller's own list, so later changes to it show here.
        this.wayPoints = wayPoints;
    }

    public WayPointsDescriptor(List<WayPoint> wayPoints) {
        this(null, wayPoints);
    }
}
