/*
 * Reacts to the end of an animator by first calling a() on the held indicator and then, when the
 * indicator's j callback is set, calling that callback's onAnimationEnd with the indicator's a
 * field.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

public final class IndicatorAnimationEndListener extends AnimatorListenerAdapter {
    public final com.google.android.material.progressindicator.c indicator;

    public IndicatorAnimationEndListener(com.google.android.material.progressindicator.c indicator) {
        super();
        this.indicator = indicator;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        com.google.android.material.progressindicator.c indicator = this.indicator;
        indicator.a();
        Animatable2Compat.AnimationCallback indicatorDrawable = indicator.j;
        // j may be null, in which case only a() runs.
        if (indicatorDrawable != null) {
            indicatorDrawable.onAnimationEnd(indicator.a);
        }
    }
}
