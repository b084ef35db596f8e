/*
 * Lets a NestedScrollView be flung by differential motion input. It supplies the view's vertical
 * scroll factor, negated, and starts or stops the view's fling.
 */
package unnamed;

import androidx.core.view.DifferentialMotionFlingTarget;
import androidx.core.widget.NestedScrollView;

public final class ScrollFlingTarget implements DifferentialMotionFlingTarget {
    public final NestedScrollView scrollView;

    public ScrollFlingTarget(NestedScrollView nestedScrollView) {
        this.scrollView = nestedScrollView;
    }

    @Override
    public final float getScaledScrollFactor() {
        return -this.scrollView.getVerticalScrollFactorCompat();
    }

    @Override
    public final boolean startDifferentialMotionFling(float velocity) {
        // Zero velocity starts nothing and reports false; otherwise any running fling is aborted
        // first so the new one replaces it.
        if (velocity == 0.0f) {
            return false;
        }
        stopDifferentialMotionFling();
        this.scrollView.fling((int) velocity);
        return true;
    }

    @Override
    public final void stopDifferentialMotionFling() {
        NestedScrollView.a(this.scrollView).abortAnimation();
    }
}
