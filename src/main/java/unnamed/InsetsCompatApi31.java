/*
 * Adds privacy indicator bounds and rounded corners to the insets wrapper. Both are read through
 * platform calls that exist only from API level 31, so instances must only be built on such
 * devices.
 */
package unnamed;

import android.graphics.Rect;
import android.view.WindowInsets;

import androidx.core.view.RoundedCornerCompat;
import androidx.core.view.WindowInsetsCompat;

public class InsetsCompatApi31 extends androidx.core.view.n {

    public InsetsCompatApi31(WindowInsetsCompat compat, WindowInsets insets) {
        super(compat, insets);
    }

    public InsetsCompatApi31(WindowInsetsCompat compat, InsetsCompatApi31 other) {
        super(compat, other);
    }

    @Override
    public Rect m() {
        Rect bounds = this.c.getPrivacyIndicatorBounds();
        // Returns a copy so callers cannot alter the platform's Rect; null passes through.
        return bounds != null
                ? new Rect(bounds)
                : null;
    }

    @Override
    public RoundedCornerCompat n(int position) {
        return RoundedCornerCompat.toRoundedCornerCompat(this.c.getRoundedCorner(position));
    }
}
