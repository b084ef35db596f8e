/*
 * Drag callback that lets a ViewDragHelper move a SideSheetBehavior's sheet horizontally only. The
 * left edge is clamped to bounds from the behavior's sheet delegate, and vertical motion is pinned
 * to the child's current top. Each move updates a coplanar sibling's margins before the slide is
 * reported. On release, the behavior picks a target state and settles toward it. Capture is
 * allowed only for the view in the behavior's viewRef, and never while the behavior's state is 1.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.math.MathUtils;
import androidx.customview.widget.ViewDragHelper;

import com.google.android.material.sidesheet.SideSheetBehavior;

import java.lang.ref.WeakReference;

public final class SideSheetDragCallback extends ViewDragHelper.Callback {
    public final SideSheetBehavior sheet;

    public SideSheetDragCallback(SideSheetBehavior behavior) {
        super();
        this.sheet = behavior;
    }

    @Override
    public final int clampViewPositionHorizontal(View child, int left, int dx) {
        SideSheetBehavior behavior = this.sheet;
        int i = behavior.sheetDelegate.g();
        int j = behavior.sheetDelegate.f();
        // MathUtils.clamp keeps left within g() as the lower bound and f() as the upper bound.
        return MathUtils.clamp(left, i, j);
    }

    @Override
    public final int clampViewPositionVertical(View child, int top, int dy) {
        // Returning the current top cancels any vertical drag.
        return child.getTop();
    }

    @Override
    public final int getViewHorizontalDragRange(View child) {
        SideSheetBehavior behavior = this.sheet;
        // A nonzero range lets ViewDragHelper treat the child as draggable horizontally; here it
        // is the child width plus the inner margin.
        return behavior.childWidth + behavior.getInnerMargin();
    }

    @Override
    public final void onViewDragStateChanged(int state) {
        SideSheetBehavior behavior = this.sheet;
        // State 1 is ViewDragHelper's dragging state; the behavior is moved to its own state 1
        // only when it is draggable.
        if (state == 1 && behavior.draggable) {
            behavior.setStateInternal(1);
        }
    }

    @Override
    public final void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
        SideSheetBehavior behavior = this.sheet;
        View sibling = behavior.getCoplanarSiblingView();
        if (sibling != null) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) sibling.getLayoutParams();
            if (lp != null) {
                // The delegate rewrites the sibling's margins from the sheet's new left and right
                // edges, and setLayoutParams makes the change take effect.
                behavior.sheetDelegate.p(lp, changedView.getLeft(), changedView.getRight());
                sibling.setLayoutParams(lp);
            }
        }
        behavior.dispatchOnSlide(changedView, left);
    }

    @Override
    public final void onViewReleased(View releasedChild, float xvel, float yvel) {
        SideSheetBehavior sheet = this.sheet;
        int it = sheet.calculateTargetStateOnViewReleased(releasedChild, xvel, yvel);
        // The release velocity decides the target state, and the behavior's skip-animation flag is
        // passed through to the settling step.
        sheet.startSettling(releasedChild, it, sheet.shouldSkipSmoothAnimation());
    }

    @Override
    public final boolean tryCaptureView(View child, int pointerId) {
        SideSheetBehavior sheet = this.sheet;
        // A null reference or a cleared one refuses capture, just like any view other than the
        // sheet.
        if (sheet.state != 1) {
            WeakReference viewRef = sheet.viewRef;
            if (viewRef != null) {
                View it = (View) viewRef.get();
                if (it == child) {
                    return true;
                }
            }
        }
        return false;
    }
}
