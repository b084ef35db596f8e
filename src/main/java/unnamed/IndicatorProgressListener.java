/*
 * Feeds each animation frame's float value, together with the fixed offset, into a navigation bar
 * item's active indicator progress.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.google.android.material.navigation.NavigationBarItemView;

public final class IndicatorProgressListener implements ValueAnimator.AnimatorUpdateListener {
    public final NavigationBarItemView indicator;
    public final float offset;

    public IndicatorProgressListener(NavigationBarItemView indicator, float offset) {
        this.indicator = indicator;
        this.offset = offset;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        // getAnimatedValue must hold a Float, so the animator has to run on float values or this
        // cast fails.
        float f = (Float) animator.getAnimatedValue();
        this.indicator.setActiveIndicatorProgress(f, this.offset);
    }
}
