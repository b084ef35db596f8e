/*
 * Parses a decimal float from a range of a string without building substrings. Separately, as a
 * JTS GeometryFilter, it records the highest dimension among the non-empty, non-collection
 * geometries it visits. Both jobs share the maxDimension field. parseFloat overwrites it with its
 * scan cursor and leaves it at the first index it did not consume, so a caller can continue
 * scanning from there. Input that is malformed, overflows or falls outside float range returns
 * Float.NaN instead of throwing. Because both jobs write the same field, one instance should not
 * serve both at the same time.
 */
package unnamed;

import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.GeometryCollection;
import org.locationtech.jts.geom.GeometryFilter;

public final class FloatParser implements GeometryFilter {
    /**
     * Index n holds 10^n for n from 0 to 38, the positive decimal scales that a finite float can
     * reach.
     */
    public static final float[] powersOf10 = {1.0f, 10.0f, 100.0f, 1000.0f, 10000.0f, 100000.0f, 1000000.0f, 1.0E7f, 1.0E8f, 1.0E9f, 1.0E10f, 1.0E11f, 1.0E12f, 1.0E13f, 1.0E14f, 1.0E15f, 1.0E16f, 1.0E17f, 1.0E18f, 1.0E19f, 1.0E20f, 1.0E21f, 1.0E22f, 1.0E23f, 1.0E24f, 1.0E25f, 1.0E26f, 1.0E27f, 1.0E28f, 1.0E29f, 1.0E30f, 1.0E31f, 1.0E32f, 1.0E33f, 1.0E34f, 1.0E35f, 1.0E36f, 1.0E37f, 1.0E38f};
    /**
     * Index n holds 10^-n down to 10^-38. Smaller scales are first reduced in double precision
     * before this table is used.
     */
    public static final float[] negativePowersOf10 = {1.0f, 0.1f, 0.01f, 0.001f, 1.0E-4f, 1.0E-5f, 1.0E-6f, 1.0E-7f, 1.0E-8f, 1.0E-9f, 1.0E-10f, 1.0E-11f, 1.0E-12f, 1.0E-13f, 1.0E-14f, 1.0E-15f, 1.0E-16f, 1.0E-17f, 1.0E-18f, 1.0E-19f, 1.0E-20f, 1.0E-21f, 1.0E-22f, 1.0E-23f, 1.0E-24f, 1.0E-25f, 1.0E-26f, 1.0E-27f, 1.0E-28f, 1.0E-29f, 1.0E-30f, 1.0E-31f, 1.0E-32f, 1.0E-33f, 1.0E-34f, 1.0E-35f, 1.0E-36f, 1.0E-37f, 1.0E-38f};
    // Holds the parse position in parseFloat and the highest dimension seen in filter
    public int maxDimension;

    public float parseFloat(int start, int end, String value) {
        // The cursor starts at start. On return it marks the first character that was not
        // consumed.
        this.maxDimension = start;
        if (start >= end) {
            return Float.NaN;
        }
        boolean isNegative = false;
        char ch = value.charAt(start);
        if (ch == '+') {
            this.maxDimension++;
        } else if (ch == '-') {
            isNegative = true;
            this.maxDimension++;
        }
        // The first character after any sign. The decimal point position is measured from here.
        int mantissaStart = this.maxDimension;
        long mantissa = 0;
        boolean foundDecimal = false;
        int separatorIndex = 0;
        // leadingZeros counts zeros before the first nonzero digit, including zeros just after the
        // point. digitCount counts the significant digits folded into mantissa. remainingZeros
        // holds zeros seen after a significant digit but not yet multiplied in, and later holds
        // the decimal scale.
        int leadingZeros = 0;
        int digitCount = 0;
        int remainingZeros = 0;
        while (true) {
            int pos = this.maxDimension;
            if (pos < end) {
                char ch2 = value.charAt(pos);
                if (ch2 == '0') {
                    if (digitCount == 0) {
                        leadingZeros++;
                    } else {
                        remainingZeros++;
                    }
                } else if (ch2 >= '1' && ch2 <= '9') {
                    // Pending zeros are multiplied in only when a nonzero digit follows. For
                    // "1200", mantissa stays 12 with remainingZeros 2, and the result is 12 × 100
                    // = 1200.
                    for (digitCount += remainingZeros; remainingZeros > 0; remainingZeros--) {
                        // 922337203685477580 is Long.MAX_VALUE / 10. Any larger mantissa would
                        // overflow on the next multiplication by 10, so NaN is returned instead.
                        if (mantissa > 922337203685477580L) {
                            return Float.NaN;
                        }
                        mantissa *= 10;
                    }
                    if (mantissa > 922337203685477580L) {
                        return Float.NaN;
                    }
                    mantissa = (mantissa * 10) + (ch2 - '0');
                    digitCount++;
                    // Catches wraparound past Long.MAX_VALUE when the last digit is added.
                    if (mantissa < 0) {
                        return Float.NaN;
                    }
                } else if (ch2 == '.') {
                    if (foundDecimal) {
                        // A second '.' ends the number and is left unconsumed.
                        break;
                    }
                    foundDecimal = true;
                    // The point's offset from mantissaStart, for example 1 in "3.25".
                    separatorIndex = this.maxDimension - mantissaStart;
                } else {
                    break;
                }
                this.maxDimension++;
            } else {
                break;
            }
        }
        if (foundDecimal && this.maxDimension == separatorIndex + 1) {
            return Float.NaN;
        }
        // Input made only of zeros, such as "0.00", parses as zero, with digitCount forced to 1.
        // Input with no digits at all returns NaN.
        if (digitCount == 0) {
            if (leadingZeros == 0) {
                return Float.NaN;
            }
            digitCount = 1;
        }
        if (foundDecimal) {
            // For a number with a point, the scale is separatorIndex − leadingZeros − digitCount.
            // For "3.25" that is 1 − 0 − 3 = −2, giving 325 × 10^-2. For "0.05" it is 1 − 2 − 1 =
            // −2, giving 5 × 10^-2.
            remainingZeros = (separatorIndex - leadingZeros) - digitCount;
        }
        // An optional exponent: 'E' or 'e', then an optional sign, then digits.
        if (this.maxDimension < end) {
            char marker = value.charAt(this.maxDimension);
            if (marker == 'E' || marker == 'e') {
                this.maxDimension++;
                if (this.maxDimension == end) {
                    // An 'e' at the very end of the range returns NaN.
                    return Float.NaN;
                }
                char exponentChar = value.charAt(this.maxDimension);
                boolean negativeExponent;
                boolean skipExponent;
                if (exponentChar == '+') {
                    negativeExponent = false;
                    this.maxDimension++;
                    skipExponent = false;
                } else if (exponentChar == '-') {
                    negativeExponent = true;
                    this.maxDimension++;
                    skipExponent = false;
                } else {
                    switch (exponentChar) {
                        case '0':
                        case '1':
                        case '2':
                        case '3':
                        case '4':
                        case '5':
                        case '6':
                        case '7':
                        case '8':
                        case '9':
                            negativeExponent = false;
                            skipExponent = false;
                            break;
                        default:
                            // Not an exponent: step back before the marker
                            this.maxDimension--;
                            skipExponent = true;
                            negativeExponent = false;
                            break;
                    }
                }
                if (!skipExponent) {
                    int exponentStart = this.maxDimension;
                    int exponent = 0;
                    while (true) {
                        int pos = this.maxDimension;
                        if (pos >= end) {
                            break;
                        }
                        char digit = value.charAt(pos);
                        if (digit < '0' || digit > '9') {
                            break;
                        }
                        if (exponent > 922337203685477580L) {
                            return Float.NaN;
                        }
                        exponent = (exponent * 10) + (digit - '0');
                        this.maxDimension++;
                    }
                    // A sign with no digits after it, as in "1e+", returns NaN.
                    if (this.maxDimension == exponentStart) {
                        return Float.NaN;
                    }
                    if (negativeExponent) {
                        // The exponent shifts the scale. For "2.5e3" the scale becomes −1 + 3 = 2,
                        // so the result is 25 × 100 = 2500.
                        remainingZeros -= exponent;
                    } else {
                        remainingZeros += exponent;
                    }
                }
            }
        }
        int digitCountWithZeros = digitCount + remainingZeros;
        // The leading digit's decimal position, digitCount plus scale, must lie between −44 and
        // 39. For example 1e38 gives 39 and passes, while 1e39 gives 40 and returns NaN.
        if (digitCountWithZeros > 39 || digitCountWithZeros < -44) {
            return Float.NaN;
        }
        // The long-to-float conversion rounds a mantissa above 2^24 before any scaling is applied.
        float f = (float) mantissa;
        if (mantissa != 0) {
            if (remainingZeros > 0) {
                f *= powersOf10[remainingZeros];
            } else if (remainingZeros < 0) {
                if (remainingZeros < -38) {
                    // The table stops at 10^-38, so 10^-20 is applied in double first and the rest
                    // comes from the table. For example, a scale of −40 becomes 10^-20 followed by
                    // table[20].
                    f = (float) (((double) f) * 1.0E-20d);
                    remainingZeros += 20;
                }
                f *= negativePowersOf10[-remainingZeros];
            }
        }
        // The sign is applied last, so "-0" yields −0.0f.
        return isNegative ? -f : f;
    }

    @Override
    public void filter(Geometry geometry) {
        // Geometry collections are skipped. Only the dimensions of non-empty members reached by
        // the filter are counted.
        if (!(geometry instanceof GeometryCollection) && !geometry.isEmpty()) {
            int dimension = geometry.getDimension();
            if (dimension > this.maxDimension) {
                this.maxDimension = dimension;
            }
        }
    }
}
