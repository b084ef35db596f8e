/*
 * Kotlin function that maps an IntRange to the part of the stored text that the range covers.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.ranges.IntRange;
import kotlin.text.StringsKt__StringsKt;

public final class RangeSubstring implements Function1 {
    public final CharSequence text;
    public final int kind;

    public RangeSubstring(CharSequence text, int kind) {
        this.kind = kind;
        this.text = text;
    }

    @Override
    public final Object invoke(Object obj) {
        // Both kinds run the same substring call.
        switch (kind) {
            case 0:
                IntRange range = (IntRange) obj;
                // getClass() throws NullPointerException for a null range before substring runs.
                range.getClass();
                return StringsKt__StringsKt.substring(text, range);
            default:
                IntRange intRange = (IntRange) obj;
                intRange.getClass();
                return StringsKt__StringsKt.substring(text, intRange);
        }
    }
}
