/*
 * Keeps a navigator's position on its route. snap picks a starting route point when one is needed.
 * snapToRoute projects the fix onto the current segment and steps forward through segments.
 * updateSnapDistance turns the result into distance travelled, and findCrossTrackPoint does the
 * spherical geometry. The fields leg, snappedLocation, offRoute and snappedDistance carry state
 * between calls, and a snappedDistance of zero is read as no progress yet.
 */
package unnamed;

import android.location.Location;

import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.CoreUtils;
import com.daltelin.core.ProfileOptions;
import com.daltelin.navigation.model.NavigationType;
import com.daltelin.navigation.model.RouteInstruction;
import com.daltelin.navigation.model.RoutePoint;
import com.daltelin.navigation.model.StrictNavigationType;

import java.util.List;

public final class RouteSnapper {

    /**
     * Index of the route point that starts the segment being snapped to; snapToRoute only
     * increments it, while snap may reset it from a nearest-point search.
     */
    public int leg = 0;
    public Location snappedLocation = null;
    public boolean offRoute = false;
    /**
     * Metres along the route to the snapped point, rounded up by updateSnapDistance; zero selects
     * start-of-route behaviour in snap, snapToRoute and getLegLimit.
     */
    public double snappedDistance = 0;

    public final VoiceAnnouncer navigator;

    public RouteSnapper(VoiceAnnouncer navigator)
    {
        this.navigator = navigator;
    }

    /**
     * Intersects the great circle leaving segmentStart on its bearing with the one leaving
     * referencePoint on that bearing plus offsetBearing degrees, working in radians. Returns null
     * when the points coincide, when both endpoint angles have zero sine, or when those sines have
     * opposite signs.
     */
    public static Location findCrossTrackPoint(RoutePoint segmentStart, Location referencePoint, double offsetBearing) {
        double startLat = Math.toRadians(segmentStart.getLat());
        double startLng = Math.toRadians(segmentStart.getLng());
        double refLat = Math.toRadians(referencePoint.getLatitude());
        double refLng = Math.toRadians(referencePoint.getLongitude());
        double bearing = Math.toRadians(segmentStart.getBearing());
        double offsetBearingRad = Math.toRadians(segmentStart.getBearing() + offsetBearing);
        double deltaLng = refLng - startLng;
        // A zero longitude difference is nudged to 0.001 radians before the distance term is
        // built.
        if (deltaLng == 0.0)
            deltaLng = 0.001;
        double halfDeltaLat = (refLat - startLat) / 2.0;
        double halfDeltaLng = (deltaLng) / 2.0;
        double sinAlpha = MiscHelpers.sineProductSum(halfDeltaLng,
                Math.sin(halfDeltaLng) * (Math.cos(startLat) * Math.cos(refLat)),
                Math.sin(halfDeltaLat) * Math.sin(halfDeltaLat));
        // Angular distance between the two points, in haversine form 2·asin(√a).
        double distanceRad = 2.0 * Math.asin(Math.sqrt(sinAlpha));
        if (distanceRad != 0.0) {
            // Initial and final bearings
            double crs_AD = MiscHelpers.computeCosineOffset(distanceRad, Math.sin(startLat), Math.sin(refLat)) / (Math.cos(startLat) * Math.sin(distanceRad));
            crs_AD = Math.acos(crs_AD);
            double crs_DA = MiscHelpers.computeCosineOffset(distanceRad, Math.sin(refLat), Math.sin(startLat)) / (Math.cos(refLat) * Math.sin(distanceRad));
            crs_DA = Math.acos(crs_DA);
            // A positive sine means the fix lies east of the segment start, which decides whether
            // the start-to-fix or the fix-to-start course is reflected to 2π minus itself.
            if (Math.sin(refLng - startLng) > 0.0)
                crs_DA = 2.0 * Math.PI - crs_DA;
            else
                crs_AD = 2.0 * Math.PI - crs_AD;
            // Angle at each endpoint between the joining line and that endpoint's course, shifted
            // by π so the remainder lands near −π..π.
            double angle2 = ((bearing - crs_AD + Math.PI) % (2.0 * Math.PI)) - Math.PI;
            double angle1 = ((crs_DA - offsetBearingRad + Math.PI) % (2.0 * Math.PI)) - Math.PI;
            if (Math.sin(angle2) != 0.0 || Math.sin(angle1) != 0.0) {
                if (!(Math.sin(angle2) * Math.sin(angle1) < 0.0)) {
                    double angle1_ = -Math.cos(angle2) * Math.cos(angle1) +
                            Math.sin(angle2) * Math.sin(angle1) * Math.cos(distanceRad);
                    angle1_ = Math.acos(angle1_);
                    double angleABD = Math.atan2(Math.sin(distanceRad) * Math.sin(angle2) * Math.sin(angle1),
                            Math.cos(angle1) + Math.cos(angle2) * Math.cos(angle1_));
                    // Travelling angleABD from the start on the segment bearing gives the
                    // intersection latitude here, then its longitude offset, which is wrapped into
                    // −π..π.
                    double crossTrackRad = Math.asin(Math.sin(startLat) * Math.cos(angleABD) + Math.cos(startLat) * Math.sin(angleABD) * Math.cos(bearing));
                    double crossTrackMiddleRad = Math.atan2(Math.sin(bearing) * Math.sin(angleABD) * Math.cos(startLat),
                            Math.cos(angleABD) - Math.sin(startLat) * Math.sin(crossTrackRad));
                    double crossPositionLonRad = (startLng + crossTrackMiddleRad + 3.0 * Math.PI) % (2.0 * Math.PI) - Math.PI;

                    Location result = new Location("snap");
                    result.setLatitude(Math.toDegrees(crossTrackRad));
                    result.setLongitude(Math.toDegrees(crossPositionLonRad));
                    return result;
                }
            }
        }
        return null;
    }

    /**
     * Upper route-point index for the nearest-point search in snap. Simulation and strict mode Off
     * allow the whole route. Strict mode with progress asks the navigator for the waypoint index
     * at the current polyline index.
     */
    public final int getLegLimit(){
        RouteBuilder settings = this.navigator.settings;
        if (settings.navigationType == NavigationType.Simulation) {
            return this.navigator.route.getRoutePoints().size() - 1;
        } else {
            if (settings.strictNavigationType != StrictNavigationType.Off) {
                if (this.snappedDistance > 0) {
                    return this.navigator.waypointPolylineIndexAt(settings.strictNavigationType == StrictNavigationType.All, this.navigator.polylineIndex);
                }
                List<RouteInstruction> waypoints = this.navigator.route.getWaypoints(settings.strictNavigationType == StrictNavigationType.All);
                if (waypoints.size() > 1) {
                    // Before any progress, the bound is the first polyline index of the waypoint
                    // that MiscHelpers.getFromEnd returns for 2.
                    return ((RouteInstruction) MiscHelpers.getFromEnd(2, waypoints)).getFirstMotherPolylineIndex();
                }
            }
            return this.navigator.route.getRoutePoints().size() - 1;
        }
    }

    /**
     * Snaps a fix onto the segment starting at leg, recursing with leg+1 while the snap lies near
     * the segment end. Returns null and sets offRoute when leg runs past the points or the fix is
     * too far from the route.
     */
    public final Location snapToRoute(Location location)
    {
        RouteBuilder settings = this.navigator.settings;
        if (BaseCoreConstants.DEBUG) BaseCoreConstants.LOGGER.finest("Snapping => current leg: " + leg);

        this.offRoute = false;

        List<RoutePoint> points = navigator.route.getRoutePoints();
        points.size();

        List<RoutePoint> points2 = this.navigator.route.getRoutePoints();
        // Recursion stops here once leg passes the last point.
        if (leg >= points2.size())
        {
            offRoute = true;
            return null;
        }

        RoutePoint routePoint = points.get(leg);
        // At the start of a simulation the snap is the route point itself, and the segment-advance
        // check is skipped.
        if (settings.navigationType == NavigationType.Simulation && snappedDistance == 0) {
            snappedLocation = routePoint.getLocation();
        } else {
            // Calculate cross track
            Location routeLoc = routePoint.getLocation();
            double latDiff = Math.abs(routeLoc.getLatitude() - location.getLatitude());
            double lngDiff = Math.abs(routeLoc.getLongitude() - location.getLongitude());
            // Differences of 0.00001 degrees, about a metre of latitude, or less count as standing
            // on the route point.
            if (latDiff > 0.00001 || lngDiff > 0.00001) {
                snappedLocation = findCrossTrackPoint(routePoint, location, 90.0);
                if (snappedLocation == null) snappedLocation = findCrossTrackPoint(routePoint, location, -90.0);

                // If the intersection lands over 1000 m from the fix, it is recomputed with the
                // segment bearing reversed by 180 degrees.
                if (snappedLocation != null && Math.round(snappedLocation.distanceTo(location)) > 1000) {
                    RoutePoint bearingRoutePoint = new RoutePoint(routePoint.getLat(), routePoint.getLng());
                    bearingRoutePoint.setBearing(routePoint.getBearing() - 180.0);
                    snappedLocation = findCrossTrackPoint(bearingRoutePoint, location, 90.0);
                    if (snappedLocation == null) snappedLocation = findCrossTrackPoint(bearingRoutePoint, location, -90.0);
                }
                // A snap that is not ahead along the segment falls back to the route point. For
                // example, bearing 90 and snap bearing 270 give an error of −180, so the route
                // point is used. Bearing 355 and snap bearing 2 give 353, outside the 10..350
                // band, so the snap is kept.
                double bearingError = snappedLocation == null ? 0 : routePoint.getBearing() - CoreUtils.getBearing(routePoint.getLocation(), snappedLocation);
                if (Math.abs(bearingError) > 10 && Math.abs(bearingError) < 350) {
                    snappedLocation = routePoint.getLocation();
                }
            } else {
                updateSnapDistance(routePoint);
                snappedLocation = location;
            }
            if (snappedLocation == null) {
                snappedLocation = routePoint.getLocation();
            } else {
                double distanceFromStart = routeLoc.distanceTo(snappedLocation);
                double legDistance = routePoint.getLegDistance();
                // Advances when the snap is within 5 m of the leg's end. For example, a 120 m leg
                // with a snap 117 m from its start gives 117 > 115, so leg becomes leg+1 and the
                // fix is snapped again.
                if (distanceFromStart > (legDistance - 5)) {
                    leg++;
                    return snapToRoute(location);
                }
            }
        }

        // Detect off route
        double distanceToRoute = location.distanceTo(snappedLocation);
        if (BaseCoreConstants.DEBUG) BaseCoreConstants.LOGGER.finest("Snapping => distance to route: " + distanceToRoute);
        // The limit comes from the profile's travel mode. In a simulation the fix is never flagged
        // off route here.
        if (!(distanceToRoute < ProfileOptions.getInstance().offRouteDistances.get(ProfileOptions.getInstance().travelType.mode()).intValue()) &&
                settings.navigationType != NavigationType.Simulation) {
            offRoute = true;
            return null;
        }
        updateSnapDistance(routePoint);

        return snappedLocation;
    }

    /**
     * Entry point. After an off-route result, or at the start of a simulation, leg is first reset
     * by a nearest-point search; the fix is then snapped.
     */
    public final Location snap(Location location)
    {
        RouteBuilder settings = this.navigator.settings;
        // After going off-route previously, or at the start of a simulation
        if (this.offRoute ||
        (settings.navigationType == NavigationType.Simulation && this.snappedDistance == 0))
        {
            // The search starts at 0 in simulation or before progress, otherwise at the
            // navigator's previous waypoint index, and ends at getLegLimit().
            int pointIndex = RouteUtils.findNearestRoutePoint(this.navigator.route, location,
                    settings.navigationType == NavigationType.Simulation || !(this.snappedDistance > 0) ? 0 : this.navigator.previousWaypointIndex(true),
                    getLegLimit(),
                    settings.navigationType == NavigationType.RealTime, settings.voiceEnabled);
            if (BaseCoreConstants.DEBUG) BaseCoreConstants.LOGGER.finest("Snapping => snapped leg: " + pointIndex);

            // Integer.MIN_VALUE is the search's no-match value, which is treated as off route.
            if (pointIndex == Integer.MIN_VALUE)
            {
                this.offRoute = true;
                return null;
            }

            this.leg = pointIndex;
        }

        return snapToRoute(location);
    }

    /**
     * Sums the leg distances of all points before leg, then adds the distance from routePoint to
     * the snap. For example, legs of 100.0 m and 50.5 m with leg 2 and a snap 20.2 m in give
     * 170.7, stored as 171. A null snap adds nothing.
     */
    public final void updateSnapDistance(RoutePoint routePoint)
    {
        double distance = 0;
        List<RoutePoint> points = this.navigator.route.getRoutePoints();
        for (int i = 0; i < this.leg; i++) {
            distance += points.get(i).getLegDistance();
        }

        if (this.snappedLocation != null) {
            Location routeLoc = routePoint.getLocation();
            distance += routeLoc.distanceTo(this.snappedLocation);
        }
        this.snappedDistance = Math.ceil(distance);
    }
}
