/*
 * Direction check that reports true when the default locale lays text out right to left; layout
 * direction 1 is RTL, and the locale is read anew on each call.
 */
package unnamed;

import androidx.core.text.TextUtilsCompat;

import java.util.Locale;

public final class RtlDirection
    extends UnsafeDirectionHeuristic
{

    public static final RtlDirection INSTANCE = new RtlDirection(null);

    @Override
    public final boolean isAvailable() {
        return TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == 1;
    }

    public RtlDirection(final Object algorithm) {
        super(algorithm);
    }
}
