/*
 * Base for routing-service clients: subclasses name their service and compute roads from
 * waypoints, while the base supplies fixed defaults for elevation, hints and presence, a
 * round-trip fallback that reports an error, and start/finish notifications forwarded to an
 * optional listener.
 */
package com.daltelin.rest;

import com.daltelin.core.ProcessListener;
import com.daltelin.rest.model.Road;
import com.daltelin.rest.model.Waypoint;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public abstract class RSManager {

    protected static final int ROUND_TRIP_DIRECTION_ADD = 45;

    protected static final Random RANDOM = new Random();

    ProcessListener processListener;

    public void fireProcessFinished() {
        if (processListener != null) {
            processListener.processFinished();
        }
    }

    public void fireProcessStarted() {
        if (processListener != null) {
            processListener.processStarted();
        }
    }

    public double getElevation(double latitude, double longitude) {
        return 0d;
    }

    public Map<String, String> getHints() {
        return new HashMap<>();
    }

    public abstract RS getRS();

    public abstract List<Road> getRoads(List<Waypoint> waypoints, Map<String, String> params);

    /**
     * Returns one road holding only the central waypoint, flagged as a round trip and carrying an
     * error that names the service, so callers get a result instead of an exception; every other
     * argument is ignored.
     */
    public List<Road> getRoundTrips(Waypoint mostCentral, double distance, double duration, double direction, int pointCount, long seed, Map<String, String> params) {
        Road road = new Road(Collections.singletonList(mostCentral));
        road.roundTrip = true;
        road.addError(new Exception(getRS().getName() + ": Round trips not supported"));
        return Collections.singletonList(road);
    }

    public boolean isPresent(boolean present) {
        return present;
    }
}
