/*
 * Caches date formats at two levels. One level is a pattern string per date style, time style and
 * locale, shared by all instances through a static map. The other is a FastDateFormat per pattern,
 * time zone and locale in each instance's own map. getDateTimeFormat resolves the styles to a
 * pattern and hands it to getFormat, which builds or reuses the formatter. Both maps are filled
 * with putIfAbsent, so when two threads race, each returns whichever value was stored first.
 */
package unnamed;

import java.text.DateFormat;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

import org.sqlite.date.FastDateFormat;

public abstract class DateFormatCache {
    public static final ConcurrentHashMap patternCache = new ConcurrentHashMap(7);
    public final ConcurrentHashMap formatCache = new ConcurrentHashMap(7);

    public final Format getDateTimeFormat(Integer dateStyle, Integer timeStyle, TimeZone timeZone, Locale locale) {
        if (locale == null) {
            locale = Locale.getDefault();
        }

        FormatCacheKey key = new FormatCacheKey(dateStyle, timeStyle, locale);
        ConcurrentHashMap cache = patternCache;
        String pattern = (String) cache.get(key);

        if (pattern == null) {
            try {
                DateFormat formatter;
                // A null date style asks for a time-only pattern and a null time style for a
                // date-only one; if both are null, timeStyle.intValue() throws
                // NullPointerException.
                if (dateStyle == null) {
                    formatter = DateFormat.getTimeInstance(timeStyle.intValue(), locale);
                } else if (timeStyle == null) {
                    formatter = DateFormat.getDateInstance(dateStyle.intValue(), locale);
                } else {
                    formatter = DateFormat.getDateTimeInstance(dateStyle.intValue(), timeStyle.intValue(), locale);
                }
                // A locale whose DateFormat is not a SimpleDateFormat cannot give a pattern; the
                // ClassCastException leads to the argument error in the catch block.
                SimpleDateFormat sdf = (SimpleDateFormat) formatter;
                String pattern2 = sdf.toPattern();
                String pattern3 = (String) cache.putIfAbsent(key, pattern2);
                if (pattern3 != null) {
                    pattern2 = pattern3;
                }
                pattern = pattern2;
            } catch (ClassCastException e) {
                EventStoreMapper2.throwArgumentWithObject("No date time pattern for locale: ", locale);
                return null;
            }
        }
        return getFormat(pattern, timeZone, locale);
    }

    public final Format getFormat(String pattern, TimeZone timeZone, Locale locale) {
        if (pattern != null) {
            // Null zone and locale fall back to the defaults before the key is built, so a null
            // and the explicit default share one cached formatter.
            if (timeZone == null) {
                timeZone = TimeZone.getDefault();
            }
            if (locale == null) {
                locale = Locale.getDefault();
            }
            FormatCacheKey key = new FormatCacheKey(pattern, timeZone, locale);
            Format format = (Format) this.formatCache.get(key);
            if (format == null) {
                format = new FastDateFormat(pattern, timeZone, locale);
                Format previous = (Format) this.formatCache.putIfAbsent(key, format);
                if (previous != null) {
                    return previous;
                }
            }
            return format;
        } else {
            AppConstants.fail("pattern must not be null");
            return null;
        }
    }
}
