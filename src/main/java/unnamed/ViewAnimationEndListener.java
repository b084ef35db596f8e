/*
 * Animator listener that sets a view's property to its final value when an animation ends, so the
 * view ends exactly at that value. Modes 0 to 3 set alpha, 4 and 5 set translationX, and 6 or any
 * other mode sets translationY.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class ViewAnimationEndListener extends AnimatorListenerAdapter {
    public final int mode;
    public final View view;
    public final float value;

    /**
     * The argument order is mode, then value, then view, which differs from the field order.
     */
    public ViewAnimationEndListener(int mode, float value, View view) {
        this.mode = mode;
        this.view = view;
        this.value = value;
    }

    /**
     * onAnimationEnd also runs after a cancel, so a cancelled animation still lands on the final
     * value.
     */
    @Override
    public final void onAnimationEnd(Animator animation) {
        // The modes within each group do the same work; only the property differs between groups.
        switch (mode) {
            case 0:
                this.view.setAlpha(this.value);
                return;
            case 1:
                this.view.setAlpha(this.value);
                return;
            case 2:
                this.view.setAlpha(this.value);
                return;
            case 3:
                this.view.setAlpha(this.value);
                return;
            case 4:
                this.view.setTranslationX(this.value);
                return;
            case 5:
                this.view.setTranslationX(this.value);
                return;
            case 6:
                this.view.setTranslationY(this.value);
                return;
            default:
                this.view.setTranslationY(this.value);
                return;
        }
    }
}
