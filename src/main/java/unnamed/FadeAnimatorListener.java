/*
 * Completes a cross-fade between two text views of a dialog host. When the animation starts, the
 * incoming view is made visible but transparent. When it ends, the host records the new state,
 * drops its animator reference and hides the outgoing view.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.TextView;

public final class FadeAnimatorListener extends AnimatorListenerAdapter {
    public final DialogHost2 owner;
    public final int targetState;
    public final TextView hideView;
    public final int mode;
    public final TextView showView;

    public FadeAnimatorListener(DialogHost2 dialogHost2, int newState, TextView currentView, int transitionMode, TextView nextView) {
        this.owner = dialogHost2;
        this.targetState = newState;
        this.hideView = currentView;
        this.mode = transitionMode;
        this.showView = nextView;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        this.owner.shownState = this.targetState;
        this.owner.animator = null;
        if (this.hideView != null) {
            this.hideView.setVisibility(View.INVISIBLE);
            // Mode 1 also clears the message text once the outgoing view is hidden.
            if (this.mode == 1) {
                TextView textView = this.owner.messageView;
                if (textView != null) {
                    textView.setText(null);
                }
            }
        }
        if (this.showView != null) {
            // Resets the view to its resting values so it ends fully shown even if the animation
            // stopped early.
            this.showView.setTranslationY(0.0f);
            this.showView.setAlpha(1.0f);
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        if (this.showView != null) {
            this.showView.setVisibility(View.VISIBLE);
            this.showView.setAlpha(0.0f);
        }
    }
}
