/*
 * Parses one calendar field from its locale display names for FastDateParser. The constructor
 * builds a map from each lowercased name to its field value. print writes a case-insensitive regex
 * alternation of those names, and parseInto looks the matched text up in the same map and sets the
 * field on the calendar.
 */
package unnamed;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.sqlite.date.FastDateParser;

public final class DisplayNameParseStrategy extends DateFieldRule {
    public final int calendarField;
    public final HashMap<String, Integer> displayNames;
    public final Locale locale;

    public DisplayNameParseStrategy(int i, Calendar calendar, Locale locale) {
        this.calendarField = i;
        this.locale = locale;
        Map<String, Integer> displayNames = FastDateParser.getDisplayNames(i, calendar, locale);
        HashMap<String, Integer> hashMap = new HashMap<>();
        for (Map.Entry<String, Integer> entry : displayNames.entrySet()) {
            // Keys are lowercased with the same locale that parseInto uses, which makes lookup
            // case-insensitive. Names differing only in case collapse into one entry, and the last
            // one put wins.
            hashMap.put(entry.getKey().toLowerCase(locale), entry.getValue());
        }
        this.displayNames = hashMap;
    }

    @Override
    public final boolean print(FastDateParser fastDateParser, StringBuilder sb) {
        sb.append("((?iu)");
        for (String str : this.displayNames.keySet()) {
            FastDateParser.escapeRegex(sb, str, false).append('|');
        }
        // The trailing '|' becomes the closing parenthesis. For example, names jan and feb give
        // ((?iu)jan|feb), in whatever order the HashMap iterates.
        sb.setCharAt(sb.length() - 1, ')');
        return true;
    }

    @Override
    public final void parseInto(FastDateParser fastDateParser, Calendar calendar, String str) {
        String lowerCase = str.toLowerCase(this.locale);
        HashMap<String, Integer> hashMap = this.displayNames;
        Integer num = (Integer) hashMap.get(lowerCase);
        if (num != null) {
            calendar.set(this.calendarField, num.intValue());
            return;
        }
        // Unknown text throws IllegalArgumentException listing every known name, for example "foo
        // not in (jan feb)".
        StringBuilder sb = new StringBuilder(str);
        sb.append(" not in (");
        for (String str2 : hashMap.keySet()) {
            sb.append(str2);
            sb.append(' ');
        }
        sb.setCharAt(sb.length() - 1, ')');
        throw new IllegalArgumentException(sb.toString());
    }
}
