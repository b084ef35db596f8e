/*
 * Base type for rules used with a FastDateParser: subclasses must implement print, while parseInto
 * does nothing and isSpecial returns false unless overridden.
 */
package unnamed;

import java.util.Calendar;

import org.sqlite.date.FastDateParser;

public abstract class DateFieldRule {

    public abstract boolean print(FastDateParser parser, StringBuilder buf);

    public void parseInto(FastDateParser parser, Calendar calendar, String value) {
    }

    public boolean isSpecial() {
        return false;
    }
}
