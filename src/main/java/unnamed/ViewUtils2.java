/*
 * Static helpers for view geometry and transitions: finding an ancestor view by id, getting a
 * view's rectangle in window coordinates, and interpolating linearly between values over a
 * progress range.
 */
package unnamed;

import android.graphics.RectF;
import android.view.View;
import android.view.ViewParent;

public abstract class ViewUtils2 {
    public static final RectF tempRect = new RectF();
    
    public static View findAncestorById(int id, View view) {
        ViewParent parent;
        // The resource name is fetched up front only for the failure message. An id with no
        // resource name makes getResourceName throw before any search starts.
        String resourceName = view.getResources().getResourceName(id);
        // The search starts with the view itself, so a view whose own id matches is returned
        // unchanged.
        while (view != null) {
            if (view.getId() == id) {
                return view;
            }
            parent = view.getParent();
            // The climb stops once the parent is not a View, such as null or the window root, and
            // then fails.
            if (!(parent instanceof View)) {
                break;
            }
            view = (View) parent;
        }
        AppConstants.fail(LayoutParamsFactory.concat(resourceName, " is not a valid ancestor"));
        return null;
    }
    
    public static RectF getBoundsInWindow(View view) {
        int[] viewLocation = new int[2];
        view.getLocationInWindow(viewLocation);
        float left = viewLocation[0];
        float top = viewLocation[1];
        // A 100x40 view at window position (10, 20) gives the rectangle (10, 20, 110, 60).
        float right = ((float) view.getWidth()) + left;
        float bottom = ((float) view.getHeight()) + top;
        return new RectF(left, top, right, bottom);
    }
    
    public static float interpolateClamped(float startValue, float endValue, float boundsMin, float boundsMax, float transitionProgress, boolean scaleOutsideBounds) {
        // With scaleOutsideBounds, progress below 0 or above 1 is extrapolated over the full 0 to
        // 1 range, ignoring the bounds.
        if (scaleOutsideBounds && (transitionProgress < 0.0f || transitionProgress > 1.0f)) {
            return lerp(startValue, endValue, transitionProgress);
        }
        if (transitionProgress < boundsMin) {
            return startValue;
        }
        if (transitionProgress > boundsMax) {
            return endValue;
        }
        // Within the bounds, progress is remapped to 0 to 1. Bounds 0.2 to 0.6 with progress 0.4
        // give 0.5, halfway between start and end.
        return lerp(startValue, endValue, (transitionProgress - boundsMin) / (boundsMax - boundsMin));
    }
    
    public static int interpolateInt(float boundsMin, int startValue, int endValue, float boundsMax, float transitionProgress) {
        if (transitionProgress < boundsMin) {
            return startValue;
        }
        if (transitionProgress > boundsMax) {
            return endValue;
        }
        // The int cast truncates toward zero, so 2.9 becomes 2.
        return (int) lerp(startValue, endValue, (transitionProgress - boundsMin) / (boundsMax - boundsMin));
    }
    
    public static float lerp(float startValue, float endValue, float transitionProgress) {
        return UiUtils.scaleAndOffset(endValue, startValue, transitionProgress, startValue);
    }
}
