/*
 * Formats time values as text: a count of seconds as minutes:seconds, and the local clock time a
 * number of minutes from now as hours:minutes, with an AM/PM marker in 12-hour mode.
 */
package com.daltelin.core;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Time utilities.
 */
public final class TimeUtils {

    private TimeUtils() {
    }

    /**
     * @param duration Duration
     * @return Time interval
     */
    public static String getTimeDurationString(int duration) {
        final StringBuilder sb = new StringBuilder();
        // Minutes are not wrapped into hours, and seconds are zero-padded, so 125 gives "2:05" and
        // 3725 gives "62:05".
        sb.append(duration / 60).append(':');
        int seconds = duration % 60;
        if (seconds < 10) sb.append('0');
        sb.append(seconds);
        return sb.toString();
    }

    /**
     * @param minutes Minutes from now
     * @return Array [time, AM/PM]
     */
    public static String[] getTimeString(int minutes, boolean is24h) {
        StringBuilder sb = new StringBuilder();
        GregorianCalendar cal = new GregorianCalendar();
        cal.add(Calendar.MINUTE, minutes);
        int h = cal.get(is24h ? Calendar.HOUR_OF_DAY : Calendar.HOUR);
        // Calendar.HOUR reports noon and midnight as 0, so both are shown as 12.
        if (!is24h && h == 0) h = 12;
        int m = cal.get(Calendar.MINUTE);
        sb.append(h).append(':');
        if (m < 10) sb.append('0');
        sb.append(m);
        // The second element is null in 24-hour mode.
        return new String[]{sb.toString(), !is24h ? isAMFromNow(minutes) ? "AM" : "PM" : null};
    }

    /**
     * Builds a new calendar shifted by the same minutes and reads its AM_PM field.
     */
    private static boolean isAMFromNow(int minutes) {
        GregorianCalendar cal = new GregorianCalendar();
        cal.add(Calendar.MINUTE, minutes);
        return cal.get(Calendar.AM_PM) == Calendar.AM;
    }
}
