/*
 * Static view helpers that find an ancestor by id, measure a view's rectangle in its window, and
 * interpolate between two values over a range, clamped at the range ends.
 */
package unnamed;

import android.graphics.RectF;
import android.view.View;
import android.view.ViewParent;

/**
 * View-related static helpers.
 */
public abstract class ViewUtils3 {
    /**
     * A pre-allocated RectF.
     */
    public static final RectF tempRect = new RectF();

    /**
     * Finds a view with the given resource id, starting from the given view and walking up
     * through its ancestors. Returns the view if found.
     */
    public static View findAncestorView(int viewId, View view) {
        // Resolved before the walk for the failure message; getResourceName throws
        // Resources.NotFoundException for an id with no resource.
        String resourceName = view.getResources().getResourceName(viewId);
        View viewParent = view;
        while (viewParent != null) {
            if (viewParent.getId() == viewId) {
                return viewParent;
            }
            // The view itself is checked first, and the walk stops at the first parent that is not
            // a View.
            ViewParent parent = viewParent.getParent();
            if (parent instanceof View) {
                viewParent = (View) parent;
            } else {
                break;
            }
        }
        // Only reached when no view in the chain matched; null comes back only if
        // AppConstants.fail returns.
        AppConstants.fail(LayoutParamsFactory.concat(resourceName,
                " is not a valid ancestor"));
        return null;
    }

    public static RectF getRectInWindow(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        int x = location[0];
        int y = location[1];
        // Built from window position plus size, e.g. position (10, 20) and size 100 by 50 give
        // (10, 20, 110, 70).
        int right = x + view.getWidth();
        int bottom = y + view.getHeight();
        return new RectF(x, y, right, bottom);
    }

    public static float lerpFloat(float startValue, float endValue, float value) {
        return DisplayUtils2.scaleAndOffset(endValue, startValue, value, startValue);
    }

    public static float interpolateFloat(float startValue, float endValue, float originalMin,
                                         float originalMax, float originalValue, boolean limitToBounds) {
        // When limitToBounds is set and the value lies outside 0 to 1, the value is used as the
        // fraction unchanged and the range is skipped.
        if (limitToBounds && (originalValue < 0.0f || originalValue > 1.0f)) {
            return lerpFloat(startValue, endValue, originalValue);
        }
        if (originalValue < originalMin) {
            return startValue;
        }
        if (originalValue > originalMax) {
            return endValue;
        }
        // E.g. range 0.2 to 0.6 and value 0.4 give fraction 0.5; equal ends with the value on them
        // give 0/0, a NaN fraction.
        return lerpFloat(startValue, endValue, (originalValue - originalMin) /
                (originalMax - originalMin));
    }

    public static int interpolateInt(float originalMin, int startValue, int endValue,
                                     float originalMax, float originalValue) {
        if (originalValue < originalMin) {
            return startValue;
        }
        if (originalValue > originalMax) {
            return endValue;
        }
        // The int cast truncates toward zero.
        return (int) lerpFloat(startValue, endValue, (originalValue - originalMin) /
                (originalMax - originalMin));
    }
}
