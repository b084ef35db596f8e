/*
 * Builds display strings for distance summaries: length, hours and minutes, ascent, descent, speed
 * and a percentage, leaving distance formatting to UnitSystem. getLengthDurationText puts them
 * together, starting from the length text and appending each positive part after its separator
 * through UiUtils.appendPair. It also holds small float conversions built on UnitConstants
 * factors.
 */
package com.daltelin.unit;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import unnamed.UiUtils;

public final class UnitUtils {

    /**
     * Uses the same "0.#" pattern with root symbols and formats the percentage in
     * getLengthDurationText.
     */
    private static final DecimalFormat DECIMAL_FORMAT = new DecimalFormat("0.#", DecimalFormatSymbols.getInstance(Locale.ROOT));

    private UnitUtils() {
    }

    /**
     * Takes seconds and returns H:MM, dropping leftover seconds: 3725 s is 62 minutes and prints
     * "1:02". Hours are not capped, so 90000 s prints "25:00".
     */
    public static String getDurationText(double duration) {
        int minutes = (int) (duration / 60);
        StringBuilder sb = new StringBuilder();
        sb.append(minutes / 60).append(':');
        int minutesPart = minutes % 60;
        // Pads the minutes to two digits, so 5 minutes reads "0:05".
        if (minutesPart < 10) {
            sb.append('0');
        }
        sb.append(minutesPart);
        return sb.toString();
    }

    /**
     * Any system other than Imperial, Nautical included, prints meters; 100 m in Imperial gives
     * "328 ft".
     */
    public static String getElevationText(double elevation, UnitSystem units) {
        if (units == UnitSystem.Imperial) {
            final double feet = elevation * UnitConstants.METER_TO_FOOT;
            return Math.round(feet) + " " + UnitConstants.SYMBOL_FOOT;
        }
        return Math.round(elevation) + " " + UnitConstants.SYMBOL_METER;
    }

    /**
     * A non-positive length returns an empty string, which also keeps the percentage step from
     * dividing by zero. A behavioralDistance of 250 on a length of 1000 appends "25%".
     */
    public static String getLengthDurationText(double length, double duration, double ascent, double descent, double behavioralDistance, double behavioralRatio, UnitSystem unitSystem, UnitSystem altitudeSystem) {
        if (length <= 0) {
            return "";
        }
        String result = getLengthText(length, unitSystem);
        if (duration > 0) {
            result = UiUtils.appendPair(result, ", ").append(getDurationText(duration)).toString();
        }
        if (ascent > 0) {
            // Ascent is prefixed with a north-east arrow and descent with a south-east arrow, each
            // measured in altitudeSystem rather than unitSystem.
            result = UiUtils.appendPair(result, ", \u2197 ").append(getElevationText(ascent, altitudeSystem)).toString();
        }
        if (descent > 0) {
            result = UiUtils.appendPair(result, ", \u2198 ").append(getElevationText(descent, altitudeSystem)).toString();
        }
        if (behavioralDistance > 0) {
            result = UiUtils.appendPair(result, ", ").append(DECIMAL_FORMAT.format(behavioralDistance / length * 100)).append("%").toString();
        }
        return result;
    }

    public static String getLengthDurationText(double length, double duration, double ascent, double descent, UnitSystem unitSystem, UnitSystem altitudeSystem) {
        return getLengthDurationText(length, duration, ascent, descent, 0, 0, unitSystem, altitudeSystem);
    }

    public static String getLengthText(double length, UnitSystem units) {
        String[] output = new String[2];
        // Rounds to whole meters before formatting, so 1499.6 m is treated as 1500 and prints "1.5
        // km" in Metric.
        units.getDistanceString((int) Math.round(length), output);
        return output[UnitSystem.DISTSTRINGS_DIST_ID] + " " + output[UnitSystem.DISTSTRINGS_UNIT_ID];
    }

    public static String getSpeedText(double speed, UnitSystem units) {
        // Input is meters per second, so 10 m/s prints "36 km/h", "22 mph" or "19 kn".
        speed *= units.scaleToMetersPerSecond;
        return Math.round(speed) + " " + units.abbrMetersPerSecondScale;
    }

    /**
     * 4184 J gives about 1 kcal.
     */
    public static float joules2kilocalories(float joules) {
        return joules * UnitConstants.JOULES_TO_KILOCALORIES;
    }

    public static float kilometersPerHour2MetersPerSec(float kmh) {
        return kmh * UnitConstants.KILOMETERS_PER_HOUR_TO_METERS_PER_SECOND;
    }

    /**
     * Multiplies by 3.6, so 5 gives 18.
     */
    public static float metersPerSec2KilometersPerHour(float kmh) {
        return kmh * UnitConstants.METERS_PER_SECOND_TO_KILOMETERS_PER_HOUR;
    }
}
