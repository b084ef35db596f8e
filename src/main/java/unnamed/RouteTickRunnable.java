/*
 * Runs one step of route guidance for a shared VoiceAnnouncer, either as a tick (any type but 0)
 * or as the delayed off-route notice (type 0) that a tick schedules. A tick snaps the current
 * location to the route and switches the announcer's mode. It sets mode 1 after "Route missed" and
 * mode 2 after "Route resumed". In mode 2 it also recomputes the polyline indices, the next
 * instruction and its maneuver, and the remaining distances. Every tick ends by notifying the tick
 * listener and clearing ready, all through state held on the announcer.
 */
package unnamed;

import android.location.Location;

import com.daltelin.core.BaseCoreConstants;
import com.daltelin.navigation.model.NavTickListener;
import com.daltelin.navigation.model.NavigationType;
import com.daltelin.navigation.model.OffRouteListener;
import com.daltelin.navigation.model.RouteInstruction;

import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

public final class RouteTickRunnable implements Runnable {
    public final int type;
    public final VoiceAnnouncer navigator;

    public RouteTickRunnable(VoiceAnnouncer navigator, int type) {
        this.type = type;
        this.navigator = navigator;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.type;
        VoiceAnnouncer navigator = this.navigator;
        switch (i) {
            case 0:
                // onRouteMissed fires only if the announcer is still in mode 1 when the delay
                // ends, so a tick that resumed the route in the meantime suppresses it.
                if (navigator.mode == 1) {
                    navigator.offRouteListener.onRouteMissed();
                    return;
                }
                return;
            default:
                RouteBuilder ro = navigator.settings;
                RouteSnapper snap = navigator.tickState;
                try {
                    Location snapped = snap.snap(navigator.location);
                    // In RealTime navigation, an off-route snap is retried once and the second
                    // result replaces the first.
                    if (ro.navigationType == NavigationType.RealTime && snap.offRoute) {
                        snapped = snap.snap(navigator.location);
                    }
                    boolean offRoute = snap.offRoute;
                    OffRouteListener offRouteListener = navigator.offRouteListener;
                    if (offRoute) {
                        // Mode changes happen only when an off-route listener is set; without one
                        // the mode stays as it was.
                        if (offRouteListener != null && (navigator.mode == 2 || navigator.mode == 3)) {
                            navigator.mode = 1;
                            if (BaseCoreConstants.DEBUG) {
                                BaseCoreConstants.LOGGER.fine("Route missed");
                            }
                            Future<?> future = navigator.scheduledTask;
                            if (future != null) {
                                future.cancel(true);
                            }
                            // Any pending missed-route task is cancelled before a new one is
                            // scheduled. The delay is zero while speedBias is still 0.0, otherwise
                            // announceLimit seconds, so an excursion that ends sooner raises no
                            // onRouteMissed.
                            navigator.scheduledTask = navigator.scheduler.schedule(new RouteTickRunnable(navigator, 0), navigator.speedBias == 0.0F ? 0L : ro.announceLimit, TimeUnit.SECONDS);
                        }
                    } else if (offRouteListener != null && (navigator.mode == 1 || navigator.mode == 3)) {
                        navigator.mode = 2;
                        if (BaseCoreConstants.DEBUG) {
                            BaseCoreConstants.LOGGER.fine("Route resumed");
                        }
                        navigator.offRouteListener.onRouteResumed();
                    }
                    if (navigator.mode == 2) {
                        int nearestIndex;
                        List<double[]> polyline = navigator.route.getPolyline();
                        // An off-route snap moves modes 2 and 3 to 1 whenever a listener exists,
                        // so this branch runs only when offRouteListener is null. The nearest
                        // point is then searched from legStart up to the leg limit. legStart is
                        // the previous waypoint index outside Simulation when snappedDistance is
                        // positive, otherwise 0.
                        if (snap.offRoute) {
                            int legStart = 0;
                            Location location = navigator.location;
                            VoiceAnnouncer voiceAnnouncer = snap.navigator;
                            if (voiceAnnouncer.settings.navigationType != NavigationType.Simulation && snap.snappedDistance > 0.0) {
                                legStart = voiceAnnouncer.previousWaypointIndex(true);
                            }
                            nearestIndex = RouteUtils.findNearestRoutePoint(voiceAnnouncer.route, location, legStart, snap.getLegLimit(), false, voiceAnnouncer.settings.voiceEnabled);
                        } else {
                            nearestIndex = snap.leg;
                        }
                        // Both indices are clamped to the polyline: with 10 points and
                        // nearestIndex 9, nextPointIndex and nearestPointIndex are both 9; with -1
                        // they are both 0.
                        int nextPointIndex = Math.min(Math.max(0, nearestIndex), polyline.size() - 1);
                        int nearestPointIndex = Math.min(Math.max(0, nearestIndex + 1), polyline.size() - 1);
                        // When muted, lastPoint is the snapped position while on route, or the
                        // clamped polyline vertex while off route.
                        if (ro.muted) {
                            if (!snap.offRoute) {
                                navigator.lastPoint = new double[]{snapped.getLatitude(), snapped.getLongitude()};
                            } else {
                                navigator.lastPoint = polyline.get(nextPointIndex);
                            }
                        }
                        navigator.restStart = nextPointIndex;
                        navigator.updatePolylineIndex(nearestPointIndex);
                        List<RouteInstruction> instructions = navigator.route.getRouteInstructions(false);
                        int nextInstructionIndex = 0;
                        int instructionCount = instructions.size();
                        // Falls back to the first instruction when none lies ahead
                        while (true) {
                            if (nextInstructionIndex >= instructionCount) {
                                nextInstructionIndex = 0;
                                break;
                            }
                            if (instructions.get(nextInstructionIndex).getFirstMotherPolylineIndex() >= navigator.polylineIndex) {
                                break;
                            }
                            nextInstructionIndex++;
                        }
                        // An empty instruction list throws here, and the catch below logs it,
                        // skipping the rest of the tick.
                        int instructionPolylineIndex = instructions.get(nextInstructionIndex).getFirstMotherPolylineIndex();
                        navigator.spareIndex = instructionPolylineIndex;
                        navigator.instructionIndex = nextInstructionIndex;
                        // Distance to the instruction is the straight line to point
                        // nearestPointIndex plus every segment from there up to the instruction's
                        // index: 30 m to point 5, then segments[5] = 100 and segments[6] = 50 for
                        // an instruction at 7, gives 180.
                        int distanceToInstruction = (int) Math.round(BaseCoreConstants.DISTANCE_CALC.calcDist(navigator.location.getLatitude(), navigator.location.getLongitude(), polyline.get(nearestPointIndex)[0], polyline.get(nearestPointIndex)[1]));
                        int[] segments = navigator.route.getRouteSegmentLengths();
                        for (int segmentIndex = nearestPointIndex; segmentIndex < instructionPolylineIndex; segmentIndex++) {
                            distanceToInstruction += segments[segmentIndex];
                        }
                        // Same pattern measured to point nextPointIndex, but it sums the segments
                        // from the previous instruction's index (the first instruction's when the
                        // next is index 0) up to nextPointIndex.
                        int distanceToWaypoint = (int) Math.round(BaseCoreConstants.DISTANCE_CALC.calcDist(navigator.location.getLatitude(), navigator.location.getLongitude(), polyline.get(nextPointIndex)[0], polyline.get(nextPointIndex)[1]));
                        for (int segmentIndex = instructions.get(Math.max(0, nextInstructionIndex - 1)).getFirstMotherPolylineIndex(); segmentIndex < nextPointIndex; segmentIndex++) {
                            distanceToWaypoint += segments[segmentIndex];
                        }
                        navigator.distanceToWaypoint = distanceToWaypoint;
                        navigator.updateDistance(distanceToInstruction);
                        int[] lengthsToDestination = navigator.route.getRouteSegmentLengthsUpToDestination();
                        instructions.get(nextInstructionIndex).getAngle();
                        navigator.maneuver = instructions.get(nextInstructionIndex).getManeuver();
                        // Adds the lengthsToDestination entry at the instruction's index to the
                        // distance to that instruction.
                        navigator.waypointDistance = distanceToInstruction + lengthsToDestination[instructionPolylineIndex];
                        navigator.updateFavoriteDistance();
                        navigator.updatePoiDistance();
                        // The travelled fraction of the route: 2000 m left of 10000 gives 0.8;
                        // this value decides the delay used when scheduling the missed-route task.
                        navigator.speedBias = 1.0f - ((float) navigator.waypointDistance / navigator.route.getDistanceMeters());
                    }
                    NavTickListener navTickListener = navigator.navTickListener;
                    if (navTickListener != null) {
                        navTickListener.onNavTicked();
                    }
                } catch (Exception e) {
                    BaseCoreConstants.LOGGER.log(Level.SEVERE, "Error in navigator run", e);
                }
                // Cleared after every tick, including one whose work threw.
                navigator.ready = false;
                return;
        }
    }
}
