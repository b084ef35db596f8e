/*
 * Every method reads the ProfileOptions singleton at call time, so a change of travel type or
 * distance factor takes effect on the next call with nothing cached. Fixed distances come from
 * per-mode maps keyed by the travel type's mode, while distanceThreshold derives a distance from
 * speed and time.
 */
package unnamed;

import com.daltelin.core.ProfileOptions;

import java.util.Map;

/**
 * Announcement distances in meters for the current travel type, from {@link ProfileOptions},
 * scaled by its distance factor.
 */
public final class Thresholds {

    private Thresholds() {
    }

    private static int distance(Map<?, Integer> distances, boolean scaled) {
        ProfileOptions options = ProfileOptions.getInstance();
        // The map value for the current mode is unboxed; the scaled product is rounded to an int,
        // e.g. 300 m with a factor of 1.5 gives 450.
        int meters = distances.get(options.travelType.mode());
        return scaled ? Math.round(meters * options.distanceFactor) : meters;
    }

    /**
     * The distance covered in the given seconds at the profile's average speed (used when
     * ProfileOptions.calculateDistance is set).
     */
    public static int distanceThreshold(float seconds, boolean scaled) {
        ProfileOptions options = ProfileOptions.getInstance();
        // E.g. with getAverageSpeed() returning 10 and 12 seconds, meters is 120; with a factor of
        // 1.5 it rounds to 180.
        float meters = options.getAverageSpeed() * seconds;
        return Math.round(scaled ? meters * options.distanceFactor : meters);
    }

    /**
     * The only fixed distance whose scaling the caller chooses; the other getters always apply
     * distanceFactor.
     */
    public static int turnNowDistance(boolean scaled) {
        return distance(ProfileOptions.getInstance().distancesTurnNow, scaled);
    }

    public static int turnInDistance() {
        return distance(ProfileOptions.getInstance().distancesTurnIn, true);
    }

    public static int prepareDistance() {
        return distance(ProfileOptions.getInstance().distancesPrepareToTurnIn, true);
    }

    public static int longPrepareDistance() {
        return distance(ProfileOptions.getInstance().distancesLongPrepareToTurnIn, true);
    }

    /**
     * The step of the repeated distance announcements ("go ahead"), e.g. 5000 m by car.
     */
    public static int minimumDistance() {
        return distance(ProfileOptions.getInstance().distancesGoAhead, true);
    }
}
