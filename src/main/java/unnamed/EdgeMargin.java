/*
 * Slide behaviour for a view tied to an edge chosen by edge. Value 0 moves the view vertically, 1
 * moves it horizontally with negated offsets, and any other value moves it horizontally with
 * positive offsets. Every override branches on these same three cases, so the margin size, swipe
 * threshold, animator and offsets stay consistent with each other.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;

public final class EdgeMargin extends ViewSlideHelper {
    public final int edge;

    public EdgeMargin(int i) {
        this.edge = i;
    }

    @Override
    public final int computeMarginSize(View view, ViewGroup.MarginLayoutParams marginLayoutParams) {
        // For 0 this returns the measured height plus the bottom margin, for 1 the measured width
        // plus the left margin, and otherwise the measured width plus the right margin.
        int i = this.edge;
        if (i != 0) {
            return i != 1 ? view.getMeasuredWidth() + marginLayoutParams.rightMargin : view.getMeasuredWidth() + marginLayoutParams.leftMargin;
        }
        return view.getMeasuredHeight() + marginLayoutParams.bottomMargin;
    }

    @Override
    public final int getSwipeThreshold() {
        int i = this.edge;
        if (i != 0) {
            // The threshold is 1 for edge 0, 2 for edge 1 and 0 for any other edge.
            return i != 1 ? 0 : 2;
        }
        return 1;
    }

    @Override
    public final ViewPropertyAnimator createAnimator(int i, View view) {
        int i2 = this.edge;
        if (i2 != 0) {
            return i2 != 1 ? view.animate().translationX((float) i) : view.animate().translationX((float) (-i));
        }
        return view.animate().translationY((float) i);
    }

    @Override
    public final void setOffset(View view, int i, int i2) {
        int i3 = this.edge;
        if (i3 == 0) {
            view.setTranslationY((float) (i + i2));
        } else if (i3 != 1) {
            view.setTranslationX((float) (i + i2));
        } else {
            // For edge 1 the second offset is subtracted. For example, i=10 and i2=3 give
            // translationX 7, where the other horizontal edge gives 13.
            view.setTranslationX((float) (i - i2));
        }
    }

    @Override
    public final void onSlideEnd(int i, View view) {
        int i2 = this.edge;
        if (i2 == 0) {
            view.setTranslationY((float) i);
        } else if (i2 != 1) {
            view.setTranslationX((float) i);
        } else {
            view.setTranslationX((float) (-i));
        }
    }
}
