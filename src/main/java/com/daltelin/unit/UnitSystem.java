/*
 * Defines three measurement systems, each carrying scale factors and symbols for short distance,
 * long distance, speed and mass, plus a temperature converter. getDistanceString turns a meter
 * count into a [value, unit] string pair. It chooses the short or long unit by a threshold of
 * 1000, then formats the long value with either a per-locale cached "0.#" format or a fixed "0.0"
 * root format. UnitUtils uses the two-argument overload, which takes the locale path with
 * Locale.ROOT.
 */
package com.daltelin.unit;

import com.daltelin.core.MathUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import unnamed.FloatInterpolator;
import unnamed.StatefulOp;

public enum UnitSystem {

    /**
     * Each float multiplies a metric base value (meters, kilometers, meters per second, kilograms)
     * into this system's unit; getSpeedText, for example, turns 10 m/s into 36 km/h here.
     */
    Metric(1f, UnitConstants.SYMBOL_METER, 1f, UnitConstants.SYMBOL_KILOMETER, 3.6f, UnitConstants.SYMBOL_KILOMETERS_PER_HOUR, new StatefulOp(4), UnitConstants.SYMBOL_CELSIUS, 1f, UnitConstants.SYMBOL_KILOGRAM),
    /**
     * These literals equal METER_TO_FOOT, KILOMETER_TO_MILE, METERS_PER_SECOND_TO_MILES_PER_HOUR
     * and KILOGRAM_TO_POUND but are written out, so they do not follow edits to those constants.
     */
    Imperial(3.28084f, UnitConstants.SYMBOL_FOOT, 0.6213712f, UnitConstants.SYMBOL_MILE, 2.2369363f, UnitConstants.SYMBOL_MILES_PER_HOUR, new StatefulOp(5), UnitConstants.SYMBOL_FAHRENHEIT, 2.2046227f, UnitConstants.SYMBOL_POUND),
    /**
     * Keeps meters, Celsius and kilograms but uses nautical miles and knots; 10 m/s through
     * getSpeedText gives 19.44, printed as 19 kn.
     */
    Nautical(1f, UnitConstants.SYMBOL_METER, 0.5399568f, UnitConstants.SYMBOL_NAUTICAL_MILE, 1.9438444f, UnitConstants.SYMBOL_KNOT, new StatefulOp(6), UnitConstants.SYMBOL_CELSIUS, 1f, UnitConstants.SYMBOL_KILOGRAM);

    // Fixed one-decimal format used when no locale-specific format is requested
    private static final DecimalFormat DECIMAL_FORMAT = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.ROOT));

    /**
     * Indexes into the pair getDistanceString fills: the value goes at 0 and the unit symbol at 1.
     */
    public static final int DISTSTRINGS_DIST_ID = 0;
    public static final int DISTSTRINGS_UNIT_ID = 1;

    public final float scaleToMeters;
    public final String abbrMeterScale;
    public final float scaleToKilometers;
    public final String abbrKilometerScale;
    public final float scaleToMetersPerSecond;
    public final String abbrMetersPerSecondScale;
    /**
     * Read only by convertTemperatureFromCelsius; each constant supplies its own instance.
     */
    private final FloatInterpolator tempFFMethod;
    public final String abbrTemperature;
    public final float scaleToKilograms;
    public final String abbrKilogramScale;
    /**
     * Cache of locale formats built by getDecimalFormat, one per constant and kept for the
     * program's life; a plain HashMap, so every access is synchronized on it.
     */
    private final Map<Locale, DecimalFormat> decimalFormats = new HashMap<Locale, DecimalFormat>();

    UnitSystem(float scaleToMeters, String abbrMeterScale, float scaleToKilometers, String abbrKilometerScale,
               float scaleToMetersPerSecond, String abbrMetersPerSecondScale, FloatInterpolator tempFFMethod,
               String abbrTemperature, float scaleToKilograms, String abbrKilogramScale) {
        this.scaleToMeters = scaleToMeters;
        this.abbrMeterScale = abbrMeterScale;
        this.scaleToKilometers = scaleToKilometers;
        this.abbrKilometerScale = abbrKilometerScale;
        this.scaleToMetersPerSecond = scaleToMetersPerSecond;
        this.abbrMetersPerSecondScale = abbrMetersPerSecondScale;
        this.tempFFMethod = tempFFMethod;
        this.abbrTemperature = abbrTemperature;
        this.scaleToKilograms = scaleToKilograms;
        this.abbrKilogramScale = abbrKilogramScale;
    }

    /**
     * The lookup and the store take the lock separately, so two threads that miss together may
     * each build a format; the later put replaces the earlier, and each caller still gets a format
     * for its locale.
     */
    private DecimalFormat getDecimalFormat(Locale locale) {
        DecimalFormat result;
        synchronized (decimalFormats) {
            result = decimalFormats.get(locale);
        }
        if (result == null) {
            // "0.#" shows at most one decimal and drops a trailing zero, so 2.0 gives "2" and 1.61
            // gives "1.6" (written "1,6" with German symbols).
            result = new DecimalFormat("0.#", DecimalFormatSymbols.getInstance(locale));
            synchronized (decimalFormats) {
                decimalFormats.put(locale, result);
            }
        }
        return result;
    }

    /**
     * Delegates entirely to tempFFMethod; no other state is read.
     */
    public float convertTemperatureFromCelsius(float degreesCelsius) {
        return tempFFMethod.interpolate(degreesCelsius);
    }

    /**
     * Return a pair of strings of the form [ value, unit ] as a convenience.
     *
     * @param distanceMeters The distance in meters to convert.
     * @param roundForDisplay If true, round final output.
     * @return Return a pair of strings of the form [ value, unit ] as a convenience.
     */
    public String[] getDistanceString(int distanceMeters, boolean roundForDisplay,
                                      boolean useDecimalWhereLessThanTen, Locale locale, String[] out) {
        // A caller-supplied array is filled and returned, so repeated calls can reuse it;
        // otherwise a fresh two-slot array is made.
        if (out == null) {
            out = new String[2];
        }
        switch (this) {
            case Imperial: {
                // Converts to feet first, so the threshold below is 1000 ft rather than 1000 m:
                // 304 m is 997.4 ft and stays in feet, while 305 m is 1000.66 ft and switches to
                // miles.
                float real = distanceMeters * UnitConstants.METER_TO_FOOT;
                // With roundForDisplay the threshold test uses MathUtils.roundToNearest10 of the
                // feet value; otherwise it uses the raw value.
                float deciout = roundForDisplay ? MathUtils.roundToNearest10(real) : real;
                if (deciout >= 1000.0f) {
                    // Feet become miles, so 305 m gives 1000.66 / 5280 = 0.19 mi, which the "0.#"
                    // format prints as "0.2".
                    real = real / UnitConstants.MILE_TO_FOOT;
                    final NumberFormat format = useDecimalWhereLessThanTen
                            ? getDecimalFormat(locale)
                            : DECIMAL_FORMAT;
                    // A bare whole number appears only when useDecimalWhereLessThanTen is false
                    // and the value is at least 10: 12340 m in Metric gives "12", 4500 m gives
                    // "4.5", and with the flag true the first prints "12.3".
                    out[DISTSTRINGS_DIST_ID] = (!(useDecimalWhereLessThanTen) && !((MathUtils.round(real, 1) < 10)))
                            ? String.valueOf(Math.round(real))
                            : format.format(real);
                    // Uses the long-distance symbol field, which holds "mi" for this constant.
                    out[DISTSTRINGS_UNIT_ID] = abbrKilometerScale;
                } else {
                    // Prints the feet as a whole number; abbrMeterScale holds "ft" for this
                    // constant.
                    out[DISTSTRINGS_DIST_ID] = String.valueOf(roundForDisplay ? MathUtils.roundToNearest10(real) : Math.round(real));
                    out[DISTSTRINGS_UNIT_ID] = abbrMeterScale;
                }
                return out;
            }
            case Metric: {
                // Here the threshold is in meters: 999 prints "999 m", while 1000 and 1500 become
                // "1 km" and "1.5 km" through the default overload.
                int deciout = roundForDisplay ? MathUtils.roundToNearest10(distanceMeters) : distanceMeters;
                if (deciout >= 1000) {
                    float real = distanceMeters / 1000.0f;
                    final NumberFormat format = useDecimalWhereLessThanTen
                            ? getDecimalFormat(locale)
                            : DECIMAL_FORMAT;

                    out[DISTSTRINGS_DIST_ID] = (!(useDecimalWhereLessThanTen) && !((MathUtils.round(real, 1) < 10)))
                            ? String.valueOf(Math.round(real))
                            : format.format(real);
                    out[DISTSTRINGS_UNIT_ID] = abbrKilometerScale;
                } else {
                    // Prints the meters as an integer, rounded only when roundForDisplay is set.
                    out[DISTSTRINGS_DIST_ID] = String.valueOf(deciout);
                    out[DISTSTRINGS_UNIT_ID] = abbrMeterScale;
                }
                return out;
            }
            case Nautical: {
                // Switches at 1000 m even though the long unit is the 1852 m nautical mile, so
                // 1000 m shows as 0.54, printed "0.5 nmi".
                int deciout = roundForDisplay ? MathUtils.roundToNearest10(distanceMeters) : distanceMeters;
                float real;
                if (deciout >= 1000) {
                    real = distanceMeters / UnitConstants.NAUTICAL_MILE_TO_METER;
                    final NumberFormat format = useDecimalWhereLessThanTen
                            ? getDecimalFormat(locale)
                            : DECIMAL_FORMAT;
                    out[DISTSTRINGS_DIST_ID] = (!(useDecimalWhereLessThanTen) && !((MathUtils.round(real, 1) < 10)))
                            ? String.valueOf(Math.round(real))
                            : format.format(real);
                    out[DISTSTRINGS_UNIT_ID] = abbrKilometerScale;
                } else {
                    out[DISTSTRINGS_DIST_ID] = String.valueOf(deciout);
                    out[DISTSTRINGS_UNIT_ID] = abbrMeterScale;
                }
                return out;
            }
            // Matches none of the three constants; the array is returned as received.
            default:
                return out;
        }
    }

    /**
     * Used by UnitUtils.getLengthText: no display rounding, and "0.#" output with Locale.ROOT
     * symbols, so the decimal separator is always a dot.
     */
    public String[] getDistanceString(int distMeters, String[] output) {
        return getDistanceString(distMeters, false, true, Locale.ROOT, output);
    }
}
