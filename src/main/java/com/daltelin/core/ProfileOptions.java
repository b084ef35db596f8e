/*
 * Holds one process-wide set of navigation settings: per-travel-mode distances for arrival, turn
 * instructions, alarms and display, off-route distances, speed thresholds and minimum, typical and
 * maximum speeds, plus the selected travel, duration and routing types. The private constructor
 * fills the maps with fixed defaults through three setup methods. getInstance hands out the
 * current object, and reset swaps in a freshly built one. Fields are public and mutable, so
 * callers change settings directly on the shared instance, and getAverageSpeed combines the
 * duration type, a user average and the default speed table.
 */
package com.daltelin.core;

import java.util.HashMap;
import java.util.Map;

public final class ProfileOptions {

    /**
     * Dividing a km/h value by this gives m/s, e.g. 36 / 3.6 = 10 m/s.
     */
    private static final float METERS_PER_SECOND_TO_KILOMETERS_PER_HOUR = 3.6f;

    /**
     * Not final so that reset can replace it; code still holding the old reference keeps seeing
     * the old object.
     */
    private static ProfileOptions INSTANCE = new ProfileOptions();

    /**
     * Used by getAverageSpeed only when durationType is SpeedAverage and the value is above zero;
     * its default of 0 means the table speed is used.
     */
    public float averageSpeed;
    /** Distances per travel mode to start alarm. */
    public final Map<TravelMode, Integer> distancesAlarmFavorite = new HashMap<>();
    public final Map<TravelMode, Integer> distancesAlarmPoi = new HashMap<>();
    /** Distances per travel mode to start arrive instruction. */
    public final Map<TravelMode, Integer> distancesArrive = new HashMap<>();
    /** Distances per travel mode to display favorites. */
    public final Map<TravelMode, Integer> distancesDisplayFavorite = new HashMap<>();
    public final Map<TravelMode, Integer> distancesDisplayPoi = new HashMap<>();
    public final Map<TravelMode, Integer> distancesGoAhead = new HashMap<>();
    public final Map<TravelMode, Integer> distancesLongPrepareToTurnIn = new HashMap<>();
    public final Map<TravelMode, Integer> distancesPrepareToTurnIn = new HashMap<>();
    public final Map<TravelMode, Integer> distancesTurnIn = new HashMap<>();
    public final Map<TravelMode, Integer> distancesTurnNow = new HashMap<>();
    /** Speed thresholds per travel mode in m/s. */
    public final Map<TravelMode, Float> speedThresholds = new HashMap<>();
    /** Calculate travel distance. */
    public boolean calculateDistance;
    public float distanceFactor;
    /** Off route distances per travel mode. */
    public final Map<TravelMode, Integer> offRouteDistances = new HashMap<>();
    /**
     * speeds and speedsMin are final but assigned in the constructor body rather than by an
     * initializer.
     */
    public final Map<TravelMode, Float> speeds;
    public final Map<TravelMode, Float> speedsMax = new HashMap<>();
    public final Map<TravelMode, Float> speedsMin;
    public DurationType durationType = DurationType.Route;
    /**
     * Chosen anew from BaseCoreConstants.ANDROID each time an instance is built, including on
     * reset.
     */
    public RoutingType routingType = BaseCoreConstants.ANDROID ? RoutingType.Intelligent : RoutingType.Normal;
    public TravelType travelType = TravelType.Car;

    private ProfileOptions() {
        this.calculateDistance = false;
        this.distanceFactor = 1;
        // These two maps must be assigned before setSpeeds runs, because it writes into them; the
        // other maps already exist from their field initializers.
        this.speedsMin = new HashMap<>();
        this.speeds = new HashMap<>();
        setDistances();
        setOther();
        setSpeeds();
    }

    /**
     * Get single profile instance.
     *
     * @return Options
     */
    public static ProfileOptions getInstance() {
        return INSTANCE;
    }

    /**
     * Reset options to defaults.
     */
    public static void reset() {
        INSTANCE = new ProfileOptions();
    }

    private void setDistances() {
        // For each mode the instruction distances widen outward; driving uses 50 for arrive and
        // turn now, 300 for turn in, 1500 for prepare, 4000 for long prepare and 5000 for go
        // ahead, while the cycling and walking ladders are shorter.
        distancesArrive.put(TravelMode.Driving, 50);
        distancesTurnNow.put(TravelMode.Driving, 50);
        distancesTurnIn.put(TravelMode.Driving, 300);
        distancesPrepareToTurnIn.put(TravelMode.Driving, 1500);
        distancesLongPrepareToTurnIn.put(TravelMode.Driving, 4000);
        distancesGoAhead.put(TravelMode.Driving, 5000);
        distancesAlarmFavorite.put(TravelMode.Driving, 700);
        distancesAlarmPoi.put(TravelMode.Driving, 700);
        // Display limits are Integer.MAX_VALUE, the largest int, for all three modes.
        distancesDisplayFavorite.put(TravelMode.Driving, Integer.MAX_VALUE);
        distancesDisplayPoi.put(TravelMode.Driving, Integer.MAX_VALUE);

        distancesArrive.put(TravelMode.Cycling, 20);
        distancesTurnNow.put(TravelMode.Cycling, 20);
        distancesTurnIn.put(TravelMode.Cycling, 60);
        distancesPrepareToTurnIn.put(TravelMode.Cycling, 300);
        distancesLongPrepareToTurnIn.put(TravelMode.Cycling, 800);
        distancesGoAhead.put(TravelMode.Cycling, 2000);
        distancesAlarmFavorite.put(TravelMode.Cycling, 150);
        distancesAlarmPoi.put(TravelMode.Cycling, 150);
        distancesDisplayFavorite.put(TravelMode.Cycling, Integer.MAX_VALUE);
        distancesDisplayPoi.put(TravelMode.Cycling, Integer.MAX_VALUE);

        distancesArrive.put(TravelMode.Walking, 10);
        distancesTurnNow.put(TravelMode.Walking, 10);
        distancesTurnIn.put(TravelMode.Walking, 30);
        distancesPrepareToTurnIn.put(TravelMode.Walking, 150);
        distancesLongPrepareToTurnIn.put(TravelMode.Walking, 350);
        distancesGoAhead.put(TravelMode.Walking, 1000);
        distancesAlarmFavorite.put(TravelMode.Walking, 70);
        distancesAlarmPoi.put(TravelMode.Walking, 70);
        distancesDisplayFavorite.put(TravelMode.Walking, Integer.MAX_VALUE);
        distancesDisplayPoi.put(TravelMode.Walking, Integer.MAX_VALUE);
    }

    private void setOther() {
        offRouteDistances.put(TravelMode.Driving, 120);
        // Thresholds are stored in m/s, so 10 km/h becomes about 2.78, 3 km/h about 0.83 and 1
        // km/h about 0.28.
        speedThresholds.put(TravelMode.Driving, 10 / METERS_PER_SECOND_TO_KILOMETERS_PER_HOUR);
        offRouteDistances.put(TravelMode.Cycling, 120);
        speedThresholds.put(TravelMode.Cycling, 3 / METERS_PER_SECOND_TO_KILOMETERS_PER_HOUR);
        offRouteDistances.put(TravelMode.Walking, 120);
        speedThresholds.put(TravelMode.Walking, 1 / METERS_PER_SECOND_TO_KILOMETERS_PER_HOUR);
    }

    private void setSpeeds() {
        // Every speed is converted to m/s; for example, the typical driving speed of 45 km/h is
        // 12.5 m/s and its maximum of 130 km/h is about 36.1 m/s.
        speedsMin.put(TravelMode.Driving, 20 / METERS_PER_SECOND_TO_KILOMETERS_PER_HOUR);
        speeds.put(TravelMode.Driving, 45 / METERS_PER_SECOND_TO_KILOMETERS_PER_HOUR);
        speedsMax.put(TravelMode.Driving, 130 / METERS_PER_SECOND_TO_KILOMETERS_PER_HOUR);
        speedsMin.put(TravelMode.Cycling, 5 / METERS_PER_SECOND_TO_KILOMETERS_PER_HOUR);
        speeds.put(TravelMode.Cycling, 10 / METERS_PER_SECOND_TO_KILOMETERS_PER_HOUR);
        speedsMax.put(TravelMode.Cycling, 33 / METERS_PER_SECOND_TO_KILOMETERS_PER_HOUR);
        speedsMin.put(TravelMode.Walking, 2 / METERS_PER_SECOND_TO_KILOMETERS_PER_HOUR);
        speeds.put(TravelMode.Walking, 4 / METERS_PER_SECOND_TO_KILOMETERS_PER_HOUR);
        speedsMax.put(TravelMode.Walking, 10 / METERS_PER_SECOND_TO_KILOMETERS_PER_HOUR);
    }

    /**
     * Get average speed in m/s depending on selected profile and settings.
     *
     * @return Average speed in m/s depending on selected profile and settings
     */
    public float getAverageSpeed() {
        // A stored average overrides the table only when SpeedAverage is selected and the value is
        // positive; zero or a negative value falls back to the table.
        if (durationType == DurationType.SpeedAverage && averageSpeed > 0) {
            return averageSpeed;
        } else {
            // Looks up the typical speed for the current travel type's mode. Entries exist for
            // Driving, Cycling and Walking, and a mode without one would make unboxing the null
            // Float throw NullPointerException.
            return speeds.get(travelType.mode());
        }
    }
}
