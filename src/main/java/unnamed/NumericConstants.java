/*
 * Precomputes ln 2 and roots of machine epsilon (2^-52), so SQRT_EPS is 2^-26 and INV_EPS is 2^26.
 */
package unnamed;

public abstract class NumericConstants {
    public static final double LOG_2 = Math.log(2.0d);
    public static final double SQRT_EPS = Math.sqrt(Math.ulp(1.0d));
    public static final double SQRT_SQRT_EPS = Math.sqrt(SQRT_EPS);
    public static final double INV_EPS = 1.0d / SQRT_EPS;
    public static final double INV_SQRT_EPS = 1.0d / SQRT_SQRT_EPS;
}
