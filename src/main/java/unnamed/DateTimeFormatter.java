/*
 * Appends formatted Calendar output to a buffer and reports its maximum length.
 */
package unnamed;

import java.util.Calendar;

public interface DateTimeFormatter {
    void appendTo(Calendar calendar, StringBuffer stringBuffer);

    int getMaxLength();
}
