/*
 * Predicate that tests one candidate against the stored value, with kind choosing both how the
 * candidate is cast and which check runs: kinds 0, 3, 4 and every unlisted kind treat it as a Uri
 * and call an IntentSanitizer.Builder helper, kind 1 compares strings and kind 2 takes a
 * ComponentName.
 */
package unnamed;

import android.content.ComponentName;
import android.net.Uri;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

public final class IntentFilterPredicate implements Predicate {
    public final int kind;
    public final String value;

    public IntentFilterPredicate(String value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final boolean test(Object obj) {
        switch (this.kind) {
            case 0:
                return IntentSanitizer.Builder.g((Uri) obj, this.value);
            case 1:
                String value = this.value;
                // Exact, case-sensitive match; a null candidate gives false.
                return value.equals((String) obj);
            case 2:
                return IntentSanitizer.Builder.c(this.value, (ComponentName) obj);
            case 3:
                return IntentSanitizer.Builder.n((Uri) obj, this.value);
            case 4:
                return IntentSanitizer.Builder.d((Uri) obj, this.value);
            default:
                return IntentSanitizer.Builder.h((Uri) obj, this.value);
        }
    }
}
