/*
 * Animator end hook for the wrapped indicator: after the base handling it calls a() on the
 * indicator. If the indicator's j callback is set, it then reports the end to that callback,
 * passing the indicator's a field.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import com.google.android.material.progressindicator.h;

public final class IndicatorEndListener extends AnimatorListenerAdapter {

        public final h indicator;

        public IndicatorEndListener(h indicator) {
            super();
            this.indicator = indicator;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            h current = indicator;
            current.a();
            Animatable2Compat.AnimationCallback animationCallback = current.j;
            if (animationCallback != null) {
                animationCallback.onAnimationEnd(current.a);
            }
        }
    }
