/*
 * Places a point at (offsetX + arcX·sin, offsetY + arcY·cos) of an angle that grows with time, and
 * gives its velocity along that curve. updateAngles turns a time into progress, maps it through
 * the samples table and stores the sine and cosine of the angle. currentX, currentY, tangentX and
 * tangentY only read those stored values, so updateAngles must run first for each time.
 */
package unnamed;

public final class CurveMotion {
    public static final double[] SINE_TABLE = new double[91];
    public double speed;
    public double startHeading;
    public double startTime;
    public double startSlopeY;
    public double startSlopeX;
    public double startPosX;
    public double startPosY;
    public double timeScale;
    public double endTime;
    public double[] samples;
    public double offsetY;
    public double offsetX;
    public double arcX;
    public double arcY;
    public double sinAngle;
    public double cosAngle;
    public boolean reversed;
    public boolean looped;

    /**
     * The pair (alpha, beta) is the derivative of the point with respect to the angle, scaled to
     * length |speed| and flipped when reversed; if arcX and arcY are both zero, hypot is zero and
     * the result is not finite.
     */
    public final double tangentX() {
        double alpha = cosAngle * arcX;
        double beta = -sinAngle * arcY;
        double scale = speed / Math.hypot(alpha, beta);
        return reversed ? -alpha * scale : scale * alpha;
    }

    public final double tangentY() {
        double alpha = arcX * cosAngle;
        double beta = -arcY * sinAngle;
        double scale = speed / Math.hypot(alpha, beta);
        return reversed ? -beta * scale : scale * beta;
    }

    public final double xAt(double timeOffset) {
        return LayoutParamsFactory.interpolate(startPosX, startSlopeX,
                (timeOffset - startTime) * timeScale, startSlopeX);
    }

    public final double yAt(double timeOffset) {
        return LayoutParamsFactory.interpolate(startPosY, startSlopeY,
                (timeOffset - startTime) * timeScale, startSlopeY);
    }

    public final double currentX() {
        return offsetX + arcX * sinAngle;
    }

    public final double currentY() {
        return offsetY + arcY * cosAngle;
    }

    public final void updateAngles(double timeOffset) {
        // Progress counts forward from startTime, or back from endTime when reversed; for example,
        // timeScale 0.5, startTime 2 and time 3 give t = 0.5.
        double t = ((reversed) ? this.endTime - timeOffset : timeOffset - this.startTime) * this.timeScale;
        double mix;
        if (t <= 0.0d) {
            mix = 0.0d;
        } else if (t >= 1.0d) {
            mix = 1.0d;
        } else {
            // Between the clamps, t picks two neighbouring samples: with 5 samples and t = 0.3,
            // pos is 1.2, so samples[1] and samples[2] are combined with fraction 0.2.
            double pos = t * (samples.length - 1);
            int idx = (int) pos;
            double low = samples[idx];
            mix = LayoutParamsFactory.interpolate(samples[idx + 1], low, pos - (double) idx, low);
        }
        // The clamped ends give angle 0, at (offsetX, offsetY + arcY), or π/2, at (offsetX + arcX,
        // offsetY).
        double sweep = mix * 1.5707963267948966d;
        this.sinAngle = Math.sin(sweep);
        this.cosAngle = Math.cos(sweep);
    }
}
