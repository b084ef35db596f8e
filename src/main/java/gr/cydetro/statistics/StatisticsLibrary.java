package gr.cydetro.statistics;

import android.location.Location;

/**
 * Speedometer, which provides real-time measurements.
 */
public final class StatisticsLibrary {
    /**
     * Every getter and setter delegates here, so each value reflects the manager's state at the
     * time of the call.
     */
    private final StatisticsManager statisticsManager;

    public StatisticsLibrary() {
        statisticsManager = new StatisticsManager();
    }

    /**
     * Retrieve average speed, in meters per second
     *
     * @return average speed, in meters per second
     */
    public float getAverageSpeed() {
        return statisticsManager.getAverageSpeed();
    }

    /**
     * Retrieve current speed, in meters per second
     *
     * @return current speed, in meters per second
     */
    public float getCurrentSpeed() {
        // Speeds are in meters per second; multiply by 3.6 for km/h, so 10 m/s shows as 36 km/h.
        return statisticsManager.getCurrentSpeed();
    }

    /**
     * Retrieve maximum speed, in meters per second
     *
     * @return maximum speed, in meters per second
     */
    public float getMaxSpeed() {
        return statisticsManager.getMaxSpeed();
    }

    /**
     * Retrieve total meters driven
     *
     * @return meters driven
     */
    public long getMetersDriven() {
        // Whole meters as a long; 1500 means 1.5 km.
        return statisticsManager.getMetersDriven();
    }

    /**
     * Retrieve current min distance
     *
     * @return current min distance
     */
    public float getMinDistance() {
        return statisticsManager.getMinDistance();
    }

    /**
     * Retrieve current min time
     *
     * @return current min time
     */
    public long getMinTime() {
        return statisticsManager.getMinTime();
    }

    /**
     * Retrieve current {@link SpeedMode speed mode}
     *
     * @return {@link SpeedMode Speed mode}
     */
    public SpeedMode getSpeedMode() {
        return statisticsManager.getSpeedMode();
    }

    /**
     * Process new position for speed calculations
     *
     * @param location New position
     */
    public void processLocation(Location location) {
        // Positions go straight to the manager with no filtering in this class.
        statisticsManager.processLocation(location);
    }

    /**
     * Reset speedometer
     */
    public void reset() {
        statisticsManager.reset();
    }

    /**
     * Set minimum distance to refresh
     *
     * @param minDistance Minimum distance
     * @return This {@link StatisticsLibrary instance}, for chaining capabilities
     */
    public StatisticsLibrary setMinDistance(float minDistance) {
        // The min distance and min time setters return this so they can be chained; setSpeedMode
        // returns void and must be a separate call.
        statisticsManager.setMinDistance(minDistance);
        return this;
    }

    /**
     * Set minimum time to refresh
     *
     * @param minTime Minimum time to refresh
     * @return This {@link StatisticsLibrary instance}, for chaining capabilities
     */
    public StatisticsLibrary setMinTime(long minTime) {
        statisticsManager.setMinTime(minTime);
        return this;
    }

    /**
     * Set speed mode
     *
     * @param speedMode Speed mode
     */
    public void setSpeedMode(SpeedMode speedMode) {
        statisticsManager.setSpeedMode(speedMode);
    }
}
