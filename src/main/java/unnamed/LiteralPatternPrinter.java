/*
 * A formatter part that appends a fixed text whatever calendar is passed; getMaxLength reports
 * that text's length, which is exact since the output never varies.
 */
package unnamed;

import java.util.Calendar;

public final class LiteralPatternPrinter implements DateTimeFormatter {
    public final String text;

    public LiteralPatternPrinter(String str) {
        this.text = str;
    }

    @Override // unnamed.DateTimeFormatter
    public final int getMaxLength() {
        return this.text.length();
    }

    @Override // unnamed.DateTimeFormatter
    public final void appendTo(Calendar calendar, StringBuffer stringBuffer) {
        stringBuffer.append(this.text);
    }
}
