/*
 * Per frame, passes the fixed start and end views and the animator's current fraction to the tab
 * layout's c method, so the step follows the animator's progress rather than its animated value.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

public final class TabIndicatorAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final View endView;
    public final View startView;
    public final com.google.android.material.tabs.c tabLayout;

    public TabIndicatorAnimatorListener(com.google.android.material.tabs.c tabLayout, View startView, View endView) {
        this.tabLayout = tabLayout;
        this.startView = startView;
        this.endView = endView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        View endView = this.endView;
        float fraction = animator.getAnimatedFraction();
        tabLayout.c(startView, endView, fraction);
    }
}
