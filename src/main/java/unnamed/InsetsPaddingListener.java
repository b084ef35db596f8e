/*
 * Pads a view by the system bar insets on the sides chosen at construction, and stops the insets
 * there.
 */
package unnamed;

import android.graphics.Insets;
import android.view.View;
import android.view.WindowInsets;

/** Padding listener that applies system bar insets as padding. */
public final class InsetsPaddingListener implements View.OnApplyWindowInsetsListener {
    public final boolean padLeft;
    public final boolean padTop;
    public final boolean padRight;
    public final boolean padBottom;
    public InsetsPaddingListener(boolean padLeft, boolean padTop, boolean padRight,
                                 boolean padBottom) {
        this.padLeft = padLeft;
        this.padTop = padTop;
        this.padRight = padRight;
        this.padBottom = padBottom;
    }
    @Override
    public WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        // WindowInsets.getInsets with a type mask needs API 30 or later.
        var bars = insets.getInsets
                (WindowInsets.Type.systemBars());
        // This replaces any padding the view had, and unselected sides are set to 0, not kept.
        view.setPadding
                (padLeft ? bars.left : 0,
                        padTop ? bars.top : 0,
                        padRight ? bars.right : 0,
                        padBottom ? bars.bottom : 0);
        // CONSUMED means child views receive no insets.
        return WindowInsets.CONSUMED;
    }
}
