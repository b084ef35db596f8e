/*
 * Shows a transition's drawable in a view's overlay while hiding the start and end views, and
 * undoes both when the transition ends.
 */
package unnamed;

import android.transition.Transition;
import android.view.View;

import com.google.android.material.transition.platform.MaterialContainerTransform;

public final class ContainerTransformListener extends TransitionAdapter {
    public final MaterialContainerTransform transform;
    public final View fromView;
    public final View startView;
    public final com.google.android.material.transition.platform.c transitionDrawable;
    public final View endView;

    public ContainerTransformListener(final MaterialContainerTransform materialContainerTransform, final View view, final com.google.android.material.transition.platform.c transitionDrawable, final View startView, final View endView) {
        this.transform=materialContainerTransform;
        this.fromView=view;
        this.transitionDrawable=transitionDrawable;
        this.startView=startView;
        this.endView=endView;
    }

    @Override
    public final void onTransitionEnd(final Transition transition) {
        // Unregisters itself first so it runs once per attachment; with holdAtEndEnabled it
        // returns early, leaving both views at alpha 0 and the drawable in the overlay.
        this.transform.removeListener(this);
        if (this.transform.holdAtEndEnabled) {
            return;
        }
        this.startView.setAlpha(1.0f);
        this.endView.setAlpha(1.0f);
        fromView.getOverlay().remove(transitionDrawable);
    }

    @Override
    public final void onTransitionStart(final Transition transition) {
        // Both views go to alpha 0 so that only the overlay drawing is visible while the
        // transition runs.
        fromView.getOverlay().add(transitionDrawable);
        startView.setAlpha(0.0f);
        endView.setAlpha(0.0f);
    }
}
