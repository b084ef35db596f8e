package com.daltelin.core;

/**
 * Math helpers class.
 */
public final class MathUtils {

    private static final double DEFAULT_PRECISION = 1e-6;

    private MathUtils() {
    }

    /**
     * Running mean where count is the number of values already averaged, e.g. average 10 over 2
     * values plus 16 gives 10 + 6 / 3 = 12.
     */
    public static double addToAverage(double average, long count, double newValue) {
        return average + ((newValue - average) / (count + 1));
    }

    public static double angleDifference(double angle1, double angle2) {
        // The smallest gap on the circle for angles less than 360 apart, e.g. 350 and 10 give 340,
        // then 180 - 160 = 20.
        double diff = Math.abs(angle1 - angle2);
        double r = diff - 180;
        diff = 180 - Math.abs(r);
        return diff;
    }

    public static int cardinalDirection(float direction) {
        // Eight 45 degree sectors centred on north, e.g. 350 gives 372.5 % 360 = 12.5, so sector
        // 0. Java % keeps the sign, so directions below -22.5 give negative sectors, and
        // cardinalSymbol returns "" for those.
        return (int) Math.floor(((direction + 22.5) % 360) / 45);
    }

    public static String cardinalSymbol(float direction) {
        // Sector 0 is north and the sectors run clockwise.
        switch (cardinalDirection(direction)) {
            case 0:
            case 8:
                return "▲";
            case 1:
                return "◥";
            case 2:
                return "▶";
            case 3:
                return "◢";
            case 4:
                return "▼";
            case 5:
                return "◣";
            case 6:
                return "◀";
            case 7:
                return "◤";
        }
        return "";
    }

    /**
     * Clamp value to the boundaries starting and ending.
     *
     * @param value    Current value
     * @param starting Minimum boundary
     * @param ending   Maximum boundary
     * @return The clamped value.
     */
    public static <T extends Comparable<T>> T clamp(T value, T starting, T ending) {
        if (value.compareTo(starting) < 0) {
            return starting;
        } else if (value.compareTo(ending) > 0) {
            return ending;
        } else {
            return value;
        }
    }

    /**
     * Wraps into [-180, 180] while keeping both ends, e.g. 270 becomes -90. Each loop pass moves
     * the value by one turn.
     */
    public static double clampDegree(double alpha) {
        double beta = alpha;
        while (beta > 180) {
            beta -= 360;
        }
        while (beta < -180) {
            beta += 360;
        }
        return beta;
    }

    public static double crossProduct(double ax, double ay, double bx, double by) {
        // The z component of the 2D cross product. Its sign tells on which side of a the vector b
        // lies.
        return ax * by - ay * bx;
    }

    /**
     * Difference between x and y vector coordinates.
     *
     * @param x1 X coordinate
     * @param y1 Y coordinate
     * @param x2 X coordinate
     * @param y2 Y coordinate
     * @return δx and δy.
     */
    public static double[] difference(double x1, double y1, double x2, double y2) {
        return new double[]{x1 - x2, y1 - y2};
    }

    public static double dotProduct(double ax, double ay, double bx, double by) {
        return ax * bx + ay * by;
    }

    /**
     * Epsilon equality test for doubles.
     *
     * @param a First double
     * @param b Second double
     * @return True if two doubles are equal by epsilon.
     */
    public static boolean equalsEps(double a, double b) {
        return equalsEps(a, b, DEFAULT_PRECISION);
    }

    /**
     * Epsilon equality test for doubles.
     *
     * @param a   First double
     * @param b   Second double
     * @param eps Epsilon value
     * @return True if two doubles are equal by eps.
     */
    public static boolean equalsEps(double a, double b, double eps) {
        // The comparison is strict, so a difference of exactly eps is not equal.
        return Math.abs(a - b) < eps;
    }

    /**
     * Inclusive bounds test.
     *
     * @param starting Minimum boundary
     * @param value    Current value
     * @param ending   Maximum boundary
     * @return True if value is in bounds of starting and ending.
     */
    public static boolean inBounds(int starting, int value, int ending) {
        return starting <= value && value <= ending;
    }

    /**
     * Base 2 logarithm.
     *
     * @param i Current value
     * @return The base 2 logarithm of the value.
     */
    public static int log2(int i) {
        // Floor of the base 2 logarithm by halving the bit range, e.g. 1000 gives 9. 0 gives 0,
        // and negative values give 31.
        int power = 0;
        if ((i & 0xffff0000) != 0) {
            power += 16;
            i >>= 16;
        }
        if ((i & 0xff00) != 0) {
            power += 8;
            i >>= 8;
        }
        if ((i & 0xf0) != 0) {
            power += 4;
            i >>= 4;
        }
        if ((i & 0xc) != 0) {
            power += 2;
            i >>= 2;
        }
        if ((i & 0x2) != 0) {
            power += 1;
        }
        return power;
    }

    public static float normalizeAngle(float value) {
        // The second % is needed because Java % keeps the sign, e.g. -90 becomes (-90 + 360) % 360
        // = 270.
        return (value % 360 + 360) % 360;
    }

    /**
     * Round to the number of decimal places.
     *
     * @param value  Current value
     * @param places Decimal places
     * @return The rounded value.
     */
    public static double round(double value, int places) {
        double scale = Math.pow(10, places);
        // e.g. 1.234 with 2 places gives 123.4, rounded to 123, then 1.23. Negative places round
        // to tens, hundreds and so on.
        return Math.round(value * scale) / scale;
    }

    /**
     * Round to the nearest multiple.
     *
     * @param value    Current value
     * @param multiple Multiple to round to
     * @return The rounded value.
     */
    public static int roundToNearest(double value, int multiple) {
        // Math.round rounds halves up, e.g. 15 to a multiple of 10 gives 20, and -15 gives -10.
        return (int) Math.round(value / multiple) * multiple;
    }

    public static int roundToNearest10(double value) {
        return roundToNearest(value, 10);
    }

    public static int roundToNearest2(double value) {
        return roundToNearest(value, 2);
    }

}
