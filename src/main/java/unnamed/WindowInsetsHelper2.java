/*
 * Adds a hidden view to an overlay so the overlay can receive window insets and insets animations,
 * and records the overlay's background color. The view's insets listener and animation callback
 * are both given this helper, which keeps the insets and the animation callbacks in its fields.
 */
package unnamed;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;

import java.util.ArrayList;

public final class WindowInsetsHelper2 {
    public final ArrayList animationCallbacks = new ArrayList<>();
    public Insets currentInsets;
    /**
     * lastInsets and currentInsets both start as Insets.NONE, zero on every side.
     */
    public Insets lastInsets = currentInsets = Insets.NONE;
    public int backgroundColor;
    public final SystemBarColorView insetsView;

    public WindowInsetsHelper2(ViewGroup overlay) {
        Drawable background = overlay.getBackground();
        // 0 when there is no background or it is not a plain color.
        this.backgroundColor = background instanceof ColorDrawable ? ((ColorDrawable) background).getColor() : 0;
        this.insetsView = new SystemBarColorView(this, overlay.getContext(), overlay);
        // 8 is View.GONE, so the view takes no space, and it does not draw.
        this.insetsView.setVisibility(8);
        this.insetsView.setWillNotDraw(true);
        ViewCompat.setOnApplyWindowInsetsListener(this.insetsView, new ApplyInsetsListener(15, this));
        ViewCompat.setWindowInsetsAnimationCallback(this.insetsView, new InsetsAnimationCallback(this));

        // Look for the topmost child whose attach state differs from the overlay's
        int index = overlay.getChildCount() - 1;
        View child;
        while (true) {
            if (index < 0) {
                child = null;
                break;
            }
            child = overlay.getChildAt(index);
            if (child.isAttachedToWindow() != overlay.isAttachedToWindow()) {
                break;
            }
            index--;
        }

        // When no child qualifies, an empty overlay included, the view is added at once at index
        // 0, below all other children; otherwise adding it is left to an AttachAddViewListener on
        // that child.
        if (child == null) {
            overlay.addView(this.insetsView, 0);
            return;
        }
        child.addOnAttachStateChangeListener(new AttachAddViewListener(overlay, this.insetsView));
    }
}
