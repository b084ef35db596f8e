/*
 * Parses and formats day-level dates as epoch milliseconds, using 0 both for a failed parse and
 * for "no date".
 */
package com.daltelin.core;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public final class CalendarUtils {
    private static final String PATTERN_DDMMMYYYY = "dd-MMM-yyyy";
    private static final String PATTERN_YYYYMMDD = "yyyy-MM-dd";

    private CalendarUtils() {
    }

    /**
     * @param value e.g. 07-Jan-2021
     */
    public static long parseDayMonthYearUS(String value) {
        // Each call builds its own formatter, so no state is shared between calls. Parsing uses
        // the JVM default time zone and ignores any text after a valid date.
        DateFormat df = new SimpleDateFormat(PATTERN_DDMMMYYYY, Locale.US);
        try {
            return df.parse(value).getTime();
        } catch (ParseException ignore) {
        }
        return 0;
    }

    /**
     * @param value e.g. 2021-01-07
     */
    public static long parseYearMonthDay(String value) {
        DateFormat df = new SimpleDateFormat(PATTERN_YYYYMMDD, Locale.ROOT);
        try {
            return df.parse(value).getTime();
        } catch (ParseException ignore) {
        }
        return 0;
    }

    public static String yearMonthDay(long value) {
        DateFormat df = new SimpleDateFormat(PATTERN_YYYYMMDD, Locale.ROOT);
        // 0 maps to an empty string, so a failed parse round-trips to "" rather than to the epoch
        // date.
        return value == 0 ? "" : df.format(value);
    }
}
