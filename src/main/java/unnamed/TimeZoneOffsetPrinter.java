/*
 * Appends a calendar's time-zone offset as a sign, hours and minutes, with an optional colon
 * between them, or as Z for the UTC zone when asked. Three shared instances cover the colon, plain
 * and Z-enabled forms.
 */
package unnamed;

import java.util.Calendar;

import org.sqlite.date.FastDatePrinter;

public final class TimeZoneOffsetPrinter implements DateTimeFormatter {
    public final boolean useColon;
    public final boolean useZForUtc;
    public static final TimeZoneOffsetPrinter colonOffsetPrinter = new TimeZoneOffsetPrinter(true, false);
    public static final TimeZoneOffsetPrinter plainOffsetPrinter = new TimeZoneOffsetPrinter(false, false);
    public static final TimeZoneOffsetPrinter zuluOffsetPrinter = new TimeZoneOffsetPrinter(true, true);

    public TimeZoneOffsetPrinter(boolean z, boolean z2) {
        this.useColon = z;
        this.useZForUtc = z2;
    }

    @Override // unnamed.DateTimeFormatter
    public final int getMaxLength() {
        return 5;
    }

    @Override // unnamed.DateTimeFormatter
    public final void appendTo(Calendar calendar, StringBuffer stringBuffer) {
        // Only a zone whose ID is exactly "UTC" prints Z; other zones with a zero offset still
        // print +00:00.
        if (this.useZForUtc && calendar.getTimeZone().getID().equals("UTC")) {
            stringBuffer.append("Z");
            return;
        }
        int i = calendar.get(15);
        // Sum of the raw zone offset (Calendar.ZONE_OFFSET, field 15) and the daylight-saving
        // offset (DST_OFFSET, field 16), in milliseconds.
        int i2 = calendar.get(16) + i;
        if (i2 < 0) {
            i2 = -i2;
            stringBuffer.append('-');
        } else {
            stringBuffer.append('+');
        }
        int i3 = i2 / 3600000;
        FastDatePrinter.appendDigits(stringBuffer, i3);
        boolean z = this.useColon;
        if (z) {
            stringBuffer.append(':');
        }
        // Minutes left after whole hours. For -19800000 ms the sign is '-', the hours are 5 and
        // the minutes 330 - 300 = 30, giving -05:30 with a colon.
        FastDatePrinter.appendDigits(stringBuffer, (i2 / 60000) - (i3 * 60));
    }
}
