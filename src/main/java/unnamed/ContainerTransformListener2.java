/*
 * Drives the fade of two views and an overlay drawable around a MaterialContainerTransform run. On
 * start, the overlay is attached to startView and both faded views are hidden. On end, the
 * listener detaches itself and, unless the transform holds at its end state, restores both views
 * and removes the overlay.
 */
package unnamed;

import android.view.View;

import androidx.transition.Transition;

import com.google.android.material.transition.MaterialContainerTransform;

public final class ContainerTransformListener2 extends TransitionListenerBase {
    public final com.google.android.material.transition.c overlay;
    public final View fadedViewA;
    public final View fadedViewB;
    public final View startView;
    public final MaterialContainerTransform transform;

    public ContainerTransformListener2(MaterialContainerTransform transform2, View startView2, com.google.android.material.transition.c overlay2, View fadedViewA2, View fadedViewB2) {
        this.transform = transform2;
        this.startView = startView2;
        this.overlay = overlay2;
        this.fadedViewA = fadedViewA2;
        this.fadedViewB = fadedViewB2;
    }

    @Override
    public void onTransitionEnd(Transition transition) {
        // Removing itself first means a reused transform does not call back into this listener.
        this.transform.removeListener(this);
        if (!this.transform.holdAtEndEnabled) {
            this.fadedViewA.setAlpha(1.0f);
            this.fadedViewB.setAlpha(1.0f);
            this.startView.getOverlay().remove(this.overlay);
        }
    }

    @Override
    public void onTransitionStart(Transition transition) {
        this.startView.getOverlay().add(this.overlay);
        this.fadedViewA.setAlpha(0.0f);
        this.fadedViewB.setAlpha(0.0f);
    }
}
