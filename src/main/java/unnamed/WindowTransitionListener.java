/*
 * Runs window and activity cleanup when a transition starts and ends, with the target cast
 * according to kind. Kind 0 removes the window background at start and restores it at end. Kind 1
 * only removes it at start. Kind 2 acts only at end: it makes the captured shared element visible
 * again and finishes the activity.
 */
package unnamed;

import android.app.Activity;
import android.transition.Transition;
import android.view.View;
import android.view.Window;

import com.google.android.material.transition.platform.MaterialContainerTransformSharedElementCallback;

public final class WindowTransitionListener extends st1 {

    public final int kind;
    public final Object target;

    public WindowTransitionListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onTransitionEnd(Transition transition) {
        switch (kind) {
            case 0 -> MaterialContainerTransformSharedElementCallback.restoreWindowBackground((Window) target);
            case 2 -> {
                Activity activity = (Activity) target;
                if (MaterialContainerTransformSharedElementCallback.capturedSharedElement != null) {
                    View view = (View) MaterialContainerTransformSharedElementCallback.capturedSharedElement.get();
                    // The captured reference is cleared only when get() still returns a view;
                    // otherwise it is left in place.
                    if (view != null) {
                        view.setAlpha(1.0f);
                        MaterialContainerTransformSharedElementCallback.capturedSharedElement = null;
                    }
                }
                activity.finish();
                // Zero for both animation resources finishes the activity with no exit animation.
                activity.overridePendingTransition(0, 0);
            }
        }
    }

    @Override
    public final void onTransitionStart(Transition transition) {
        switch (kind) {
            case 0 -> MaterialContainerTransformSharedElementCallback.removeWindowBackground((Window) target);
            case 1 -> MaterialContainerTransformSharedElementCallback.removeWindowBackground((Window) target);
        }
    }
}
