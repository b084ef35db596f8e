/*
 * Single-method contract turning a float ratio into an interpolated value.
 */
package unnamed;

public interface FloatInterpolator {
    float interpolate(float ratio);
}
