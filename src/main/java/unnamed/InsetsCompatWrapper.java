/*
 * A builder that forwards each inset setting to the platform builder inherited from its parent.
 * The type is passed through q.a first, and for inset values the AndroidX Insets are converted
 * with toPlatformInsets.
 */
package unnamed;

import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;

public class InsetsCompatWrapper extends InsetsBuilderImpl {

    public InsetsCompatWrapper() {
    }

    public InsetsCompatWrapper(WindowInsetsCompat insets) {
        super(insets);
    }

    @Override
    public void setInsetsForType(int type, Insets insets) {
        InsetsBuilderCompat.setInsets(this.platformBuilder, androidx.core.view.q.a(type), insets.toPlatformInsets());
    }

    @Override
    public void setInsetsIgnoringVisibility(int type, Insets insets) {
        InsetsBuilderCompat.setInsetsIgnoringVisibility(this.platformBuilder, androidx.core.view.q.a(type), insets.toPlatformInsets());
    }

    @Override
    public void setVisibleForType(int type, boolean visible) {
        // Visibility is a plain boolean, so no Insets conversion is needed before forwarding.
        InsetsBuilderCompat.setVisible(platformBuilder, androidx.core.view.q.a(type), visible);
    }
}
