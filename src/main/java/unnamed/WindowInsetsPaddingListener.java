/*
 * Insets listener that pads a stored view by the system bar insets on top of fixed base padding,
 * and optionally grows its height by the top inset.
 */
package unnamed;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final class WindowInsetsPaddingListener implements OnApplyWindowInsetsListener {
    public final int height;
    public final View view;
    public final int paddingLeft;
    public final int paddingRight;
    public final int paddingTop;

    public WindowInsetsPaddingListener(View view, int height, int paddingLeft, int paddingTop, int paddingRight) {
        this.height = height;
        this.view = view;
        this.paddingLeft = paddingLeft;
        this.paddingTop = paddingTop;
        this.paddingRight = paddingRight;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
        // The stored view is the one adjusted, not the view passed in, and the two may differ.
        View dialogInsetView = this.view;
        int height = this.height;
        // A negative height leaves the layout height alone; otherwise, for example, height 56 with
        // a top inset of 24 sets the height to 80.
        if (height >= 0) {
            dialogInsetView.getLayoutParams().height = height + insets.top;
            dialogInsetView.setLayoutParams(dialogInsetView.getLayoutParams());
        }
        // Bottom padding is kept as it is; only the left, top and right padding take insets.
        dialogInsetView.setPadding(
                paddingLeft + insets.left,
                paddingTop + insets.top,
                paddingRight + insets.right,
                dialogInsetView.getPaddingBottom()
        );
        // The insets are returned unconsumed, so child views still receive them.
        return windowInsets;
    }
}
