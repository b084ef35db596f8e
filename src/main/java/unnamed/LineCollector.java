/*
 * Kotlin function object that receives one line at a time for a shared list. In mode 0 it appends
 * the line and returns Unit. Any other mode passes the list and the line to TextStreamsKt.a and
 * returns its result.
 */
package unnamed;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.io.TextStreamsKt;
import kotlin.jvm.functions.Function1;

public final class LineCollector implements Function1 {
    public final int mode;
    public final ArrayList lines;

    public LineCollector(ArrayList lines, int mode) {
        this.mode = mode;
        this.lines = lines;
    }

    @Override
    public final Object invoke(Object o) {
        int n = this.mode;
        ArrayList list = lines;
        Object object = o;
        switch (n) {
            case 0:
                String line = (String) object;
                // Calling getClass() throws NullPointerException for a null line, so a null is
                // never added.
                line.getClass();
                list.add(line);
                return Unit.INSTANCE;
            default:
                String line2 = (String) object;
                return TextStreamsKt.a(list, line2);
        }
    }
}
