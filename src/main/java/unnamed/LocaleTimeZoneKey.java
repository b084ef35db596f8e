/*
 * Immutable key made of a time zone, a locale and a style value, with equals and hashCode both
 * covering all three fields.
 */
package unnamed;

import java.util.Locale;
import java.util.TimeZone;

public final class LocaleTimeZoneKey {
    public final TimeZone timeZone;
    public final int flags;
    public final Locale locale;

    public LocaleTimeZoneKey(TimeZone timeZone, boolean abbreviated, int style, Locale locale) {
        this.timeZone = timeZone;
        if (abbreviated) {
            // The abbreviated flag goes into the sign bit, so style 1 abbreviated becomes
            // 0x80000001, which differs from style 1 not abbreviated.
            style |= 0x80000000;
        }
        this.flags = style;
        this.locale = locale;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof LocaleTimeZoneKey)) return false;
        LocaleTimeZoneKey that = (LocaleTimeZoneKey) obj;
        if (!this.timeZone.equals(that.timeZone)) return false;
        if (this.flags != that.flags) return false;
        return this.locale.equals(that.locale);
    }

    @Override
    public final int hashCode() {
        // It combines the same three fields that equals compares, so equal keys give equal hashes.
        int result = this.flags;
        result = result * 31 + this.locale.hashCode();
        result = result * 31 + this.timeZone.hashCode();
        return result;
    }
}
