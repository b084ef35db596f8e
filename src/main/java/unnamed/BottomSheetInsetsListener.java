/*
 * Applies window insets to a bottom sheet's view and passes the results on to its
 * BottomSheetBehavior. The behavior's flags decide which edges get the insets added to their
 * padding and which margins are replaced by them. The listener records the top, bottom and gesture
 * insets on the behavior. When the bottom padding or gesture insets were applied, it asks the
 * behavior to recompute its peek height. The insets are returned unconsumed, so other views still
 * receive them.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.internal.ViewUtils;

/**
 * The gestureInsets flag is fixed at construction and decides whether mandatory gesture insets
 * feed the behavior's peek height.
 */
public final class BottomSheetInsetsListener implements ViewUtils.OnApplyWindowInsetsListener {
    public final BottomSheetBehavior behavior;
    public final boolean gestureInsets;

    public BottomSheetInsetsListener(BottomSheetBehavior bottomSheetBehavior, boolean gestureInsets) {
        this.behavior = bottomSheetBehavior;
        this.gestureInsets = gestureInsets;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat, ViewUtils.RelativePadding relativePadding) {
        Insets systemBarInsets = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.systemBars());
        Insets mandatoryGestureInsets = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.mandatorySystemGestures());
        BottomSheetBehavior bottomSheetBehavior = this.behavior;
        bottomSheetBehavior.insetTop = systemBarInsets.top;
        boolean isLayoutRtl = ViewUtils.isLayoutRtl(view);
        // Each padding starts from the view's current value, so an edge whose flag is off keeps
        // its padding unchanged.
        int paddingBottom = view.getPaddingBottom();
        int paddingLeft = view.getPaddingLeft();
        int paddingRight = view.getPaddingRight();
        if (bottomSheetBehavior.paddingBottomSystemWindowInsets) {
            bottomSheetBehavior.insetBottom = windowInsetsCompat.getSystemWindowInsetBottom();
            // The padding is built from relativePadding, the stored baseline, rather than the
            // current padding, so repeated inset passes do not add up; for example a base of 16
            // plus an inset of 48 gives 64 every time.
            paddingBottom = relativePadding.bottom + bottomSheetBehavior.insetBottom;
        }
        if (bottomSheetBehavior.paddingLeftSystemWindowInsets) {
            // In RTL layouts the physical left edge is the logical end, so the baseline comes from
            // end instead of start.
            paddingLeft = (isLayoutRtl ? relativePadding.end : relativePadding.start) + systemBarInsets.left;
        }
        if (bottomSheetBehavior.paddingRightSystemWindowInsets) {
            paddingRight = (isLayoutRtl ? relativePadding.start : relativePadding.end) + systemBarInsets.right;
        }
        // This cast requires the view's layout params to be MarginLayoutParams; any other kind
        // throws ClassCastException.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        boolean marginsChanged = false;
        if (bottomSheetBehavior.marginLeftSystemWindowInsets && marginLayoutParams.leftMargin != systemBarInsets.left) {
            marginLayoutParams.leftMargin = systemBarInsets.left;
            marginsChanged = true;
        }
        if (bottomSheetBehavior.marginRightSystemWindowInsets && marginLayoutParams.rightMargin != systemBarInsets.right) {
            marginLayoutParams.rightMargin = systemBarInsets.right;
            marginsChanged = true;
        }
        if (bottomSheetBehavior.marginTopSystemWindowInsets && marginLayoutParams.topMargin != systemBarInsets.top) {
            marginLayoutParams.topMargin = systemBarInsets.top;
            marginsChanged = true;
        }
        // setLayoutParams runs only when a margin actually changed, which avoids requesting a
        // layout on every insets pass.
        if (marginsChanged) {
            view.setLayoutParams(marginLayoutParams);
        }
        view.setPadding(paddingLeft, view.getPaddingTop(), paddingRight, paddingBottom);
        if (this.gestureInsets) {
            bottomSheetBehavior.gestureInsetBottom = mandatoryGestureInsets.bottom;
        }
        if (bottomSheetBehavior.paddingBottomSystemWindowInsets || this.gestureInsets) {
            bottomSheetBehavior.updatePeekHeight(false);
        }
        return windowInsetsCompat;
    }
}
