/*
 * Parses time zone text for FastDateParser. It builds a case-insensitive map from the locale's
 * zone display names to TimeZone objects. It also builds a regex alternation that matches GMT
 * offsets, signed four-digit offsets or any of those names. print contributes that regex to the
 * parser's pattern, and parseInto turns matched text into a TimeZone set on the Calendar.
 */
package unnamed;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeMap;

import org.sqlite.date.FastDateParser;

/** Converts text to a TimeZone */
public final class ZoneNameParser extends DateFieldRule {

    public final String key;

    public ZoneNameParser(final Locale locale) {
        // Each DateFormatSymbols row holds the zone ID, then the long and short standard names,
        // then the long and short daylight names.
        final String[][] zones = DateFormatSymbols.getInstance(locale).getZoneStrings();

        for (final String[] zone : zones) {
            // IDs starting with GMT are skipped, because GMT text is matched by the offset
            // alternatives instead.
            if (!zone[0].startsWith("GMT")) {
                final TimeZone tz = TimeZone.getTimeZone(zone[0]);
                // The first zone to claim a display name keeps it, so later zones sharing that
                // name do not replace it.
                if (!this.zoneMap.containsKey(zone[1])) {
                    this.zoneMap.put(zone[1], tz);
                }
                if (!this.zoneMap.containsKey(zone[2])) {
                    this.zoneMap.put(zone[2], tz);
                }
                // Daylight names are added only for zones that use daylight time.
                if (tz.useDaylightTime()) {
                    if (!this.zoneMap.containsKey(zone[3])) {
                        this.zoneMap.put(zone[3], tz);
                    }
                    if (!this.zoneMap.containsKey(zone[4])) {
                        this.zoneMap.put(zone[4], tz);
                    }
                }
            }
        }

        // The pattern begins with offset forms such as GMT+5:30 or +0530, then lists each name
        // followed by '|'.
        final StringBuilder sb = StringBuilders.of("(GMT[+-]\\d{1,2}:\\d{2}|[+-]\\d{4}|");

        for (final String id : (Set<String>) this.zoneMap.keySet()) {
            FastDateParser.escapeRegex(sb, id, false).append('|');
        }
        // Turns the trailing '|' into ')' to close the group. For example, "(...|EST|" becomes
        // "(...|EST)".
        sb.setCharAt(sb.length() - 1, ')');
        this.key = sb.toString();
    }

    /**
     * Field initializers run before the constructor body, so zoneMap exists when the constructor
     * fills it even though it is declared later.
     */
    public final TreeMap zoneMap = new TreeMap(String.CASE_INSENSITIVE_ORDER);

    @Override
    public final boolean print(final FastDateParser parser, final StringBuilder buffer) {
        // Appends the prebuilt alternation so the full date pattern can capture a zone.
        buffer.append(this.key);
        return true;
    }

    @Override
    public final void parseInto(final FastDateParser parser, final Calendar c, final String text) {
        TimeZone tz;
        if ((text.charAt(0) == '+') || (text.charAt(0) == '-')) {
            // Signed offsets are looked up with a GMT prefix. For example, "+0530" becomes
            // "GMT+0530".
            tz = TimeZone.getTimeZone("GMT" + text);
        } else if (text.startsWith("GMT")) {
            tz = TimeZone.getTimeZone(text);
        } else {
            // The lookup ignores case, so "est" and "EST" find the same zone.
            tz = (TimeZone) this.zoneMap.get(text);
            if (tz == null) {
                // If Errors.fail returns, the return that follows skips setting any time zone.
                Errors.fail(text + " is not a supported timezone name");
                return;
            }
        }
        c.setTimeZone(tz);
    }
}
