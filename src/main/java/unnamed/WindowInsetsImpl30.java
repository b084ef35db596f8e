/*
 * Forwards stable insets and rounded corners to the platform builder through WindowInsetsHelper3,
 * converting compat values to platform ones first.
 */
package unnamed;

import android.graphics.Rect;

import androidx.core.view.RoundedCornerCompat;
import androidx.core.view.WindowInsetsCompat;

public class WindowInsetsImpl30 extends InsetsCompatWrapper {
  public WindowInsetsImpl30() {
  }

  public WindowInsetsImpl30(final WindowInsetsCompat compat) {
    super(compat);
  }

  @Override
  public void setStableInsets(final Rect stableRect) {
    // The rect is copied so later changes by the caller do not reach the builder, and null is
    // passed through as null.
    WindowInsetsHelper3.setStableInsets(this.platformBuilder, stableRect != null ? new Rect(stableRect) : null);
  }

  @Override
  public void setRoundedCorner(final int position, final RoundedCornerCompat roundedCorner) {
    WindowInsetsHelper3.setRoundedCorner(this.platformBuilder, RoundedCornerCompat.toPlatformPosition(position), RoundedCornerCompat.toPlatformRoundedCorner(roundedCorner));
  }
}
