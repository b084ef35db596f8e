/*
 * Static pass-throughs to android.os.Trace for async sections, counters and the enabled check. The
 * system pairs async sections by equal name and cookie, so endAsync must repeat the values given
 * to beginAsync.
 */
package unnamed;

import android.os.Trace;

import androidx.annotation.DoNotInline;

public abstract class TraceCompat2 {

    public static void beginAsync(String sectionName, int cookie) {
        Trace.beginAsyncSection(sectionName, cookie);
    }

    public static void endAsync(String sectionName, int cookie) {
        Trace.endAsyncSection(sectionName, cookie);
    }

    @DoNotInline
    public static boolean isEnabled() {
        return Trace.isEnabled();
    }

    public static void setCounter(String counterName, int value) {
        Trace.setCounter(counterName, value);
    }
}
