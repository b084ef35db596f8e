/*
 * Holds one estimate and its variance. Both start at zero until setState seeds them; after that,
 * each step calls predict and then update.
 */
package unnamed;

/**
 * One-dimensional Kalman filter (random-walk model) used by the Kalman location thread, one per
 * coordinate: latitude and longitude in degrees, altitude in meters. predict() widens the
 * variance by the process noise; update() blends in a measurement by its variance.
 */
public final class KalmanFilter {
    public final double processNoise;
    public double position;
    public double variance;

    public KalmanFilter(double processNoise) {
        this.processNoise = processNoise;
    }

    public void setState(double position, double variance) {
        this.position = position;
        this.variance = variance;
    }

    public void predict() {
        variance += processNoise;
    }

    public void update(double measurement, double measurementVariance) {
        // For example, with variance 4 and measurement variance 1 the gain is 0.8: the position
        // moves 80% of the way toward the measurement, and the variance drops to 0.8.
        double gain = variance / (variance + measurementVariance);
        position += gain * (measurement - position);
        variance = (1.0 - gain) * variance;
    }

    public double getPosition() {
        return position;
    }

    public double getVariance() {
        return variance;
    }
}
