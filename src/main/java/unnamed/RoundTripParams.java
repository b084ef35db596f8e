/*
 * Immutable holder for a round-trip request. All fields are final and set once in the constructor
 * without checks, so the NaN and Integer.MIN_VALUE markers pass through unchanged.
 */
package unnamed;

/**
 * Round-trip request: distance in metres or duration in seconds (either may be NaN), start
 * direction in degrees (NaN for any), number of points (Integer.MIN_VALUE for the service default)
 * and random seed.
 */
public final class RoundTripParams {
    /**
     * NaN marks an unset value; it cannot be found with == because NaN never equals itself.
     */
    public final double distance;
    public final double duration;
    public final double direction;
    public final int pointCount;
    public final long seed;

    public RoundTripParams(double distance, double duration, double direction, int pointCount, long seed) {
        this.distance = distance;
        this.duration = duration;
        this.direction = direction;
        this.pointCount = pointCount;
        this.seed = seed;
    }
}
