/*
 * One animator listener whose kind decides how each frame's value is applied to the target object.
 * Depending on kind, it drives a bottom sheet shape's interpolation, a toolbar scrim alpha, a pair
 * of alpha values followed by an invalidate, a fraction-driven update on two transition types, a
 * tab strip's horizontal scroll, or, by default, a text view's scale.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.widget.TextView;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;

public final class TargetAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    public final Object target;
    public final int kind;

    /**
     * kind fixes both the expected target type and the animated value type; a mismatch fails with
     * ClassCastException on the first frame.
     */
    public TargetAnimatorListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (kind) {
            case 0: {
                // Frames are ignored while the behaviour has no shape drawable.
                float value = (Float) animation.getAnimatedValue();
                BottomSheetBehavior behavior = (BottomSheetBehavior) target;
                if (behavior.materialShapeDrawable != null) {
                    behavior.materialShapeDrawable.setInterpolation(value);
                }
                break;
            }
            case 1: {
                CollapsingToolbarLayout toolbarLayout = (CollapsingToolbarLayout) target;
                toolbarLayout.setScrimAlpha((Integer) animation.getAnimatedValue());
                break;
            }
            case 2: {
                // The float fraction is scaled to 0-255 and truncated, so 0.5 gives 127.
                int alpha = (int) ((Float) animation.getAnimatedValue() * 255.0F);
                androidx.recyclerview.widget.t scroller = (androidx.recyclerview.widget.t) target;
                scroller.c.setAlpha(alpha);
                scroller.d.setAlpha(alpha);
                scroller.s.invalidate();
                break;
            }
            case 3: {
                com.google.android.material.transition.platform.c drawable = (com.google.android.material.transition.platform.c) target;
                // Uses the animator's fraction rather than its animated value, and calls d only
                // when the fraction differs from the target's L, so unchanged frames do no work.
                float animatedFraction = animation.getAnimatedFraction();
                if (drawable.L != animatedFraction) {
                    drawable.d(animatedFraction);
                }
                break;
            }
            case 4: {
                com.google.android.material.transition.c drawable = (com.google.android.material.transition.c) target;
                float animatedFraction = animation.getAnimatedFraction();
                if (drawable.L != animatedFraction) {
                    drawable.d(animatedFraction);
                }
                break;
            }
            case 5: {
                TabLayout tabLayout = (TabLayout) target;
                // The animated integer is the horizontal scroll offset; vertical scroll stays at
                // 0.
                tabLayout.scrollTo((Integer) animation.getAnimatedValue(), 0);
                break;
            }
            default: {
                float value = (Float) animation.getAnimatedValue();
                TextView textView = (TextView) target;
                // The same value on both axes keeps the text's proportions as it grows or shrinks.
                textView.setScaleX(value);
                textView.setScaleY(value);
            }
        }
    }
}
