/*
 * Turns coordinates into text and back: the two convert methods pass through
 * android.location.Location, while convertCoordinate builds display text with degree, minute and
 * second symbols. All formatting uses Locale.ROOT, so the decimal separator is a dot in every
 * locale.
 */
package com.daltelin.core;

import android.location.Location;

import java.util.Locale;

/**
 * Coordinate text in the formats of com.daltelin.unit.CoordinateFormat (ordinal 0 degrees,
 * 1 degrees and minutes, 2 degrees, minutes and seconds; the same as Location.FORMAT_*).
 */
public final class LocationUtils {

    private LocationUtils() {
    }

    /**
     * Editable form, e.g. "48:8:30.6" (see Location.convert).
     */
    public static String convert(double coordinate, int format) {
        return Location.convert(coordinate, format);
    }

    /**
     * Parses the editable form or plain decimal degrees.
     */
    public static double convert(String coordinate) {
        // A comma separator becomes a dot first, so "48,5" parses like "48.5".
        return Location.convert(coordinate.replace(',', '.'));
    }

    /**
     * Display form with symbols, e.g. "48.14183°", "48°8.510'" or "48°8'30.6\""; a negative value
     * starts with '-'.
     */
    public static String convertCoordinate(double coordinate, int format) {
        String sign = coordinate < 0 ? "-" : "";
        // The sign is kept apart from the magnitude, so -0.5 gives "-0°30.000'" even though the
        // degree part is 0.
        double value = Math.abs(coordinate);
        if (format == Location.FORMAT_DEGREES) {
            return sign + String.format(Locale.ROOT, "%.5f\u00b0", value);
        }
        int degrees = (int) value;
        double minutes = (value - degrees) * 60;
        if (format == Location.FORMAT_MINUTES) {
            String text = String.format(Locale.ROOT, "%.3f", minutes);
            // Rounding to three decimals can reach 60, e.g. 59.9996 minutes; the carry moves to
            // degrees.
            if (text.startsWith("60")) {
                degrees++;
                text = "0.000";
            }
            return sign + degrees + "\u00b0" + text + "'";
        }
        int wholeMinutes = (int) minutes;
        String seconds = String.format(Locale.ROOT, "%.1f", (minutes - wholeMinutes) * 60);
        // Seconds rounding to 60.0 carry into minutes, which may carry into degrees: 10.99999°
        // gives 59' and 59.964", then 11°0'0.0".
        if (seconds.startsWith("60")) {
            wholeMinutes++;
            seconds = "0.0";
        }
        if (wholeMinutes == 60) {
            degrees++;
            wholeMinutes = 0;
        }
        return sign + degrees + "\u00b0" + wholeMinutes + "'" + seconds + "\"";
    }
}
