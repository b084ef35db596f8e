/*
 * Text direction heuristic whose answer comes from a MultiStrategy held in value, with isAvailable
 * as the fallback. isRtl checks the range, scans the characters in the way the strategy's mode
 * selects, and maps the scan result 0, 1 or 2 to true, false or the isAvailable answer. The char
 * array overload wraps the array in a CharBuffer and follows the same path. The abstract get and
 * put accessors are left to subclasses and are not called here.
 */
package unnamed;

import androidx.core.text.TextDirectionHeuristicCompat;
import androidx.core.text.TextDirectionHeuristicsCompat;

import java.nio.CharBuffer;

public abstract class UnsafeDirectionHeuristic implements TextDirectionHeuristicCompat {
    public final Object value;

    public UnsafeDirectionHeuristic(Object obj) {
        this.value = obj;
    }

    public abstract boolean getBoolean(long j, Object obj);

    public abstract double getDouble(long j, Object obj);

    public abstract float getFloat(long j, Object obj);

    public abstract boolean isAvailable();

    public abstract void putBoolean(Object obj, long j, boolean z);

    public abstract void putDouble(Object obj, long j, double d);

    public abstract void putFloat(Object obj, long j, float f);

    @Override
    public boolean isRtl(CharSequence str, int start, int count) {
        // The range must lie inside the text: for length 10, start 7 with count 3 passes, while
        // count 4 fails.
        if (str == null || start < 0 || count < 0 || str.length() - count < start) {
            DispatchAdapter.throwIllegalArgument();
            return false;
        }
        MultiStrategy multiStrategy = (MultiStrategy) this.value;
        boolean retval;
        // With no strategy, the fallback alone decides.
        if (multiStrategy == null) {
            retval = isAvailable();
        } else {
            int mode = multiStrategy.mode;
            int charDir = 2;
            int pos;
            int end;
            switch (mode){
                default:
                    end = start + count;
                    // The scan stops at the first character for which isRtlTextOrFormat returns
                    // something other than 2, and that value decides; if every character gives 2,
                    // the fallback decides.
                    for (pos = start; pos < end && charDir == 2; pos += 1) {
                        charDir = TextDirectionHeuristicsCompat.isRtlTextOrFormat(Character.getDirectionality(str.charAt(pos)));
                    }
                    break;
                case 6:
                    pos = start;
                    end = start + count;
                    boolean checkneeded = false;
                    boolean foundLtr = false;
                    // Mode 6 stops at the first character that gives 0 and only remembers a 1; for
                    // example, results 1, 2, 0 end with 0, and results 1, 2, 2 end with 1.
                    for (; pos < end; pos += 1) {
                        int result = TextDirectionHeuristicsCompat.isRtlText(Character.getDirectionality(str.charAt(pos)));
                        if (result == 0) {
                            foundLtr = true;
                            break;
                        } else if (result == 1) {
                            checkneeded = true;
                        }
                    }
                    // 0 when a strong match was found, 1 for only the other kind, 2 for none
                    charDir = foundLtr ? 0 : (checkneeded ? 1 : 2);
                    break;
            }
            if (charDir == 0) {
                retval = true;
            } else if (charDir != 1) {
                retval = isAvailable();
            } else {
                retval = false;
            }
        }
        return retval;
    }

    @Override
    public boolean isRtl(char[] chars, int start, int count) {
        CharBuffer buffer = CharBuffer.wrap(chars);
        return isRtl(buffer, start, count);
    }
}
