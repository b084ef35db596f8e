/*
 * Animator listener for a transient bottom bar, with a mode that selects its behaviour. On
 * animation end every mode reports the stored position to onViewHidden. On animation start only
 * mode 1 starts fading the content out, passing delay 0 and the bar's fade-out duration; other
 * modes go on to the adapter's default.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.snackbar.BaseTransientBottomBar;

public final class SnackbarAnimatorListener extends AnimatorListenerAdapter {
    public final int mode;
    public final BaseTransientBottomBar bar;
    public final int position;

    public SnackbarAnimatorListener(BaseTransientBottomBar bar, int position, int mode) {
        super();

        this.mode = mode;
        this.bar = bar;
        this.position = position;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        switch (this.mode) {
            case 0:
                this.bar.onViewHidden(this.position);
                return;
            default:
                this.bar.onViewHidden(this.position);
                return;
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationStart(Animator animator) {
        switch (this.mode) {
            case 1:
                BaseTransientBottomBar baseTransientBottomBar = this.bar;
                baseTransientBottomBar.contentViewCallback.animateContentOut(0, baseTransientBottomBar.animationFadeOutDuration);
                return;
        }
        // Mode 1 returns before this call, so only the other modes reach the superclass.
        super.onAnimationStart(animator);
    }
}
