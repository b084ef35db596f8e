/*
 * Bridges ViewTreeObserver scroll callbacks to InterpolateOnScrollPositionChangeHelper. It holds
 * no state other than the helper and does nothing but forward each call.
 */
package unnamed;

import android.view.ViewTreeObserver;

import com.google.android.material.shape.InterpolateOnScrollPositionChangeHelper;

/**
 * Updates the shape interpolation when the view scrolls.
 */
public final class ScrollPositionListener implements ViewTreeObserver.OnScrollChangedListener {
    public final InterpolateOnScrollPositionChangeHelper helper;

    public ScrollPositionListener(InterpolateOnScrollPositionChangeHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void onScrollChanged() {
        this.helper.updateInterpolationForScreenPosition();
    }
}
