/*
 * Serves three animations of one owner, chosen by mode: 0 sets the alpha of animationHelper.g from
 * the animated float, 1 hands the animated Float and animationHelper to i.d, and any other mode
 * sets the width of animationHelper.j from the animated int.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

public final class SwitchingAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final FloatPropertyTarget owner;

    public SwitchingAnimatorUpdateListener(FloatPropertyTarget owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (mode) {
            case 0:
                owner.animationHelper.g.setAlpha((float) animation.getAnimatedValue());
                break;
            case 1:
                com.google.android.material.search.i.d(owner.animationHelper, (Float) animation.getAnimatedValue());
                break;
            default:
                // This mode needs an Integer-valued animator; a Float value throws
                // ClassCastException on the cast.
                int width = (int) animation.getAnimatedValue();
                View view = owner.animationHelper.j;
                ViewGroup.LayoutParams params = view.getLayoutParams();
                params.width = width;
                // Setting the params back, not just editing the width, is what makes the view lay
                // itself out again.
                view.setLayoutParams(params);
                break;
        }
    }
}
