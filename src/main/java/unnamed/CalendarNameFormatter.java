package unnamed;

import java.util.Calendar;

/**
 * Prints the text of a calendar field from a fixed array of names.
 */
public final class CalendarNameFormatter implements DateTimeFormatter {
    public final int field;
    public final String[] names;

    /**
     * @param names indexed by the values of the calendar field
     */
    public CalendarNameFormatter(int field, String[] names) {
        this.field = field;
        this.names = names;
    }

    /**
     * Returns the longest name's length, or 0 for an empty array. Every entry must be non-null.
     */
    @Override
    public final int getMaxLength() {
        int max = 0;
        for (int i = names.length; --i >= 0;) {
            int len = names[i].length();
            if (len > max) {
                max = len;
            }
        }
        return max;
    }

@Override
	public final void appendTo(Calendar calendar, StringBuffer buffer) {
    // The field value is used directly as an index: for MONTH, January (0) prints names[0]. A
    // value outside the array throws.
    final int value = calendar.get(field);
    buffer.append(names[value]);
	}
}
