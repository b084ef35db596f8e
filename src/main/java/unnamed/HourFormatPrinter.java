/*
 * Wraps another DateTimePrinter to print a clock hour whose zero value is shown as the top of its
 * range. Mode 0 prints Calendar.HOUR as 1 to 12, and any other mode prints Calendar.HOUR_OF_DAY as
 * 1 to 24. Length and direct number printing go straight to the wrapped printer in every mode.
 */
package unnamed;

import java.util.Calendar;

public final class HourFormatPrinter implements DateTimePrinter {
    public final int mode;
    public final DateTimePrinter printer;

    public HourFormatPrinter(DateTimePrinter dateTimePrinter, int i) {
        mode = i;
        printer = dateTimePrinter;
    }

    @Override // unnamed.DateTimePrinter
    public final int getMaxLength() {
        switch (mode) {
            case 0:
                return printer.getMaxLength();
            default:
                return printer.getMaxLength();
        }
    }

    @Override // unnamed.DateTimePrinter
    public final void printTo(StringBuffer stringBuffer, int i) {
        switch (mode) {
            case 0:
                this.printer.printTo(stringBuffer, i);
                return;
            default:
                this.printer.printTo(stringBuffer, i);
                return;
        }
    }

    @Override // unnamed.DateTimePrinter
    public final void formatTo(Calendar calendar, StringBuffer stringBuffer) {
        int i;
        int i2 = mode;
        DateTimePrinter dateTimePrinter = this.printer;
        switch (i2) {
            case 0:
                int i3 = calendar.get(10);
                // Calendar.HOUR runs 0 to 11 and its least maximum is 11, so a zero hour at noon
                // or midnight is printed as 12.
                if (i3 == 0) {
                    i3 = calendar.getLeastMaximum(10) + 1;
                }
                dateTimePrinter.printTo(stringBuffer, i3);
                return;
            default:
                int i4 = calendar.get(11);
                // HOUR_OF_DAY has maximum 23, so midnight prints as 24 while 13:00 prints as 13.
                if (i4 == 0) {
                    i = calendar.getMaximum(11) + 1;
                } else {
                    i = i4;
                }
                dateTimePrinter.printTo(stringBuffer, i);
                return;
        }
    }
}
