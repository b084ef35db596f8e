package com.daltelin.navigation.model;

import com.daltelin.core.MathUtils;
import com.daltelin.core.PoiType;
import com.daltelin.rest.model.Maneuver;

import java.util.ArrayList;
import java.util.List;

import unnamed.VoiceAnnouncer;

/**
 * This class provides API access to the {@link VoiceAnnouncer}.
 */
public class NavigatorController {

    /**
     * Every method reads or writes this navigator's fields directly, so results reflect whatever
     * state it holds at call time.
     */
    private final VoiceAnnouncer navigator;

    /**
     * Constructor.
     */
    public NavigatorController(VoiceAnnouncer navigator) {
        this.navigator = navigator;
    }

    /**
     * Forces an update of the {@link OffRouteListener} in the next tick.
     */
    public void forceOffRouteListenerUpdateInNextTick() {
        // isOnRoute reports true only for mode 2, so after this call it returns false until the
        // navigator changes mode again.
        navigator.mode = 3;
    }

    /**
     * @return Length of the instruction at the next turn point, or 0 if there is no upper next turn point.
     */
    public int getDistanceBetweenNextAndUpperNextTurnPoint() {
        // Integer.MIN_VALUE marks that no turn point is known yet.
        if (navigator.instructionIndex != Integer.MIN_VALUE) {
            List<RouteInstruction> routeInstructions = navigator.route.getRouteInstructions(false);
            // The last instruction has no upper next turn point, so it yields 0. With 5
            // instructions and index 4, the result is 0.
            if (navigator.instructionIndex < routeInstructions.size() - 1) {
                // Returns the length of the instruction at the current index, which is the stretch
                // from the next turn point to the one after it.
                return routeInstructions.get(navigator.instructionIndex).getLengthMeters();
            }
        }
        return 0;
    }

    /**
     * @param index Zero-based
     * @return The distance-to-favorite from the current route location
     */
    public int getDistanceToNextFavorite(int index) {
        return navigator.favoriteDistanceAt(index);
    }

    /**
     * Returns the distance to next POI in route.
     *
     * @param index Zero-based
     * @return The distance-to-poi from the current route location
     */
    public int getDistanceToNextPoi(int index) {
        return navigator.poiDistanceAt(index);
    }

    /**
     * Returns the distance to next POI in route.
     *
     * @param type The POI type, not null
     * @param index Zero-based
     * @return The distance-to-poi from the current route location
     */
    public int getDistanceToNextPoi(PoiType type, int index) {
        // With no POIs, or no known distance to the first POI, there is no distance to build on,
        // so this returns Integer.MIN_VALUE.
        if (navigator.route.getPointsOfInterest().isEmpty())
            return Integer.MIN_VALUE;
        if (navigator.poiDistance == Integer.MIN_VALUE)
            return Integer.MIN_VALUE;
        // First
        RoutePoi poi = navigator.poiAt(0);
        // Index 0 of a matching first POI is answered directly from the precomputed poiDistance.
        if (poi != null && poi.getAddress().relatedType == type && index == 0)
            return navigator.poiDistance;
        // Next
        int length = -1;
        int count = -1;
        int lastIndex = Integer.MIN_VALUE;
        int first = Integer.MIN_VALUE;
        for (RoutePoi p : navigator.route.getPointsOfInterest()) {
            // POIs behind the current polyline index are ignored.
            if (p.getMotherPolylineIndex() < navigator.polylineIndex)
                continue;
            if (p.getAddress().relatedType == type)
                length++;
            // The first POI ahead is taken only as the start of the summation. It still raises
            // length when it has the type, so it can never be returned by the check below.
            if (++count == 0) {
                first = p.getMotherPolylineIndex();
                continue;
            }
            if (p.getAddress().relatedType == type && length == index) {
                lastIndex = p.getMotherPolylineIndex();
                break;
            }
        }
        // Returns Integer.MIN_VALUE when no POI is ahead or no POI of the type exists at the
        // requested index.
        if (first == Integer.MIN_VALUE || lastIndex == Integer.MIN_VALUE)
            return Integer.MIN_VALUE;
        int distance = navigator.poiDistance;
        // Adds the segment lengths with indices from first to lastIndex - 1 to the distance to the
        // first POI. Example: poiDistance 50, first 10, lastIndex 13, lengths[10..12] = 20, 30,
        // 40, giving 140.
        for (int i = first; i < lastIndex; i++) {
            distance += navigator.route.getRouteSegmentLengths()[i];
        }
        return distance;
    }

    /**
     * @return The distance-to-turn from the current route location
     */
    public int getDistanceToNextTurnPoint() {
        return navigator.distanceTravelled;
    }

    /**
     * The next waypoint is resolved from the current polyline index before its distance is asked
     * for.
     */
    public int getDistanceToNextWaypoint(boolean mixed) {
        return navigator.waypointDistanceAt(mixed,
                navigator.waypointIndexAt(mixed, navigator.polylineIndex));
    }

    public int getDistanceToNextWaypoint(boolean mixed, int waypointIndex) {
        return navigator.waypointDistanceAt(mixed, waypointIndex);
    }

    /**
     * @return The distance to the previous turn point
     */
    public int getDistanceToPrevTurnPoint() {
        return navigator.distanceToWaypoint;
    }

    /**
     * @return The distance travelled from the start of the route.
     */
    public double getDistanceTraveled() {
        return navigator.tickState.snappedDistance;
    }

    /**
     * Returns the estimated rest seconds.
     *
     * @return The estimated rest seconds, or Integer.MIN_VALUE without a route.
     */
    public int getEstimatedRestSeconds() {
        // Unlike most methods here, this one tolerates a missing route; the others dereference
        // route directly.
        if (navigator.route == null) {
            return Integer.MIN_VALUE;
        }
        // See Route.getEstimatedRestSeconds(int, int): instructions after the one containing
        // restStart are summed, plus that instruction's rest.
        return navigator.route.getEstimatedRestSeconds(navigator.restStart, navigator.distanceTravelled);
    }

    /**
     * @return The last known location as projected map point or null
     */
    public double[] getLastKnownLocationProjectedMapPoint() {
        // Returns the navigator's own array, not a copy, so changing it changes the navigator's
        // state.
        return navigator.lastPoint;
    }

    /**
     * @return The current maneuver.
     */
    public Maneuver getManeuver() {
        return navigator.maneuver;
    }

    /**
     * Returns the maximum speed for the current route location.
     *
     * @return The maximum speed or null.
     */
    public Number getMaxSpeed() {
        // The first span containing the current polyline index wins.
        List<RouteDetail> details = navigator.route.getDetails().get("max_speed");
        if (details != null) {
            for (RouteDetail detail : details) {
                if (MathUtils.inBounds(detail.getFirst(), navigator.polylineIndex, detail.getLast())) {
                    try {
                        // A value that is not a Number ends the search with null; later spans are
                        // not tried. A null value also returns null.
                        return (Number) detail.getValue();
                    } catch (Exception e) {
                        break;
                    }
                }
            }
        }
        return null;
    }

    /**
     * @param index Zero-based
     * @return Next favorite in route
     * @see #getNextFavoriteIndexInRoute(int)
     */
    public RouteFavorite getNextFavorite(int index) {
        return navigator.favoriteAt(index);
    }

    /**
     * @param index Zero-based
     * @return Next favorite-index in route
     * @see #getNextFavorite(int)
     */
    public int getNextFavoriteIndexInRoute(int index) {
        // Counts only favorites at or after the current polyline index, in list order.
        int count = -1;
        for (RouteFavorite f : navigator.route.getFavorites()) {
            if (f.getMotherPolylineIndex() >= navigator.polylineIndex) {
                count++;
                if (count == index)
                    return f.getMotherPolylineIndex();
            }
        }
        // Also returned for a negative index or when fewer than index + 1 favorites lie ahead.
        return Integer.MIN_VALUE;
    }

    /**
     * Convenience: Returns next POI in route.
     *
     * Try {@link #getNextPoiIndexInRoute(int)} to calculate more information.
     *
     * @param index Zero-based
     * @return Next POI in route
     */
    public RoutePoi getNextPoi(int index) {
        return navigator.poiAt(index);
    }

    /**
     * Convenience: Returns next POI in route.
     *
     * @param type  The POI type, not null
     * @param index Zero-based
     * @return Next POI in route
     */
    public RoutePoi getNextPoi(PoiType type, int index) {
        // Unlike getNextPoiIndexInRoute, only POIs of the given type advance the count.
        int count = -1;
        for (RoutePoi p : navigator.route.getPointsOfInterest()) {
            if (p.getMotherPolylineIndex() >= navigator.polylineIndex) {
                if (type == p.getAddress().relatedType) {
                    count++;
                    if (count == index)
                        return p;
                }
            }
        }
        return null;
    }

    /**
     * @param index Zero-based
     * @return Next POI-index in route
     */
    public int getNextPoiIndexInRoute(int index) {
        int count = -1;
        for (RoutePoi p : navigator.route.getPointsOfInterest()) {
            if (p.getMotherPolylineIndex() >= navigator.polylineIndex) {
                count++;
                if (count == index)
                    return p.getMotherPolylineIndex();
            }
        }
        // Also returned for a negative index or when fewer than index + 1 POIs lie ahead.
        return Integer.MIN_VALUE;
    }

    /**
     * @return The index of the next route point
     */
    public int getNextRoutePointIndex() {
        return navigator.polylineIndex;
    }

    /**
     * @param distance The distance ahead along the route
     * @return The index of the first route point beyond the distance, or the last route point index
     */
    public int getNextRoutePointIndexWithDistance(double distance) {
        // Without a current index the answer is the last point. An empty polyline then gives -1.
        int polylineIndex = navigator.polylineIndex;
        int index;
        if (polylineIndex == Integer.MIN_VALUE) {
            index = navigator.route.getPolyline().size();
        } else {
            index = polylineIndex;
            int segmentDistance = 0;
            while (index < navigator.route.getPolyline().size()) {
                // Reads the entry at index - 1, so polylineIndex must be at least 1. Example:
                // index 5, lengths[4] = 30 and lengths[5] = 40, distance 50. The sum is 30 after
                // the first step and 70 after the second, so 6 is returned.
                segmentDistance += navigator.route.getRouteSegmentLengths()[index - 1];
                if (segmentDistance > distance) {
                    return index;
                }
                index++;
            }
            // The distance reaches past the end of the route, so this falls back to the last
            // point.
            index = navigator.route.getPolyline().size();
        }
        return index - 1;
    }

    /**
     * @return The route instruction index of the next turn point ahead
     * @see #getNextTurnPointIndexInRoute()
     */
    public int getNextTurnPointIndex() {
        return navigator.instructionIndex;
    }

    /**
     * @return The coordinates of the next turn point (or null)
     */
    public double[] getNextTurnPointIndexAsPoint() {
        // The bounds check uses the non-mixed instruction list, the same list that is read.
        if (navigator.instructionIndex != Integer.MIN_VALUE && navigator.instructionIndex < navigator.route.getRouteInstructions(false).size()) {
            return navigator.route.getRouteInstructions(false).get(navigator.instructionIndex).getTurnPoint();
        }
        return null;
    }

    /**
     * @return The route point index of the next turn point ahead
     * @see #getNextTurnPointIndex()
     */
    public int getNextTurnPointIndexInRoute() {
        return navigator.spareIndex;
    }

    /**
     * Convenience: Returns the next non-passed waypoint-instruction.
     *
     * Try {@link #getNextWaypointIndex(boolean)} to calculate more information.
     *
     * @param mixed Using mixed waypoint.
     * @return Next non-passed waypoint-instruction.
     */
    public RouteInstruction getNextWaypoint(boolean mixed) {
        return navigator.waypointAt(mixed, navigator.polylineIndex);
    }

    /**
     * Convenience: Returns the next non-passed waypoint-instruction from the given polyline index.
     *
     * @param mixed         Using mixed waypoint.
     * @param polylineIndex Current polyline index.
     * @return Next non-passed waypoint-instruction.
     */
    public RouteInstruction getNextWaypoint(boolean mixed, int polylineIndex) {
        return navigator.waypointAt(mixed, polylineIndex);
    }

    /**
     * @param mixed Using mixed waypoint.
     * @return Next non-passed waypoint index.
     * @see #getNextWaypointIndexInRoute(boolean)
     */
    public int getNextWaypointIndex(boolean mixed) {
        return navigator.waypointIndexAt(mixed, navigator.polylineIndex);
    }

    /**
     * @param mixed         Using mixed waypoint.
     * @param polylineIndex Current polyline index.
     * @return Next non-passed waypoint index.
     * @see #getNextWaypointIndexInRoute(boolean)
     */
    public int getNextWaypointIndex(boolean mixed, int polylineIndex) {
        return navigator.waypointIndexAt(mixed, polylineIndex);
    }

    /**
     * @param mixed Using mixed waypoint.
     * @return Next non-passed waypoint index in route.
     * @see #getNextWaypointIndex(boolean)
     */
    public int getNextWaypointIndexInRoute(boolean mixed) {
        return navigator.waypointPolylineIndexAt(mixed, navigator.polylineIndex);
    }

    /**
     * @param mixed         Using mixed waypoint.
     * @param polylineIndex Current polyline index.
     * @return Next non-passed waypoint index in route.
     * @see #getNextWaypointIndex(boolean)
     */
    public int getNextWaypointIndexInRoute(boolean mixed, int polylineIndex) {
        return navigator.waypointPolylineIndexAt(mixed, polylineIndex);
    }

    /**
     * @param mixed Using mixed waypoint.
     * @return All future waypoint-instructions.
     */
    public List<RouteInstruction> getNextWaypoints(boolean mixed) {
        // A new list on every call, so callers may modify it freely.
        ArrayList<RouteInstruction> list = new ArrayList<>();
        for (RouteInstruction instruction : navigator.route.getWaypoints(mixed)) {
            // A waypoint starting exactly at the current polyline index still counts as ahead.
            if (instruction.getFirstMotherPolylineIndex() >= navigator.polylineIndex) {
                list.add(instruction);
            }
        }
        return list;
    }

    /**
     * @param mixed Using mixed waypoint.
     * @return Previous passed waypoint-index.
     */
    public int getPrevWaypointIndexInRoute(boolean mixed) {
        return navigator.previousWaypointIndex(mixed);
    }

    /**
     * Returns the route information for the current route location.
     *
     * @return The route information or null
     */
    public String getRouteInformation() {
        // Same lookup as getMaxSpeed, but for the "route_information" key, and a non-String value
        // ends the search.
        List<RouteDetail> details = navigator.route.getDetails().get("route_information");
        if (details != null) {
            for (RouteDetail detail : details) {
                if (MathUtils.inBounds(detail.getFirst(), navigator.polylineIndex, detail.getLast())) {
                    try {
                        return (String) detail.getValue();
                    } catch (Exception e) {
                        break;
                    }
                }
            }
        }
        return null;
    }

    /**
     * @return The street name for the current route location or null
     */
    public String getStreetName() {
        // Uses the same "street_name" key that Route.hasDetailStreetName checks.
        List<RouteDetail> details = navigator.route.getDetails().get("street_name");
        if (details != null) {
            for (RouteDetail detail : details) {
                if (MathUtils.inBounds(detail.getFirst(), navigator.polylineIndex, detail.getLast())) {
                    try {
                        return (String) detail.getValue();
                    } catch (Exception e) {
                        break;
                    }
                }
            }
        }
        return null;
    }

    public int getTimeToNextWaypoint(boolean mixed) {
        return navigator.estimatedSecondsTo(mixed,
                navigator.waypointIndexAt(mixed, navigator.polylineIndex));
    }

    public int getTimeToNextWaypoint(boolean mixed, int waypointIndex) {
        return navigator.estimatedSecondsTo(mixed, waypointIndex);
    }

    /**
     * @return The total rest distance.
     */
    public int getTotalRestDistance() {
        return navigator.waypointDistance;
    }

    /**
     * Sets the DirectionVoiceCommandListener to be used to listen to direction instructions.
     */
    public void setDirectionVoiceCommandListener(DirectionVoiceCommandListener listener) {
        // Each listener setter replaces any listener set before; only one of each kind is held.
        navigator.directionVoiceListener = listener;
    }

    /**
     * Sets the DistanceListener to be used to listen to distances.
     */
    public void setDistanceListener(DistanceListener listener) {
        navigator.distanceListener = listener;
    }

    /**
     * Sets the FavoriteVoiceCommandListener to be used to listen to favorite commands.
     */
    public void setFavoriteVoiceCommandListener(FavoriteVoiceCommandListener listener) {
        this.navigator.favoriteVoiceListener = listener;
    }

    /**
     * Sets the listener to be notified on every navigation tick.
     */
    public void setNavTickListener(NavTickListener listener) {
        navigator.navTickListener = listener;
    }

    /**
     * Sets the OffRouteListener listener.
     */
    public void setOffRouteListener(OffRouteListener listener) {
        navigator.offRouteListener = listener;
    }

    /**
     * Sets the PoiVoiceCommandListener to be used to listen to POI commands.
     */
    public void setPoiVoiceCommandListener(PoiVoiceCommandListener listener) {
        this.navigator.poiVoiceListener = listener;
    }

    /**
     * Sets the WayPointListener listener.
     */
    public void setWayPointListener(WayPointListener listener) {
        navigator.wayPointListener = listener;
    }

    public boolean isReady() {
        return navigator.active;
    }

    public boolean isOnRoute() {
        // Only mode 2 counts as on route; see forceOffRouteListenerUpdateInNextTick, which sets 3.
        return navigator.mode == 2;
    }

}
