/*
 * Reports a CharSequence as precomputed when it is the platform PrecomputedText or the AndroidX
 * PrecomputedTextCompat; the constructor passes its value to StatefulOp.
 */
package unnamed;

import android.text.PrecomputedText;

import androidx.core.text.PrecomputedTextCompat;

public final class PrecomputedTextMatcher extends StatefulOp {
    @Override
    public final boolean isPrecomputedText(CharSequence cs) {
        return cs instanceof PrecomputedText || cs instanceof PrecomputedTextCompat;
    }

    public PrecomputedTextMatcher(int value) {
        super(value);
    }
}
