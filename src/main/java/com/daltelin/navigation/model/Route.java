/*
 * Holds a computed route as mutable data: the polyline with its per-segment lengths, turn
 * instructions and waypoints in plain and mixed variants, per-zoom latitude and longitude spans,
 * and polyline-indexed details, favorites and POIs. Setters store and getters return the given
 * lists and arrays directly, so callers such as NavigatorController read the very objects that
 * were set, and changes made through either side are seen by both. Waypoint and via lists are
 * created on first read, while instructions, polyline, segment lengths and spans stay null until
 * set. The only computation is rest-time estimation, either proportional to distance or summed
 * over instructions.
 */
package com.daltelin.navigation.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds information about a route.
 */
public class Route {

    private List<RoutePoint> routePoints;

    private List<double[]> vias;

    private List<RouteInstruction> viaPoints;

    private RouteInstruction startRouteInstruction;

    private RouteInstruction destinationRouteInstruction;

    /**
     * Plain waypoint instructions; getWaypoints(false) returns this list and getWaypoints(true)
     * returns waypointsAll.
     */
    private List<RouteInstruction> waypoints;

    private List<RouteInstruction> waypointsAll;

    /**
     * Turn instructions read by index in NavigatorController through getRouteInstructions(false);
     * getEstimatedRestSeconds(int, int) reads its size directly, so it must be set before that
     * call.
     */
    private List<RouteInstruction> routeInstructions;

    private List<RouteInstruction> routeInstructionsAll;

    /**
     * Route geometry; its size bounds the point walk in
     * NavigatorController.getNextRoutePointIndexWithDistance.
     */
    private List<double[]> polyline;

    private List<double[]> interpolatedPolyline;

    private List<RoutePoint> interpolatedPoints;

    /**
     * Entry i is summed as the distance from polyline point i to point i + 1: NavigatorController
     * adds entry index - 1 when it advances to point index, and entries first through lastIndex -
     * 1 to span the gap between two POIs.
     */
    private int[] routeSegmentLengths;

    private int[] routeSegmentLengthsUpToDestination;

    /**
     * Span arrays are indexed by zoom level; each single-value getter reads one entry, so a zoom
     * outside the array length throws ArrayIndexOutOfBoundsException and an unset array throws
     * NullPointerException.
     */
    private double[] latitudeMinSpans;

    private double[] latitudeMaxSpans;

    private double[] longitudeMinSpans;

    private double[] longitudeMaxSpans;

    /**
     * These UpToDestination arrays parallel the four above and are read the same way.
     */
    private double[] latitudeMinSpansUpToDestination;

    private double[] latitudeMaxSpansUpToDestination;

    private double[] longitudeMinSpansUpToDestination;

    private double[] longitudeMaxSpansUpToDestination;

    /**
     * Keyed by detail name; NavigatorController looks up "max_speed", "street_name" and
     * "route_information" and picks the span whose first and last bounds hold the current polyline
     * index. Created once in the constructor, so getDetails never returns null.
     */
    private final Map<String, List<RouteDetail>> details;

    /**
     * Scanned in list order by NavigatorController, which counts entries whose mother polyline
     * index is at or past the current one, so the list is expected to be sorted by that index, as
     * RouteFavorite.compareTo orders it.
     */
    private final List<RouteFavorite> favorites;

    /**
     * Read with the same ordered scan as favorites, further filtered by address type in the typed
     * POI lookups.
     */
    private final List<RoutePoi> pointsOfInterest;

    /**
     * Fixed at construction and the sole input to both equals and hashCode.
     */
    private final int hashCode;

    private double[] boundingBox;

    /**
     * Total route length; the divisor in getEstimatedRestSeconds(int).
     */
    private int distanceMeters;

    private String distanceTextual;

    private String durationTextual;

    private int durationSeconds;

    /**
     * Elevation totals; hasElevation reports true when either is positive.
     */
    private double ascend;

    private double descend;

    private boolean streetNames;

    private double[] start;

    private double[] destination;

    public Route() {
        details = new HashMap<>();
        favorites = new ArrayList<>();
        pointsOfInterest = new ArrayList<>();
        // Current epoch milliseconds truncated to int by intValue, so the value may be negative;
        // nothing about the route's content feeds into it.
        hashCode = Long.valueOf(System.currentTimeMillis()).intValue();
    }

    @Override
    public boolean equals(Object o) {
        // Compares only the creation-time hash, so field contents play no part and two separately
        // built routes differ unless those hashes match.
        return o instanceof Route && o.hashCode() == hashCode();
    }

    public double getAscend() {
        return ascend;
    }

    public double[] getBoundingBox() {
        return boundingBox;
    }

    public double getDescend() {
        return descend;
    }

    public double[] getDestination() {
        return destination;
    }

    public RouteInstruction getDestinationRouteInstruction() {
        return destinationRouteInstruction;
    }

    public Map<String, List<RouteDetail>> getDetails() {
        return details;
    }

    public int getDistanceMeters() {
        return distanceMeters;
    }

    public String getDistanceTextual() {
        return distanceTextual;
    }

    public int getDurationSeconds() {
        return durationSeconds;
    }

    public String getDurationTextual() {
        return durationTextual;
    }

    /**
     * @param distanceMeters Rest distance.
     * @return Estimated rest seconds.
     */
    public int getEstimatedRestSeconds(int distanceMeters) {
        // Float division keeps the fraction: 500 of 2000 m gives 0.25, and 0.25 times 600 s yields
        // 150. With a total of 0 the ratio becomes Infinity or NaN, which the int cast turns into
        // Integer.MAX_VALUE or 0.
        float distanceRatio = distanceMeters / (float) this.distanceMeters;
        return (int) (distanceRatio * durationSeconds);
    }

    /**
     * Sums the durations of the instructions after the one containing the given index
     * and adds that instruction's estimated rest seconds.
     *
     * @param restStart         Index looked up in the route instructions.
     * @param distanceTravelled Distance passed to the containing instruction.
     * @return Rest estimated seconds.
     */
    public int getEstimatedRestSeconds(int restStart, int distanceTravelled) {
        // Walks backwards from the last instruction, so every instruction after the one containing
        // restStart adds its full duration before the match is found. Example: durations 60, 90
        // and 120 with restStart in the second give 120 plus the second instruction's own rest
        // estimate for distanceTravelled.
        int seconds = 0;
        for (int i = routeInstructions.size() - 1; i >= 0; i--) {
            RouteInstruction instr = routeInstructions.get(i);
            if (instr.contains(restStart)) {
                return seconds + instr.getEstimatedRestSeconds(distanceTravelled);
            }
            seconds += instr.getDurationSeconds();
        }
        // Reached when no instruction contains restStart; the result is then the sum of every
        // duration, and 0 for an empty list.
        return seconds;
    }

    public List<RouteFavorite> getFavorites() {
        return favorites;
    }

    public List<RoutePoint> getInterpolatedPoints() {
        return interpolatedPoints;
    }

    public List<double[]> getInterpolatedPolyline() {
        return interpolatedPolyline;
    }

    public double getLatitudeMaxSpan(int zoom) {
        return latitudeMaxSpans[zoom];
    }

    public double getLatitudeMaxSpanUpToDestination(int zoom) {
        return latitudeMaxSpansUpToDestination[zoom];
    }

    public double[] getLatitudeMaxSpans() {
        return latitudeMaxSpans;
    }

    public double[] getLatitudeMaxSpansUpToDestination() {
        return latitudeMaxSpansUpToDestination;
    }

    public double getLatitudeMinSpan(int zoom) {
        return latitudeMinSpans[zoom];
    }

    public double getLatitudeMinSpanUpToDestination(int zoom) {
        return latitudeMinSpansUpToDestination[zoom];
    }

    public double[] getLatitudeMinSpans() {
        return latitudeMinSpans;
    }

    public double[] getLatitudeMinSpansUpToDestination() {
        return latitudeMinSpansUpToDestination;
    }

    public double getLongitudeMaxSpan(int zoom) {
        return longitudeMaxSpans[zoom];
    }

    public double getLongitudeMaxSpanUpToDestination(int zoom) {
        return longitudeMaxSpansUpToDestination[zoom];
    }

    public double[] getLongitudeMaxSpans() {
        return longitudeMaxSpans;
    }

    public double[] getLongitudeMaxSpansUpToDestination() {
        return longitudeMaxSpansUpToDestination;
    }

    public double getLongitudeMinSpan(int zoom) {
        return longitudeMinSpans[zoom];
    }

    public double getLongitudeMinSpanUpToDestination(int zoom) {
        return longitudeMinSpansUpToDestination[zoom];
    }

    public double[] getLongitudeMinSpans() {
        return longitudeMinSpans;
    }

    public double[] getLongitudeMinSpansUpToDestination() {
        return longitudeMinSpansUpToDestination;
    }

    public List<RoutePoi> getPointsOfInterest() {
        return pointsOfInterest;
    }

    public List<double[]> getPolyline() {
        return polyline;
    }

    public List<RouteInstruction> getRouteInstructions() {
        return routeInstructions;
    }

    /**
     * mixed selects routeInstructionsAll, otherwise routeInstructions; unlike the waypoint lists,
     * either may be null until set.
     */
    public List<RouteInstruction> getRouteInstructions(boolean mixed) {
        return mixed ? getRouteInstructionsAll() : getRouteInstructions();
    }

    public List<RouteInstruction> getRouteInstructionsAll() {
        return routeInstructionsAll;
    }

    public List<RoutePoint> getRoutePoints() {
        return routePoints;
    }

    public int[] getRouteSegmentLengths() {
        return routeSegmentLengths;
    }

    public int[] getRouteSegmentLengthsUpToDestination() {
        return routeSegmentLengthsUpToDestination;
    }

    public double[] getStart() {
        return start;
    }

    public RouteInstruction getStartRouteInstruction() {
        return startRouteInstruction;
    }

    public List<RouteInstruction> getViaPoints() {
        // Created lazily so callers can add to the returned list without a prior set; vias,
        // waypoints and waypointsAll follow the same pattern.
        if (viaPoints == null) {
            viaPoints = new ArrayList<>();
        }
        return viaPoints;
    }

    public List<double[]> getVias() {
        if (vias == null) {
            vias = new ArrayList<>();
        }
        return vias;
    }

    public List<RouteInstruction> getWaypoints() {
        if (waypoints == null) {
            waypoints = new ArrayList<>();
        }
        return waypoints;
    }

    public List<RouteInstruction> getWaypoints(boolean mixed) {
        return mixed ? getWaypointsAll() : getWaypoints();
    }

    public List<RouteInstruction> getWaypointsAll() {
        if (waypointsAll == null) {
            waypointsAll = new ArrayList<>();
        }
        return waypointsAll;
    }

    public boolean hasDetailStreetName() {
        // Checks key presence only, so an empty list stored under "street_name" still counts.
        return details.containsKey("street_name");
    }

    public boolean hasElevation() {
        // Zero and negative totals both count as no elevation.
        return ascend > 0 || descend > 0;
    }

    @Override
    public int hashCode() {
        return hashCode;
    }

    public boolean isStreetNames() {
        return streetNames;
    }

    public void setAscend(double ascend) {
        this.ascend = ascend;
    }

    public void setBoundingBox(double[] boundingBox) {
        this.boundingBox = boundingBox;
    }

    public void setDescend(double descend) {
        this.descend = descend;
    }

    public void setDestination(double[] destination) {
        this.destination = destination;
    }

    public void setDestinationRouteInstruction(RouteInstruction destinationRouteInstruction) {
        this.destinationRouteInstruction = destinationRouteInstruction;
    }

    public void setDistanceMeters(int distanceMeters) {
        this.distanceMeters = distanceMeters;
    }

    public void setDistanceTextual(String distanceTextual) {
        this.distanceTextual = distanceTextual;
    }

    public void setDurationSeconds(int durationSeconds) {
        this.durationSeconds = durationSeconds;
    }

    public void setDurationTextual(String durationTextual) {
        this.durationTextual = durationTextual;
    }

    public void setInterpolatedPoints(List<RoutePoint> interpolatedPoints) {
        this.interpolatedPoints = interpolatedPoints;
    }

    public void setInterpolatedPolyline(List<double[]> interpolatedPolyline) {
        this.interpolatedPolyline = interpolatedPolyline;
    }

    public void setLatitudeMaxSpans(double[] latitudeMaxSpans) {
        this.latitudeMaxSpans = latitudeMaxSpans;
    }

    public void setLatitudeMaxSpansUpToDestination(double[] latitudeMaxSpansUpToDestination) {
        this.latitudeMaxSpansUpToDestination = latitudeMaxSpansUpToDestination;
    }

    public void setLatitudeMinSpans(double[] latitudeMinSpans) {
        this.latitudeMinSpans = latitudeMinSpans;
    }

    public void setLatitudeMinSpansUpToDestination(double[] latitudeMinSpansUpToDestination) {
        this.latitudeMinSpansUpToDestination = latitudeMinSpansUpToDestination;
    }

    public void setLongitudeMaxSpans(double[] longitudeMaxSpans) {
        this.longitudeMaxSpans = longitudeMaxSpans;
    }

    public void setLongitudeMaxSpansUpToDestination(double[] longitudeMaxSpansUpToDestination) {
        this.longitudeMaxSpansUpToDestination = longitudeMaxSpansUpToDestination;
    }

    public void setLongitudeMinSpans(double[] longitudeMinSpans) {
        this.longitudeMinSpans = longitudeMinSpans;
    }

    public void setLongitudeMinSpansUpToDestination(double[] longitudeMinSpansUpToDestination) {
        this.longitudeMinSpansUpToDestination = longitudeMinSpansUpToDestination;
    }

    public void setPolyline(List<double[]> polyline) {
        this.polyline = polyline;
    }

    public void setRouteInstructions(List<RouteInstruction> routeInstructions) {
        this.routeInstructions = routeInstructions;
    }

    public void setRouteInstructionsAll(List<RouteInstruction> routeInstructionsAll) {
        this.routeInstructionsAll = routeInstructionsAll;
    }

    public void setRoutePoints(List<RoutePoint> routePoints) {
        this.routePoints = routePoints;
    }

    public void setRouteSegmentLengths(int[] routeSegmentLengths) {
        this.routeSegmentLengths = routeSegmentLengths;
    }

    public void setRouteSegmentLengthsUpToDestination(int[] routeSegmentLengthsUpToDestination) {
        this.routeSegmentLengthsUpToDestination = routeSegmentLengthsUpToDestination;
    }

    public void setStart(double[] start) {
        this.start = start;
    }

    public void setStartRouteInstruction(RouteInstruction startRouteInstruction) {
        this.startRouteInstruction = startRouteInstruction;
    }

    public void setStreetNames(boolean streetNames) {
        this.streetNames = streetNames;
    }

    /**
     * Passing null here makes the next getViaPoints call create a fresh empty list.
     */
    public void setViaPoints(List<RouteInstruction> viaPoints) {
        this.viaPoints = viaPoints;
    }

    public void setVias(List<double[]> vias) {
        this.vias = vias;
    }

    public void setWaypoints(List<RouteInstruction> waypoints) {
        this.waypoints = waypoints;
    }

    public void setWaypointsAll(List<RouteInstruction> waypointsAll) {
        this.waypointsAll = waypointsAll;
    }
}
