/*
 * Tears down end-icon state on the layout inherited from EndIconDelegate, but only for variant 0;
 * any other variant makes tearDown do nothing.
 */
package unnamed;

import com.google.android.material.internal.CheckableImageButton;

final public class ClearEndIconDelegate extends EndIconDelegate {
    public final int variant;

    public ClearEndIconDelegate(final com.google.android.material.textfield.b endIconView, final int variant) {
        super(endIconView);
        this.variant = variant;
    }

    @Override
    final public void tearDown() {
        switch(this.variant) {
            case 0:
                // For variant 0, the layout's u field is cleared and the CheckableImageButton in m
                // loses its long-click listener, both directly and through AppUtils.
                com.google.android.material.textfield.b it = this.layout;
                it.u = null;
                CheckableImageButton iconButton = it.m;
                iconButton.setOnLongClickListener(null);
                AppUtils.applyLongClickListener(iconButton, null);
                return;
            default:
                return;
        }
    }
}
