/*
 * Turns navigation progress into spoken-announcement events for turns, arrival, waypoints,
 * favorites and points of interest. A caller installs a route with setRoute. While mode is 2, the
 * caller pushes the remaining distance, the current polyline index and fresh favorite and POI
 * distances through the update methods, which call the matching listener with at most one command
 * per update and kind. Every int position or distance field uses Integer.MIN_VALUE to mean "not
 * known yet", and setRoute puts them all back to it. Each announcement kind remembers its last
 * command and target so that an identical repeat is dropped. The route and location fields must be
 * set before the update methods run, because those methods use them without null checks.
 */
package unnamed;

import android.location.Location;

import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.MathUtils;
import com.daltelin.core.ProfileOptions;
import com.daltelin.navigation.model.AnnouncementTime;
import com.daltelin.navigation.model.AudibleFavoriteCommand;
import com.daltelin.navigation.model.AudiblePoiCommand;
import com.daltelin.navigation.model.AudibleTurnCommand;
import com.daltelin.navigation.model.DirectionVoiceCommandListener;
import com.daltelin.navigation.model.DistanceCommand;
import com.daltelin.navigation.model.DistanceListener;
import com.daltelin.navigation.model.FavoriteVoiceCommandListener;
import com.daltelin.navigation.model.NavTickListener;
import com.daltelin.navigation.model.OffRouteListener;
import com.daltelin.navigation.model.PoiVoiceCommandListener;
import com.daltelin.navigation.model.Route;
import com.daltelin.navigation.model.RouteFavorite;
import com.daltelin.navigation.model.RouteInstruction;
import com.daltelin.navigation.model.RoutePoi;
import com.daltelin.navigation.model.VoiceStreetType;
import com.daltelin.navigation.model.WayPointListener;
import com.daltelin.rest.model.Maneuver;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;

/**
 * Updates commands to be spoken, depending on distance travelled and location.
 */
public final class VoiceAnnouncer {
    /**
     * The voice, distance and waypoint listeners below are checked for null before use, so leaving
     * one null silences that kind of announcement; offRouteListener and navTickListener are not
     * read in this class.
     */
    public OffRouteListener offRouteListener;
    public WayPointListener wayPointListener;
    public PoiVoiceCommandListener poiVoiceListener;
    public FavoriteVoiceCommandListener favoriteVoiceListener;
    public DistanceListener distanceListener;
    public DirectionVoiceCommandListener directionVoiceListener;
    public NavTickListener navTickListener;
    /**
     * Each registry keeps lastCommand and lastTarget for one announcement kind, and those two
     * values decide whether a new command is an exact repeat; setRoute clears them.
     */
    public final BackendFactoryRegistry poiCommands, favoriteCommands, distanceCommands;
    /**
     * Stores the last turn command of each announcement slot: clipEnvelope for arrival,
     * ringClipper for fixed steps, lineLimiter for turn-now, pendingA for after-a-long-leg and
     * segments for the normal announcement. All slots share one last target in pendingB, so a
     * command in any slot changes the repeat check of the others.
     */
    public final SegmentCollector turnCommands;
    /**
     * updateDistance reads offRoute from here to stay silent while off the route; setRoute resets
     * leg, snapped location, snapped distance and offRoute.
     */
    public final RouteSnapper tickState;
    /**
     * Supplies the favorite count to watch (index), the enabled POI categories, the announcement
     * toggles and times, the timestamp used for speed look-ahead and the voice street type.
     */
    public final RouteBuilder settings;
    public boolean active, ready;
    // 2 during active navigation
    public int mode;
    /**
     * One flag per via of the current route, sized by setRoute and set by updatePolylineIndex when
     * a via is crossed.
     */
    public boolean[] passedWaypoints;
    public Maneuver maneuver;
    public Route route;
    public double[] lastPoint;
    /**
     * favoriteDistance and poiDistance are meters from the current location to the first favorite
     * or POI ahead. distanceTravelled holds the last value passed to updateDistance, so the next
     * call can tell whether the target came closer.
     */
    public int restStart, polylineIndex, previousPolylineIndex, instructionIndex, spareIndex, distanceTravelled,
            distanceToWaypoint, waypointDistance, favoriteDistance, poiDistance;
    public float speedBias;
    public Location location;
    /**
     * setActive(false) cancels this task with interruption.
     */
    public Future announcementTask;
    public ScheduledFuture scheduledTask;

    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();

    /**
     * All tracking values start at Integer.MIN_VALUE and mode at 3, so nothing is announced until
     * a route, a location and mode 2 are in place.
     */
    public VoiceAnnouncer(RouteBuilder settings) {
        active = false;
        ready = false;
        this.settings = settings;
        mode = 3;
        restStart = distanceTravelled = distanceToWaypoint = waypointDistance = polylineIndex = previousPolylineIndex =
                instructionIndex = spareIndex = favoriteDistance = poiDistance = Integer.MIN_VALUE;
        speedBias = 0f;
        favoriteCommands = new BackendFactoryRegistry(1, false);
        poiCommands = new BackendFactoryRegistry(2, false);
        turnCommands = new SegmentCollector();
        distanceCommands = new BackendFactoryRegistry(7, false);
        tickState = new RouteSnapper(this);
    }

    /**
     * Returns the distance along the route to the favorite that is index-th among those at or past
     * the current polyline index. It builds on the cached favoriteDistance (first favorite ahead),
     * so updateFavoriteDistance must have refreshed that value for the current position.
     */
    public final int favoriteDistanceAt(int index) {
        if (route.getFavorites().isEmpty()) {
            return Integer.MIN_VALUE;
        } else if (favoriteDistance == Integer.MIN_VALUE) {
            return Integer.MIN_VALUE;
        } else if (index == 0) {
            return favoriteDistance;
        }

        // Favorites behind the current polyline index are skipped. index1 becomes the polyline
        // index of the first favorite ahead and index2 the polyline index of the one at the
        // requested position.
        int index1 = Integer.MIN_VALUE, index2 = Integer.MIN_VALUE;
        int i = -1;
        for (RouteFavorite waypoint : route.getFavorites()) {
            if (waypoint.getMotherPolylineIndex() < polylineIndex) {
                continue;
            }

            i++;
            if (i == 0) {
                index1 = waypoint.getMotherPolylineIndex();
            } else if (i == index) {
                index2 = waypoint.getMotherPolylineIndex();
                break;
            }
        }

        // If fewer than index+1 favorites lie ahead, index2 stays unset and the sentinel is
        // returned.
        if (index1 != Integer.MIN_VALUE && index2 != Integer.MIN_VALUE) {
            int d = favoriteDistance;
            // Adds the segment lengths between the two favorites; e.g. favoriteDistance 250 with
            // segments 10..12 of 40, 30 and 20 m gives 340.
            for (int j = index1; j < index2; j++) {
                d += route.getRouteSegmentLengths()[j];
            }
            return d;
        }

        return Integer.MIN_VALUE;
    }

    /**
     * Same calculation as favoriteDistanceAt, over points of interest and the cached poiDistance.
     */
    public final int poiDistanceAt(int index) {
        if (route.getPointsOfInterest().isEmpty()) {
            return Integer.MIN_VALUE;
        } else if (poiDistance == Integer.MIN_VALUE) {
            return Integer.MIN_VALUE;
        } else if (index == 0) {
            return poiDistance;
        }

        int index1 = Integer.MIN_VALUE, index2 = Integer.MIN_VALUE;
        int i = -1;
        for (RoutePoi waypoint : route.getPointsOfInterest()) {
            if (waypoint.getMotherPolylineIndex() < polylineIndex) {
                continue;
            }

            i++;
            if (i == 0) {
                index1 = waypoint.getMotherPolylineIndex();
            } else if (i == index) {
                index2 = waypoint.getMotherPolylineIndex();
                break;
            }
        }

        if (index1 != Integer.MIN_VALUE && index2 != Integer.MIN_VALUE) {
            int d = poiDistance;
            for (int j = index1; j < index2; j++) {
                d += route.getRouteSegmentLengths()[j];
            }
            return d;
        }

        return Integer.MIN_VALUE;
    }

    /**
     * Distance to the index-th waypoint of the chosen list: the straight-line distance from the
     * location to the current polyline vertex, plus the segment lengths from that vertex up to the
     * waypoint's first polyline index.
     */
    public final int waypointDistanceAt(boolean isVia, int index) {
        List<RouteInstruction> vias = route.getWaypoints(isVia);
        // The last entry uses the cached waypointDistance instead of a fresh sum.
        if (index == vias.size() - 1) {
            return waypointDistance;
        } else if (polylineIndex == Integer.MIN_VALUE) {
            return 0;
        }

        // location must be non-null here; it is dereferenced directly.
        double[] pt = route.getPolyline().get(polylineIndex);
        int d = (int) Math.round(BaseCoreConstants.DISTANCE_CALC.calcDist(location.getLatitude(),
                location.getLongitude(), pt[0], pt[1]));
        int end = vias.get(index).getFirstMotherPolylineIndex();
        for (int i = polylineIndex; i < end; i++) {
            d += route.getRouteSegmentLengths()[i];
        }

        return d;
    }

    /**
     * Returns the index-th favorite at or past the current polyline index, or null when fewer lie
     * ahead; index 0 is the nearest one ahead in list order.
     */
    public final RouteFavorite favoriteAt(int index) {
        int i = -1;
        for (RouteFavorite point : route.getFavorites()) {
            if (point.getMotherPolylineIndex() < polylineIndex) {
                continue;
            }

            if (++i == index) {
                return point;
            }
        }

        return null;
    }

    /**
     * Same as favoriteAt, over points of interest.
     */
    public final RoutePoi poiAt(int index) {
        int i = -1;
        for (RoutePoi point : route.getPointsOfInterest()) {
            if (point.getMotherPolylineIndex() < polylineIndex) {
                continue;
            }

            if (++i == index) {
                return point;
            }
        }

        return null;
    }

    /**
     * The parameter shadows the field: this finds the first waypoint whose first polyline index is
     * at or beyond the given index, falling back to the route's destination instruction.
     */
    public final RouteInstruction waypointAt(boolean isVia, int polylineIndex) {
        List<RouteInstruction> vias = route.getWaypoints(isVia);
        for (RouteInstruction via : vias) {
            if (via.getFirstMotherPolylineIndex() >= polylineIndex) {
                return via;
            }
        }

        return route.getDestinationRouteInstruction();
    }

    /**
     * List position of the same waypoint waypointAt finds; when none qualifies it returns the last
     * position, which is -1 for an empty list.
     */
    public final int waypointIndexAt(boolean isVia, int polylineIndex) {
        List<RouteInstruction> vias = route.getWaypoints(isVia);
        for (int i = 0; i < vias.size(); i++) {
            if (vias.get(i).getFirstMotherPolylineIndex() >= polylineIndex) {
                return i;
            }
        }

        return vias.size() - 1;
    }

    /**
     * Polyline index of the waypoint waypointAt would return, with the destination's index as
     * fallback.
     */
    public final int waypointPolylineIndexAt(boolean isVia, int polylineIndex) {
        List<RouteInstruction> vias = route.getWaypoints(isVia);
        for (RouteInstruction via : vias) {
            if (via.getFirstMotherPolylineIndex() >= polylineIndex) {
                return via.getFirstMotherPolylineIndex();
            }
        }

        return route.getDestinationRouteInstruction().getFirstMotherPolylineIndex();
    }

    /**
     * Searches backwards for the last waypoint starting before the current polyline index and
     * returns that waypoint's polyline index, not its list position; 0 when none lies behind.
     */
    public final int previousWaypointIndex(boolean isVia) {
        int polylineIndex = this.polylineIndex;
        List<RouteInstruction> vias = route.getWaypoints(isVia);
        for (int i = vias.size() - 1; i >= 0; i--) {
            RouteInstruction via = vias.get(i);
            if (via.getFirstMotherPolylineIndex() < polylineIndex) {
                return via.getFirstMotherPolylineIndex();
            }
        }

        return 0;
    }

    /**
     * For the last waypoint the route's own remaining-time estimate is used. Any other waypoint
     * gets a share of the total duration in proportion to its distance.
     */
    public final int estimatedSecondsTo(boolean isVia, int index) {
        int lastIndex = route.getWaypoints(isVia).size() - 1;
        if (index == lastIndex) {
            // Remaining time to the destination
            if (route == null) {
                return Integer.MIN_VALUE;
            }
            return route.getEstimatedRestSeconds(restStart, distanceTravelled);
        }
        // Otherwise estimate proportionally to the route's distance
        float duration = route.getDurationSeconds();
        // e.g. 2000 m to the waypoint on a 10000 m route lasting 1200 s gives 2000 / 10000 * 1200
        // = 240 s; float division keeps the fraction before the cast truncates.
        return (int) ((float) waypointDistanceAt(isVia, index) / route.getDistanceMeters() * duration);
    }

    /**
     * Update distance to favorites on the route during active navigation.
     */
    public final void updateFavoriteDistance() {
        // With no favorites, or none to watch, the cached distance is cleared so
        // favoriteDistanceAt returns the sentinel.
        if (route.getFavorites().isEmpty()) {
            favoriteDistance = Integer.MIN_VALUE;
            return;
        }

        if (settings.index == 0) {
            favoriteDistance = Integer.MIN_VALUE;
            return;
        }

        if (mode != 2) {
            return;
        }

        // Distances are snapshotted before favoriteDistance is overwritten below.
        // favoriteDistanceAt derives from that field, so after the recomputation it would only
        // return the new values.
        int[] points = new int[settings.index];
        if (favoriteVoiceListener != null) {
            // Distances before this update
            for (int i = 0; i < settings.index; i++) {
                points[i] = favoriteDistanceAt(i);
            }
        }

        RouteFavorite point = favoriteAt(0);
        if (point == null) {
            favoriteDistance = Integer.MIN_VALUE;
            return;
        }

        {
            // Recomputes the distance to the nearest favorite ahead: straight line to the current
            // polyline vertex plus the segment lengths up to the favorite's polyline index.
            double[] pt = route.getPolyline().get(polylineIndex);
            favoriteDistance = (int) Math.round(BaseCoreConstants.DISTANCE_CALC.calcDist(location.getLatitude(),
                    location.getLongitude(), pt[0], pt[1]));
            for (int i = polylineIndex; i < point.getMotherPolylineIndex(); i++) {
                favoriteDistance += route.getRouteSegmentLengths()[i];
            }
        }

        if (favoriteVoiceListener != null) {
            // Without a GPS speed the look-ahead below is skipped, because speed 0 never exceeds
            // the threshold.
            float speed = location.hasSpeed() ? location.getSpeed() : 0f;
            for (int i = 0; i < settings.index; i++) {
                point = favoriteAt(i);
                if (point == null) {
                    return;
                }

                // See if we just passed a favorite, and want to announce it
                AudibleFavoriteCommand cmd = null;
                int d0 = points[i];
                int d1 = favoriteDistanceAt(i);
                // A larger previous distance means the favorite came closer since the last update;
                // otherwise no command is built.
                if (d0 > d1) {
                    float f = d1;
                    float minSpeed = ProfileOptions.getInstance().speedThresholds
                            .get(ProfileOptions.getInstance().travelType.mode()).floatValue();
                    if (settings.announcementsEnabled && speed > minSpeed) {
                        float dt = settings.timestamp / 1000f;
                        // Shifts the distance forward by the ground covered in 2 s plus the
                        // timestamp scaled by 1/1000. e.g. 300 m at 10 m/s with timestamp 1500
                        // gives 300 - 20 - 15 = 265 m, never below 0.
                        f = Math.max(0f, f - 2f * speed - dt * speed);
                    }

                    int distance;
                    // With no earlier distance there is nothing to compare, so the first update
                    // never announces.
                    if (d0 == Integer.MIN_VALUE) {
                        distance = Integer.MIN_VALUE;
                    } else {
                        // The alarm distance comes either from Thresholds or from the
                        // per-travel-mode favorite alarm setting. MathUtils.inBounds then decides
                        // from the anticipated and previous distances whether this update crosses
                        // it.
                        if (ProfileOptions.getInstance().calculateDistance) {
                            distance = Thresholds.distanceThreshold(60f, true);
                        } else {
                            distance = ProfileOptions.getInstance().distancesAlarmFavorite
                                    .get(ProfileOptions.getInstance().travelType.mode()).intValue();
                        }
                        if (!MathUtils.inBounds((int) f, distance, d0)) {
                            distance = Integer.MIN_VALUE;
                        }
                    }

                    if (distance != Integer.MIN_VALUE) {
                        cmd = new AudibleFavoriteCommand(distance, point);
                        // Skip a repeat of the last command for the same target
                        AudibleFavoriteCommand lastCommand = (AudibleFavoriteCommand) favoriteCommands.lastCommand;
                        // A command counts as a repeat only when both it and its favorite equal
                        // the stored ones. The stored pair is updated in either case.
                        boolean repeated = lastCommand != null && lastCommand.equals(cmd)
                                && favoriteCommands.lastTarget != null
                                && ((RouteFavorite) favoriteCommands.lastTarget).equals(point);
                        favoriteCommands.lastCommand = cmd;
                        favoriteCommands.lastTarget = point;
                        if (repeated) {
                            cmd = null;
                        }
                    }
                }

                if (cmd != null) {
                    // Announce only one favorite at a time, in order of distance
                    favoriteVoiceListener.onReceiveAudibleFavoriteCommand(cmd);
                    return;
                }
            }
        }
    }

    /**
     * Update distance to points-of-interest on the route during active navigation.
     */
    public final void updatePoiDistance() {
        if (route.getPointsOfInterest().isEmpty()) {
            poiDistance = Integer.MIN_VALUE;
            return;
        }

        // With no POI categories configured there is nothing to announce, so the cached distance
        // is cleared.
        if (settings.routeDetailsByType.isEmpty()) {
            poiDistance = Integer.MIN_VALUE;
            return;
        }

        // Any enabled category is enough
        for (int category : (Collection<Integer>) settings.routeDetailsByType.values()) {
            // Non-positive values count as disabled categories and are skipped.
            if (category <= 0) {
                continue;
            }

            // Every path through this body ends in a return, so it runs at most once, for the
            // first positive category.
            if (mode != 2) {
                return;
            }

            // Sized to all POIs of the route; positions past those still ahead hold the sentinel
            // from poiDistanceAt.
            int[] points = new int[route.getPointsOfInterest().size()];
            if (poiVoiceListener != null) {
                // Distances before this update
                for (int i = 0; i < route.getPointsOfInterest().size(); i++) {
                    points[i] = poiDistanceAt(i);
                }
            }

            RoutePoi point = poiAt(0);
            if (point == null) {
                poiDistance = Integer.MIN_VALUE;
                return;
            }

            {
                // Same recomputation as for favorites, measured to the nearest POI ahead.
                double[] pt = route.getPolyline().get(polylineIndex);
                poiDistance = (int) Math.round(BaseCoreConstants.DISTANCE_CALC.calcDist(location.getLatitude(),
                        location.getLongitude(), pt[0], pt[1]));
                for (int i = polylineIndex; i < point.getMotherPolylineIndex(); i++) {
                    poiDistance += route.getRouteSegmentLengths()[i];
                }
            }

            if (poiVoiceListener != null) {
                float speed = location.hasSpeed() ? location.getSpeed() : 0f;
                for (int i = 0; i < route.getPointsOfInterest().size(); i++) {
                    point = poiAt(i);
                    if (point == null) {
                        return;
                    }

                    // See if we just passed a point-of-interest, and want to announce it
                    AudiblePoiCommand cmd = null;
                    int d0 = points[i];
                    int d1 = poiDistanceAt(i);
                    // Same approach test, look-ahead and alarm-distance choice as for favorites,
                    // but using the POI alarm setting.
                    if (d0 > d1) {
                        float f = d1;
                        float minSpeed = ProfileOptions.getInstance().speedThresholds
                                .get(ProfileOptions.getInstance().travelType.mode()).floatValue();
                        if (settings.announcementsEnabled && speed > minSpeed) {
                            float dt = settings.timestamp / 1000f;
                            f = Math.max(0f, f - 2f * speed - dt * speed);
                        }

                        int d;
                        if (d0 == Integer.MIN_VALUE) {
                            d = Integer.MIN_VALUE;
                        } else {
                            if (ProfileOptions.getInstance().calculateDistance) {
                                d = Thresholds.distanceThreshold(60f, true);
                            } else {
                                d = ProfileOptions.getInstance().distancesAlarmPoi
                                        .get(ProfileOptions.getInstance().travelType.mode()).intValue();
                            }
                            if (!MathUtils.inBounds((int) f, d, d0)) {
                                d = Integer.MIN_VALUE;
                            }
                        }

                        if (d != Integer.MIN_VALUE) {
                            cmd = new AudiblePoiCommand(d, point);
                            // Skip a repeat of the last command for the same target
                            AudiblePoiCommand lastCommand = (AudiblePoiCommand) poiCommands.lastCommand;
                            // Same repeat rule as for favorites, keyed on the POI.
                            boolean repeated = lastCommand != null && lastCommand.equals(cmd)
                                    && poiCommands.lastTarget != null
                                    && ((RoutePoi) poiCommands.lastTarget).equals(point);
                            poiCommands.lastCommand = cmd;
                            poiCommands.lastTarget = point;
                            if (repeated) {
                                cmd = null;
                            }
                        }
                    }

                    if (cmd != null) {
                        // Announce only one point at a time, in order of distance
                        poiVoiceListener.onReceiveAudiblePoiCommand(cmd);
                        return;
                    }
                }
            }
            // Reached only after the first enabled category has been handled.
            return;
        }

        // No category was positive, so no POI distance is kept.
        poiDistance = Integer.MIN_VALUE;
    }

    /**
     * Handle distance during active navigation.
     */
    public final void updateDistance(int distance) {
        if (mode != 2) {
            return;
        }

        // The new distance is stored before the comparison, so the next call compares against this
        // one even when this call returns early.
        int prevDistance = distanceTravelled;
        distanceTravelled = distance;
        // Announcements are only considered while the remaining distance shrinks.
        if (prevDistance <= distance) {
            // Not getting closer
            return;
        } else if (tickState.offRoute) {
            return;
        }

        int distance0;
        float speed;

        // instructionIndex must already point at a valid instruction; setRoute leaves it at the
        // sentinel.
        List<RouteInstruction> instructions = route.getRouteInstructions(false);
        RouteInstruction instruction = instructions.get(instructionIndex);
        speed = location.hasSpeed() ? location.getSpeed() : 0f;

        if (distanceListener != null) {
            DistanceCommand cmd = null;
            // distanceToWaypoint is read here but not written in this class.
            int value = distanceToWaypoint;
            if (prevDistance <= distance) {
                // Carry on
            } else {
                float f = distance;
                float minSpeed = ProfileOptions.getInstance().speedThresholds
                        .get(ProfileOptions.getInstance().travelType.mode()).floatValue();
                if (settings.announcementsEnabled && speed > minSpeed) {
                    float dt = settings.timestamp / 1000f;
                    f = Math.max(0f, f - 2 * speed - dt * speed);
                }

                // Under the turn-in distance the command carries only that distance. Otherwise,
                // while distanceToWaypoint is beyond the turn-now distance, it carries only the
                // turn-now distance.
                if ((int) f < Thresholds.turnInDistance()) {
                    cmd = new DistanceCommand(Integer.MIN_VALUE, Thresholds.turnInDistance());
                } else if (value > Thresholds.turnNowDistance(false)) {
                    cmd = new DistanceCommand(Thresholds.turnNowDistance(false), Integer.MIN_VALUE);
                }

                if (cmd != null) {
                    // Skip a repeat of the last command for the same instruction
                    DistanceCommand lastCommand = (DistanceCommand) distanceCommands.lastCommand;
                    // Repeat rule for distance commands, keyed on the current instruction.
                    boolean repeated = lastCommand != null && lastCommand.equals(cmd)
                            && distanceCommands.lastTarget != null
                            && ((RouteInstruction) distanceCommands.lastTarget).equals(instruction);
                    distanceCommands.lastCommand = cmd;
                    distanceCommands.lastTarget = instruction;
                    if (repeated) {
                        cmd = null;
                    }
                }
            }

            if (cmd != null) {
                distanceListener.onReceiveDistanceCommand(cmd);
            }
        }

        // Announce the final waypoint?
        if (wayPointListener != null && instructionIndex == instructions.size() - 1) {
            AudibleTurnCommand cmd = null;
            if (prevDistance <= distance) {
                // Carry on
            } else {
                float f = distance;
                float minSpeed = ProfileOptions.getInstance().speedThresholds
                        .get(ProfileOptions.getInstance().travelType.mode()).floatValue();
                if (settings.announcementsEnabled && speed > minSpeed) {
                    float dt = settings.timestamp / 1000f;
                    f = Math.max(0f, f - 2 * speed - dt * speed);
                }
                int d = (int) f;

                int d1;
                // The arrival distance comes from Thresholds or from the per-travel-mode arrive
                // setting. Once the anticipated distance falls below it, the arrival command is
                // built.
                if (ProfileOptions.getInstance().calculateDistance) {
                    d1 = Thresholds.distanceThreshold(5f, true);
                } else {
                    d1 = ProfileOptions.getInstance().distancesArrive
                            .get(ProfileOptions.getInstance().travelType.mode()).intValue();
                }
                if (d >= d1) {
                    distance0 = Integer.MIN_VALUE;
                } else {
                    distance0 = d1;
                }

                if (distance0 != Integer.MIN_VALUE) {
                    cmd = new AudibleTurnCommand(instruction.getTurnText(
                            settings.voiceStreetType != VoiceStreetType.Off), instruction.getManeuver());
                    // Skip a repeat of the last command for the same instruction
                    AudibleTurnCommand lastCommand = (AudibleTurnCommand) turnCommands.clipEnvelope;
                    // Same repeat rule as elsewhere. The command is kept in clipEnvelope, but the
                    // target goes into the shared pendingB.
                    boolean repeated = lastCommand != null && lastCommand.equals(cmd)
                            && turnCommands.pendingB != null
                            && ((RouteInstruction) turnCommands.pendingB).equals(instruction);
                    turnCommands.clipEnvelope = cmd;
                    turnCommands.pendingB = instruction;
                    if (repeated) {
                        cmd = null;
                    }
                }
            }

            if (cmd != null) {
                // Arrival replaces turn announcements: the listener is told the target is reached,
                // and the method returns before the turn slots are checked.
                wayPointListener.onTargetReached();
                return;
            }
        }

        if (directionVoiceListener == null) {
            return;
        }

        // The configured announcement times decide which of the turn-now, after-leg and prepare
        // slots below may fire.
        HashSet announcementTimes = settings.announcementTimes;
        AudibleTurnCommand cmd = null;
        // Announce the distance in fixed steps
        if (settings.resetPending) {
            if (prevDistance <= distance) {
                // Carry on
            } else {
                float f = distance;
                float minSpeed = ProfileOptions.getInstance().speedThresholds
                        .get(ProfileOptions.getInstance().travelType.mode()).floatValue();
                if (settings.announcementsEnabled && speed > minSpeed) {
                    float dt = settings.timestamp / 1000f;
                    f = Math.max(0f, f - 2 * speed - dt * speed);
                }
                int d = (int) f;

                int threshold = Thresholds.minimumDistance();
                // With no previous distance, the current anticipated distance itself is announced
                // if announcements are enabled and it exceeds the minimum step.
                if (prevDistance == Integer.MIN_VALUE) {
                    if (settings.enabled && d > threshold) {
                        distance0 = d;
                    } else {
                        distance0 = Integer.MIN_VALUE;
                    }
                } else if (prevDistance >= threshold) {
                    // Rounds the previous distance down to a whole step; e.g. step 500 and
                    // previous 1320 gives 1000, announced when inBounds accepts 1000 between the
                    // new and previous distances.
                    int candidate = threshold * (prevDistance / threshold);
                    if (MathUtils.inBounds(d, candidate, prevDistance)) {
                        distance0 = candidate;
                    } else {
                        distance0 = Integer.MIN_VALUE;
                    }
                } else {
                    distance0 = Integer.MIN_VALUE;
                }

                if (distance0 != Integer.MIN_VALUE) {
                    cmd = new AudibleTurnCommand(distance0, instruction.getManeuver());
                    // Skip a repeat of the last command for the same instruction
                    AudibleTurnCommand lastCommand = (AudibleTurnCommand) turnCommands.ringClipper;
                    boolean repeated = lastCommand != null && lastCommand.equals(cmd)
                            && turnCommands.pendingB != null
                            && ((RouteInstruction) turnCommands.pendingB).equals(instruction);
                    turnCommands.ringClipper = cmd;
                    turnCommands.pendingB = instruction;
                    if (repeated) {
                        cmd = null;
                    }
                } else {
                    cmd = null;
                }
            }

            if (cmd != null) {
                directionVoiceListener.onReceiveAudibleTurnCommand(cmd);
                return;
            }
        }

        // The last instruction is excluded because arrival handles it above.
        if (announcementTimes.contains(AnnouncementTime.TurnNow) &&
                instructionIndex < instructions.size() - 1) {
            cmd = null;
            if (prevDistance > distance) {
                float f = distance;
                float minSpeed = ProfileOptions.getInstance().speedThresholds
                        .get(ProfileOptions.getInstance().travelType.mode()).floatValue();
                if (settings.announcementsEnabled && speed > minSpeed) {
                    float dt = settings.timestamp / 1000f;
                    f = Math.max(0f, f - 2 * speed - dt * speed);
                }
                int d = (int) f;

                // Once the anticipated distance drops under the turn-now distance, the spoken turn
                // text is sent.
                int turnNowDistance = Thresholds.turnNowDistance(true);
                if (d >= turnNowDistance) {
                    distance0 = Integer.MIN_VALUE;
                } else {
                    distance0 = turnNowDistance;
                }

                if (distance0 != Integer.MIN_VALUE) {
                    cmd = new AudibleTurnCommand(instruction.getTurnText(
                            settings.voiceStreetType != VoiceStreetType.Off), instruction.getManeuver());
                    // Skip a repeat of the last command for the same instruction
                    AudibleTurnCommand lastCommand = (AudibleTurnCommand) turnCommands.lineLimiter;
                    boolean repeated = lastCommand != null && lastCommand.equals(cmd)
                            && turnCommands.pendingB != null
                            && ((RouteInstruction) turnCommands.pendingB).equals(instruction);
                    turnCommands.lineLimiter = cmd;
                    turnCommands.pendingB = instruction;
                    if (repeated) {
                        cmd = null;
                    }
                }
            }

            if (cmd != null) {
                directionVoiceListener.onReceiveAudibleTurnCommand(cmd);
                return;
            }
        }

        // Announce the coming turn after a long previous leg
        if (announcementTimes.contains(AnnouncementTime.After) && instructionIndex > 1) {
            RouteInstruction previous = instructions.get(instructionIndex - 1);
            cmd = null;
            if (prevDistance <= distance) {
                distance0 = Integer.MIN_VALUE;
            } else {
                // Speed is not applied to this announcement
                float minSpeed = ProfileOptions.getInstance().speedThresholds
                        .get(ProfileOptions.getInstance().travelType.mode()).floatValue();
                // The raw distance is used here, with no speed look-ahead.
                int d = (int) (float) distance;

                int lengthMeters = previous.getLengthMeters();
                int longPrepareDistance = Thresholds.longPrepareDistance();
                int remains;
                // Legs shorter than the prepare plus long-prepare distances are too short for this
                // announcement.
                if (lengthMeters < Thresholds.prepareDistance() + longPrepareDistance) {
                    distance0 = Integer.MIN_VALUE;
                } else {
                    // Target distance is the leg length less the turn-now distance; e.g. a 3000 m
                    // leg with 20 m turn-now gives 2980.
                    remains = Math.abs(lengthMeters - Thresholds.turnNowDistance(false));
                    if (MathUtils.inBounds(d, remains, prevDistance)) {
                        int threshold = Thresholds.minimumDistance();
                        // Suppressed when the previous distance rounded down to a step lies within
                        // the prepare distance of the target, because the fixed-step announcement
                        // would say nearly the same thing.
                        if (Math.abs(prevDistance / threshold * threshold - remains) < Thresholds.prepareDistance()) {
                            distance0 = Integer.MIN_VALUE;
                        } else {
                            distance0 = remains;
                        }
                    } else {
                        distance0 = Integer.MIN_VALUE;
                    }
                }

                if (distance0 != Integer.MIN_VALUE) {
                    // Turn text is included only once the distance is at or under the minimum
                    // step; farther out only the distance and maneuver are given.
                    cmd = new AudibleTurnCommand(distance0,
                            distance0 <= Thresholds.minimumDistance() ?
                                    instruction.getTurnText(
                                            settings.voiceStreetType == VoiceStreetType.Normal) : null,
                            instruction.getManeuver());
                    // Skip a repeat of the last command for the same instruction
                    AudibleTurnCommand lastCommand = (AudibleTurnCommand) turnCommands.pendingA;
                    boolean repeated = lastCommand != null && lastCommand.equals(cmd)
                            && turnCommands.pendingB != null
                            && ((RouteInstruction) turnCommands.pendingB).equals(instruction);
                    turnCommands.pendingA = cmd;
                    turnCommands.pendingB = instruction;
                    if (repeated) {
                        cmd = null;
                    }
                } else {
                    cmd = null;
                }
            }

            if (cmd != null) {
                directionVoiceListener.onReceiveAudibleTurnCommand(cmd);
                return;
            }
        }

        // Normally announce the next turn
        RouteInstruction next = null;
        if (instructionIndex + 1 < instructions.size()) {
            next = instructions.get(instructionIndex + 1);
        }

        cmd = null;
        float f = distance;
        if (prevDistance <= distance) {
            distance0 = Integer.MIN_VALUE;
        } else {
            float minSpeed = ProfileOptions.getInstance().speedThresholds
                    .get(ProfileOptions.getInstance().travelType.mode()).floatValue();
            if (settings.announcementsEnabled && speed > minSpeed) {
                float dt = settings.timestamp / 1000f;
                f = Math.max(0f, f - 2 * speed - dt * speed);
            }
            int d = (int) f;
            // With no previous distance the anticipated distance itself is announced when enabled.
            // Otherwise the long-prepare, prepare and turn-in stages are tried in that order, and
            // only the first one crossed is used.
            if (prevDistance == Integer.MIN_VALUE) {
                if (settings.enabled) {
                    distance0 = d;
                } else {
                    distance0 = Integer.MIN_VALUE;
                }
            } else if (announcementTimes.contains(AnnouncementTime.LongPrepareToTurnIn) &&
                    MathUtils.inBounds(d, Thresholds.longPrepareDistance(), prevDistance)) {
                distance0 = Thresholds.longPrepareDistance();
            } else if (announcementTimes.contains(AnnouncementTime.PrepareToTurnIn) &&
                    MathUtils.inBounds(d, Thresholds.prepareDistance(), prevDistance)) {
                distance0 = Thresholds.prepareDistance();
            } else if (announcementTimes.contains(AnnouncementTime.TurnIn) &&
                    MathUtils.inBounds(d, Thresholds.turnInDistance(), prevDistance)) {
                distance0 = Thresholds.turnInDistance();
            } else {
                distance0 = Integer.MIN_VALUE;
            }
        }

        if (distance0 != Integer.MIN_VALUE) {
            cmd = new AudibleTurnCommand(distance0,
                    instruction.getTurnText(settings.voiceStreetType == VoiceStreetType.Normal),
                    instruction.getManeuver());

            // Chain the following turn when the current leg is short
            if (next != null && instruction.getLengthMeters() < Thresholds.turnInDistance() && f < Thresholds.prepareDistance()) {
                int lengthMeters = instruction.getLengthMeters();
                // A leg shorter than the turn-now distance is given no distance, so the chained
                // turn is spoken without one.
                int d = lengthMeters < Thresholds.turnNowDistance(false) ? Integer.MIN_VALUE : lengthMeters;
                cmd.setThenCommand(new AudibleTurnCommand(d,
                        next.getTurnText(settings.voiceStreetType == VoiceStreetType.Normal), next.getManeuver()));
            }

            // Skip a repeat of the last command for the same instruction
            AudibleTurnCommand lastCommand = (AudibleTurnCommand) turnCommands.segments;
            // Repeat rule for the normal announcement, stored in segments with the shared pendingB
            // target.
            boolean repeated = lastCommand != null && lastCommand.equals(cmd)
                    && turnCommands.pendingB != null
                    && ((RouteInstruction) turnCommands.pendingB).equals(instruction);
            turnCommands.segments = cmd;
            turnCommands.pendingB = instruction;
            if (repeated) {
                cmd = null;
            }
        }

        if (cmd != null) {
            directionVoiceListener.onReceiveAudibleTurnCommand(cmd);
        }
    }

    /**
     * Handle polyline index during active navigation.
     */
    public final void updatePolylineIndex(int polylineIndex) {
        if (mode != 2) {
            return;
        }

        // The old index is saved in previousPolylineIndex even when it turns out unchanged.
        int prevIndex = previousPolylineIndex = this.polylineIndex;
        this.polylineIndex = polylineIndex;
        if (prevIndex == polylineIndex) {
            // Unchanged
            return;
        } else if (wayPointListener == null) {
            return;
        }

        // See if we've just passed any waypoint(s)
        List<RouteInstruction> waypoints = route.getRouteInstructions(false);
        // n counts all instructions; k counts only waypoint instructions and indexes
        // passedWaypoints.
        int n = waypoints.size();
        int k = 0;
        boolean log = false, freeFlow = false;
        for (int i = 0; i < n; i++) {
            RouteInstruction waypoint = waypoints.get(i);
            if (waypoint.isWaypoint()) {
                // A waypoint counts as passed when its first polyline index lies in [previous
                // index, new index); a jump of several vertices can pass more than one.
                if (prevIndex <= waypoint.getFirstMotherPolylineIndex() &&
                        waypoint.getFirstMotherPolylineIndex() < polylineIndex) {
                    // The last instruction is the destination: reaching it ends the scan and
                    // reports arrival instead of a waypoint pass.
                    if (i == n - 1) {
                        if (BaseCoreConstants.DEBUG) BaseCoreConstants.LOGGER.fine("Target reached");
                        log = freeFlow = true;
                        break;
                    } else if (!passedWaypoints[k]) {
                        // Report newly-passed waypoint
                        passedWaypoints[k] = true;
                        log = true;
                        if (BaseCoreConstants.DEBUG)
                            BaseCoreConstants.LOGGER.fine("Waypoint " + (k + 1) + " passed");
                    }
                }
            }

            // Incremented after the check so k matches the waypoint instruction just examined.
            if (waypoint.isWaypoint()) k++;
        }

        if (log) {
            List candidates = route.getVias();
            // Removal runs backwards, so removing one entry does not shift the indices still to be
            // checked.
            for (int i = candidates.size() - 1; i >= 0; i--) {
                if (passedWaypoints[i]) candidates.remove(i);
            }

            // Arrival takes precedence over any waypoints passed in the same update.
            if (freeFlow) {
                wayPointListener.onTargetReached();
            } else {
                wayPointListener.onWaypointPassed(candidates);
            }
        }
    }

    /**
     * Set the active state and reset the navigation mode.
     */
    public final void setActive(boolean active) {
        // Both activating and deactivating reset mode to 3, so updates stay silent until mode is
        // set to 2 again.
        this.active = active;
        mode = 3;

        // Deactivating cancels a pending announcement task and interrupts it if it is running.
        if (!active && announcementTask != null) {
            announcementTask.cancel(true);
        }
    }

    /**
     * Set the new route, supporting recalculation.
     */
    public final void setRoute(Route route) {
        // Accepts null; passedWaypoints then becomes an empty array.
        this.route = route;

        List vias = route != null ? route.getVias() : null;
        if (vias != null) {
            passedWaypoints = new boolean[vias.size()];
        } else {
            passedWaypoints = new boolean[0];
        }

        // All positions and distances go back to the sentinel, so the first updates on the new
        // route compare against nothing and announce nothing stale.
        restStart = polylineIndex = previousPolylineIndex = instructionIndex = spareIndex = distanceTravelled =
                distanceToWaypoint = waypointDistance = favoriteDistance = poiDistance = Integer.MIN_VALUE;
        speedBias = 0f;

        // Clearing the stored commands and targets lets the first announcement for each kind on
        // the new route be spoken even if it equals one from the old route.
        favoriteCommands.lastCommand = null;
        favoriteCommands.lastTarget = null;
        poiCommands.lastCommand = null;
        poiCommands.lastTarget = null;
        turnCommands.segments = null;
        turnCommands.pendingA = null;
        turnCommands.clipEnvelope = null;
        turnCommands.ringClipper = null;
        turnCommands.lineLimiter = null;
        turnCommands.pendingB = null;
        distanceCommands.lastCommand = null;
        distanceCommands.lastTarget = null;

        // Snapped position state is reset and offRoute cleared, so updateDistance is not silenced
        // by the old route's state.
        tickState.leg = 0;
        tickState.snappedLocation = null;
        tickState.offRoute = false;
        tickState.snappedDistance = 0;

        // The location is cleared, so a new one must be supplied before the update methods read
        // it.
        location = null;
        lastPoint = null;
    }
}
