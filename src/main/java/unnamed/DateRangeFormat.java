/*
 * Formats a single date or a start/end date range as display text, leaving out the year when it is
 * the current year. formatRange returns a pair of strings and keeps a side null when its bound is
 * null. formatDate handles one date. Both pick between the month-and-day helper and the helper
 * that adds the year, and both helpers format in the given locale.
 */
package unnamed;

import androidx.core.util.Pair;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public abstract class DateRangeFormat {
    public static Pair formatRange(Long start, Long end) {
        if (start == null && end == null) {
            return Pair.create(null, null);
        }
        if (start == null) {
            // With only one bound given, that bound is formatted alone with formatDate, so it
            // drops the year only when it falls in the current year.
            return Pair.create(null, formatDate(end.longValue()));
        }
        if (end == null) {
            return Pair.create(formatDate(start.longValue()), null);
        }
        Calendar today = CalendarUtils2.getTodayCalendar();
        Calendar startCalendar = CalendarUtils2.getCalendar(null);
        startCalendar.setTimeInMillis(start.longValue());
        Calendar endCalendar = CalendarUtils2.getCalendar(null);
        endCalendar.setTimeInMillis(end.longValue());
        // Calendar field 1 is YEAR. Both in the current year gives two short dates. Both in an
        // earlier shared year gives a short start and a long end, so the year is shown once.
        // Different years give two long dates.
        boolean sameYear = startCalendar.get(1) == endCalendar.get(1);
        if (sameYear) {
            boolean currentYear = startCalendar.get(1) == today.get(1);
            if (currentYear) {
                return Pair.create(formatShortDate(start.longValue(), Locale.getDefault()), formatShortDate(end.longValue(), Locale.getDefault()));
            }
            return Pair.create(formatShortDate(start.longValue(), Locale.getDefault()), formatLongDate(end.longValue(), Locale.getDefault()));
        }
        return Pair.create(formatLongDate(start.longValue(), Locale.getDefault()), formatLongDate(end.longValue(), Locale.getDefault()));
    }

    public static String formatDate(long timeInMillis) {
        Calendar today = CalendarUtils2.getTodayCalendar();
        Calendar calendar = CalendarUtils2.getCalendar(null);
        calendar.setTimeInMillis(timeInMillis);
        boolean currentYear = today.get(1) == calendar.get(1);
        if (currentYear) {
            return formatShortDate(timeInMillis, Locale.getDefault());
        }
        return formatLongDate(timeInMillis, Locale.getDefault());
    }

    public static String formatShortDate(long timeInMillis, Locale locale) {
        // MMMd carries abbreviated month and day with no year; formatLongDate's yMMMd adds the
        // year.
        return CalendarUtils2.getFormat("MMMd", locale).format(new Date(timeInMillis));
    }

    public static String formatLongDate(long timeInMillis, Locale locale) {
        return CalendarUtils2.getFormat("yMMMd", locale).format(new Date(timeInMillis));
    }
}
