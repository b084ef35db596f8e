/*
 * Accumulates driving statistics from a stream of location fixes in one shared session.
 * processLocation accepts a fix only when it lies farther than the minimum distance and later than
 * the minimum time from the last accepted fix. An accepted fix adds its whole-meter distance and
 * updates the latest and peak speed, and the getters read those running values back. reset
 * restarts the session clock and clears the totals, and the setters change the thresholds and
 * speed type used for later fixes.
 */
package com.daltelin.statistics;

import android.location.Location;

import unnamed.LocationSession;
import unnamed.LocationSessionHost;

public final class StatisticsLibrary {

    /**
     * Created once and final, so every method works on the same thresholds and session.
     */
    private final LocationSessionHost statisticsManager = new LocationSessionHost();

    /**
     * Get average speed in m/s.
     */
    public float getAverageSpeed() {
        LocationSession session = statisticsManager.session;
        // Divides the distance total by the seconds since reset: for example, 1200 over 600 s
        // gives 2.0. With zero elapsed seconds the float division yields NaN or Infinity instead
        // of throwing.
        return session.totalDurationMillis / ((System.currentTimeMillis() - session.startTimeMillis) / 1000f);
    }

    /**
     * Get current speed in m/s.
     */
    public float getCurrentSpeed() {
        // Returns maxSpeed, which processLocation overwrites with each accepted fix's speed, so it
        // is the latest value.
        return statisticsManager.session.maxSpeed;
    }

    /**
     * Get maximum speed in m/s.
     */
    public float getMaxSpeed() {
        // Returns the peak kept in whole m/s: speeds of 3.7 and then 2.2 give max(0,3)=3, then
        // max(3,2)=3, returned as 3.0.
        return statisticsManager.session.sampleCount;
    }

    /**
     * Get meters driven.
     */
    public long getMetersDriven() {
        // The sum of whole-meter distances from the accepted fixes.
        return statisticsManager.session.totalDurationMillis;
    }

    /**
     * Get minimum distance between locations (meters).
     */
    public float getMinDistance() {
        return statisticsManager.minDistance;
    }

    /**
     * Get minimum time between locations (milliseconds).
     */
    public long getMinTime() {
        return statisticsManager.minTime;
    }

    /**
     * Get speed type.
     */
    public SpeedType getSpeedType() {
        return statisticsManager.speedType;
    }

    /**
     * Process new location.
     */
    public void processLocation(Location location) {
        LocationSession session = statisticsManager.session;
        // Stores a copy, so later changes to the caller's Location object do not affect the
        // reference point.
        Location newLocation = new Location(location);
        long currentTimeMillis = System.currentTimeMillis();
        Location lastLocation = session.lastLocation;
        if (lastLocation != null) {
            float distance = newLocation.distanceTo(lastLocation);
            // Elapsed time uses the wall clock at processing, not the fix's own timestamp.
            long elapsed = currentTimeMillis - session.lastTimeMillis;
            LocationSessionHost host = session.host;
            // Only count movement beyond the configured distance and time thresholds
            if (distance > host.minDistance && elapsed > host.minTime) {
                // Truncated to whole meters: a 12.9 m step adds 12.
                session.totalDurationMillis += (int) distance;
                switch (host.speedType) {
                    case GPS:
                        if (newLocation.hasSpeed()) {
                            // A fix without speed leaves the previous value in place.
                            session.maxSpeed = newLocation.getSpeed();
                        }
                        break;
                    case Stats:
                        // For example, 50 m over 10000 ms gives 50 / 10 = 5 m/s.
                        session.maxSpeed = distance / (elapsed / 1000f);
                        break;
                    default:
                        break;
                }
                session.sampleCount = Math.max(session.sampleCount, (int) session.maxSpeed);
                session.lastTimeMillis = currentTimeMillis;
                session.lastLocation = newLocation;
            }
            // A rejected fix leaves the reference point unchanged. With a 10 m minimum, fixes 6 m
            // apart count only on the second step, as a single 12 m distance.
            return;
        }
        // The first fix after construction or reset only sets the reference point and adds
        // nothing.
        session.lastTimeMillis = currentTimeMillis;
        session.lastLocation = newLocation;
    }

    /**
     * Reset location session.
     */
    public void reset() {
        LocationSession session = statisticsManager.session;
        // Clearing lastLocation makes the next fix act as the first one.
        session.lastLocation = null;
        session.maxSpeed = 0f;
        session.startTimeMillis = System.currentTimeMillis();
        session.lastTimeMillis = 0L;
        session.sampleCount = 0;
        session.totalDurationMillis = 0L;
    }

    /**
     * Set minimum distance between locations (meters).
     */
    public StatisticsLibrary setMinDistance(float minDistance) {
        // The comparison is strict, so 0 accepts any positive distance; returns this for chaining.
        this.statisticsManager.minDistance = minDistance;
        return this;
    }

    /**
     * Set minimum time between locations (milliseconds).
     */
    public StatisticsLibrary setMinTime(long minTime) {
        // The comparison is strict, so a step must take longer than this value.
        this.statisticsManager.minTime = minTime;
        return this;
    }

    /**
     * Set speed type.
     */
    public void setSpeedType(SpeedType speedType) {
        // Must not be null: switching on a null enum throws NullPointerException once a fix passes
        // the thresholds.
        statisticsManager.speedType = speedType;
    }
}
