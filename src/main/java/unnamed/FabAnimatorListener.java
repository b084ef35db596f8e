/*
 * Keeps the state of the given fab object in step with one animator run. On start, it shows the
 * view in fab.v, stores the animator in fab.m and sets fab.r to 1. On end, it always resets both
 * fields. Only a run that wasn't cancelled then changes the view's visibility again and calls the
 * listener's onHidden.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class FabAnimatorListener extends AnimatorListenerAdapter {

    public final com.google.android.material.floatingactionbutton.h fab;
    public boolean cancelled;
    public final boolean targetVisible;
    public final FabVisibilityListener listener;

    public FabAnimatorListener(com.google.android.material.floatingactionbutton.h fab, boolean targetVisible, FabVisibilityListener listener) {
        this.fab = fab;
        this.targetVisible = targetVisible;
        this.listener = listener;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // targetVisible is passed through as the second argument both here and when the run ends.
        fab.v.internalSetVisibility(View.VISIBLE, targetVisible);
        // hide animation running
        fab.r = 1;
        fab.m = animation;
        // Resets the flag so that a cancel from an earlier run doesn't suppress the end handling
        // of this one.
        this.cancelled = false;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // The animator framework calls onAnimationEnd after onAnimationCancel, so this flag makes
        // that end call skip the visibility change and the callback.
        this.cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // no animation running
        fab.r = 0;
        fab.m = null;
        if (this.cancelled) {
            return;
        }
        com.google.android.material.floatingactionbutton.h fab = this.fab;
        // true leads to GONE and false to INVISIBLE.
        fab.v.internalSetVisibility(targetVisible ? View.GONE : View.INVISIBLE, targetVisible);
        FabVisibilityListener listener = this.listener;
        if (listener != null) {
            // The listener must really be an instance of the material f class. Its field a is
            // called with its field b.
            com.google.android.material.floatingactionbutton.f listenerImplementation = (com.google.android.material.floatingactionbutton.f) listener;
            listenerImplementation.a.onHidden(listenerImplementation.b);
        }
    }

}
