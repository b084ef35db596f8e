/*
 * Abstract set of hooks, with no implementation here, for swipe handling in a CoordinatorLayout.
 * Through them a caller can ask whether a view or point may be swiped, read and set start and end
 * margins on MarginLayoutParams, and get thresholds, boundaries, a drag range and a fraction.
 * Every result depends on the subclass in use.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

public abstract class SwipeDismissDelegate {

    public abstract boolean canSwipe(View view);

    public abstract void setMargin(@NonNull ViewGroup.MarginLayoutParams marginLayoutParams, int margin);

    /**
     * Takes separate start and end values for the same params, where setMargin takes a single
     * value.
     */
    public abstract void setMarginRange(@NonNull ViewGroup.MarginLayoutParams marginLayoutParams, int start, int end);

    public abstract int getStartMargin(@NonNull ViewGroup.MarginLayoutParams marginLayoutParams);

    public abstract int getEndMargin(@NonNull ViewGroup.MarginLayoutParams marginLayoutParams);

    public abstract boolean shouldDismiss(float x);

    public abstract boolean isPointInside(float x, float y);

    public abstract int getSwipeThreshold();

    public abstract int getViewOffset(View view);

    public abstract int getParentWidth(CoordinatorLayout coordinatorLayout);

    public abstract int getMaxDistance();

    public abstract boolean canSwipeView(View child, float x);

    public abstract int getEndBoundary();

    public abstract int getStartBoundary();

    public abstract int getDragRange();

    public abstract float getFraction(int i);

}
