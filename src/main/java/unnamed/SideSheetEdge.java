/*
 * Gives a swipe-dismiss delegate the geometry of a side sheet on one edge. Every method branches
 * on edge, with 0 for a left sheet and any other value for a right sheet, and reads widths,
 * margins and thresholds from the shared SideSheetBehavior. Boundaries are x positions in parent
 * pixels: the start boundary is where the sheet rests open, and the end boundary is where it sits
 * fully off screen. getFraction, canSwipe and getMaxDistance all build on those two boundaries, so
 * all of them depend on the behaviour's current layout values.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class SideSheetEdge extends unnamed.SwipeDismissDelegate {
    /** 0 for a sheet on the left edge, any other value for the right edge. */
    public final int edge;
    public final SideSheetBehavior sheetBehavior;

    public SideSheetEdge(SideSheetBehavior sideSheetBehavior, int i) {
        this.edge = i;
        this.sheetBehavior = sideSheetBehavior;
    }

    @Override // unnamed.SwipeDismissDelegate
    public final int getStartMargin(ViewGroup.MarginLayoutParams marginLayoutParams) {
        // Returns the margin on the side the sheet is attached to: left for a left sheet, right
        // otherwise.
        int i = this.edge;
        switch (i) {
            case 0:
                i = marginLayoutParams.leftMargin;
                break;
            default:
                i = marginLayoutParams.rightMargin;
                break;
        }
        return i;
    }

    @Override // unnamed.SwipeDismissDelegate
    public final float getFraction(int i) {
        switch (this.edge) {
            case 0:
                // A left sheet with child width 300, inner margin 16 and inner edge 0 has a start
                // of 16 and an end of -316. Then i = 16 gives 1, i = -150 gives 0.5 and i = -316
                // gives 0.
                float endBoundary = getEndBoundary();
                return (i - endBoundary) / (getStartBoundary() - endBoundary);
            default:
                // In a parent 1080 wide, a right sheet of width 300 with margin 16 starts at 764.
                // Then i = 764 gives 1 and i = 1080 gives 0.
                float parentWidth = this.sheetBehavior.getParentWidth();
                return (parentWidth - i) / (parentWidth - getStartBoundary());
        }
    }

    @Override // unnamed.SwipeDismissDelegate
    public final int getEndMargin(ViewGroup.MarginLayoutParams marginLayoutParams) {
        // Returns the same margin as getStartMargin for each edge.
        int i = this.edge;
        switch (i) {
            case 0:
                return marginLayoutParams.leftMargin;
            default:
                return marginLayoutParams.rightMargin;
        }
    }

    @Override // unnamed.SwipeDismissDelegate
    public final int getStartBoundary() {
        int max;
        int parentInnerEdge;
        int edge = this.edge;
        SideSheetBehavior sideSheetBehavior = this.sheetBehavior;
        switch (edge) {
            case 0:
                parentInnerEdge = sideSheetBehavior.getParentInnerEdge();
                max = sideSheetBehavior.getInnerMargin();
                break;
            default:
                // The open x position of a right sheet is the parent width minus the child width
                // and the inner margin. It is clamped at 0 so a sheet wider than the parent does
                // not give a negative position.
                return Math.max(0, sideSheetBehavior.getParentWidth() - sideSheetBehavior.getChildWidth() - sideSheetBehavior.getInnerMargin());
        }
        // A left sheet rests at the parent's inner edge plus the inner margin, also clamped at 0.
        return Math.max(0, max + parentInnerEdge);
    }

    @Override // unnamed.SwipeDismissDelegate
    public final int getEndBoundary() {
        switch (this.edge) {
            case 0:
                // A hidden left sheet sits one child width plus the margin to the left of 0. A
                // hidden right sheet starts at the parent's right edge.
                return -this.sheetBehavior.getChildWidth() - this.sheetBehavior.getInnerMargin();
            default:
                return this.sheetBehavior.getParentWidth();
        }
    }

    @Override // unnamed.SwipeDismissDelegate
    public final int getSwipeThreshold() {
        // Returns the inner margin for a left sheet and the full parent width for a right sheet.
        switch (this.edge) {
            case 0:
                return this.sheetBehavior.getInnerMargin();
            default:
                return this.sheetBehavior.getParentWidth();
        }
    }

    @Override // unnamed.SwipeDismissDelegate
    public final int getMaxDistance() {
        // Returns the start boundary for a right sheet and minus the child width for a left sheet.
        return this.edge != 0 ? getStartBoundary() : -this.sheetBehavior.getChildWidth();
    }

    @Override // unnamed.SwipeDismissDelegate
    public final int getViewOffset(View view) {
        int edge = this.edge;
        SideSheetBehavior sideSheetBehavior = this.sheetBehavior;
        switch (edge) {
            case 0:
                // Measures from the sheet's inner side, which is the right edge of a left sheet
                // and the left edge of a right sheet, widened by the inner margin.
                return view.getRight() + sideSheetBehavior.getInnerMargin();
            default:
                return view.getLeft() - sideSheetBehavior.getInnerMargin();
        }
    }

    @Override // unnamed.SwipeDismissDelegate
    public final int getParentWidth(CoordinatorLayout coordinatorLayout) {
        // Returns the coordinator's right coordinate for a right sheet and its left coordinate for
        // a left sheet.
        return this.edge != 0 ? coordinatorLayout.getRight() : coordinatorLayout.getLeft();
    }

    @Override // unnamed.SwipeDismissDelegate
    public final int getDragRange() {
        // Returns 1 for a left sheet and 0 for a right sheet.
        return this.edge != 0 ? 0 : 1;
    }

    @Override // unnamed.SwipeDismissDelegate
    public final boolean shouldDismiss(float f) {
        // Only the sign of f matters: positive for a left sheet and negative for a right one. Zero
        // gives false on both edges.
        switch (this.edge) {
            case 0:
                return f > 0.0f;
            default:
                return f < 0.0f;
        }
    }

    @Override // unnamed.SwipeDismissDelegate
    public final boolean canSwipe(View view) {
        int edge = this.edge;
        int left;
        int parentWidth;
        switch (edge) {
            case 0:
                // Integer midpoint of the travel range: with start 16 and end -316 this is 166, so
                // a left sheet whose right edge is left of 166 gives true.
                if (view.getRight() < (getStartBoundary() - getEndBoundary()) / 2) {
                    return true;
                }
                return false;
            default:
                left = view.getLeft();
                parentWidth = this.sheetBehavior.getParentWidth();
                // A right sheet gives true once its left edge passes the middle between its open
                // position and the parent's right edge; with 764 and 1080 that middle is 922.
                if (left > (getStartBoundary() + parentWidth) / 2) {
                    return true;
                }
                return false;
        }
    }

    @Override // unnamed.SwipeDismissDelegate
    public final boolean isPointInside(float f, float f2) {
        int edge = this.edge;
        SideSheetBehavior sideSheetBehavior = this.sheetBehavior;
        switch (edge) {
            case 0:
                // Both branches are the same test: the horizontal value f must be larger in
                // magnitude than the vertical value f2 and above the behaviour's significant
                // velocity threshold.
                return Math.abs(f) > Math.abs(f2) && Math.abs(f) > sideSheetBehavior.getSignificantVelocityThreshold();
            default:
                return Math.abs(f) > Math.abs(f2) && Math.abs(f) > sideSheetBehavior.getSignificantVelocityThreshold();
        }
    }

    @Override // unnamed.SwipeDismissDelegate
    public final boolean canSwipeView(View view, float f) {
        int edge = this.edge;
        float abs;
        SideSheetBehavior sideSheetBehavior = this.sheetBehavior;
        switch (edge) {
            case 0:
                // Projects where the sheet's outer edge would land by adding velocity times hide
                // friction. For example, with friction 0.1, f -2000 and left -50, this gives
                // |-250| = 250, which is then compared with the hide threshold.
                abs = Math.abs(sideSheetBehavior.getHideFriction() * f + view.getLeft());
                break;
            default:
                abs = Math.abs(sideSheetBehavior.getHideFriction() * f + view.getRight());
                break;
        }
        if (abs > sideSheetBehavior.getHideThreshold()) {
            return true;
        }
        return false;
    }

    @Override // unnamed.SwipeDismissDelegate
    public final void setMargin(ViewGroup.MarginLayoutParams marginLayoutParams, int i) {
        int i2 = this.edge;
        switch (i2) {
            case 0:
                // Writes only the margin on the sheet's own edge and leaves the other side
                // untouched.
                marginLayoutParams.leftMargin = i;
                return;
            default:
                marginLayoutParams.rightMargin = i;
                return;
        }
    }

    @Override // unnamed.SwipeDismissDelegate
    public final void setMarginRange(ViewGroup.MarginLayoutParams marginLayoutParams, int i, int i2) {
        int edge = this.edge;
        SideSheetBehavior sideSheetBehavior = this.sheetBehavior;
        switch (edge) {
            case 0:
                // When i is within the parent width, a left sheet takes i2 as its margin directly,
                // and a right sheet's margin is the space between i and the parent's right edge;
                // for example, i = 1000 in a parent 1080 wide gives 80. When i is beyond the
                // parent width, the params stay as they were.
                if (i <= sideSheetBehavior.getParentWidth()) {
                    marginLayoutParams.leftMargin = i2;
                    return;
                }
                return;
            default:
                int parentWidth = sideSheetBehavior.getParentWidth();
                if (i <= parentWidth) {
                    marginLayoutParams.rightMargin = parentWidth - i;
                    return;
                }
                return;
        }
    }
}
