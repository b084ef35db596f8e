/*
 * Toggles the icon on the host's layout around an animation: mode 0 makes it visible when the
 * animation starts, and mode 1 hides it when the animation ends.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class ToggleAnimatorListener extends AnimatorListenerAdapter {
    public final int mode;
    public final ClearTextEndIcon host;

    public ToggleAnimatorListener(ClearTextEndIcon host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animation) {
        // In the other modes each callback falls back to the adapter's empty default, so one
        // instance acts only on start or only on end.
        switch (this.mode) {
            case 1:
                this.host.layout.setIconVisible(false);
                return;
            default:
                super.onAnimationEnd(animation);
                return;
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationStart(Animator animation) {
        switch (this.mode) {
            case 0:
                this.host.layout.setIconVisible(true);
                return;
            default:
                super.onAnimationStart(animation);
                return;
        }
    }
}
