/*
 * Handles cancellation of a fragment operation's view animation. When the signal fires, it stops
 * the animation on the view, ends the container's pending transition for that view and invokes the
 * supplied callback. If verbose fragment logging is on, it also logs the operation.
 */
package unnamed;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.os.CancellationSignal;
import androidx.fragment.app.FragmentManager;

public final class AnimationCancelListener implements CancellationSignal.OnCancelListener {
    public final View view;
    public final ViewGroup container;
    public final androidx.fragment.app.d transitionCallback;
    public final FragmentOperation operation;

    public AnimationCancelListener(FragmentOperation operation, View view, ViewGroup container, androidx.fragment.app.d transitionCallback) {
        this.view = view;
        this.container = container;
        this.transitionCallback = transitionCallback;
        this.operation = operation;
    }

    @Override
    public void onCancel() {
        View view = this.view;
        view.clearAnimation();
        container.endViewTransition(view);
        this.transitionCallback.a();
        // Level 2 matches Log.VERBOSE, the level used by the log call below.
        if (FragmentManager.isLoggingEnabled(2)) {
            Log.v(
                    "FragmentManager",
                    "Animation from operation "
                            + this.operation
                            + " has been cancelled."
            );
        }
    }
}
