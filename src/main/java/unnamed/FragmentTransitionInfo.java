/*
 * Records, for one fragment operation, which transition runs and whether it may overlap, using the
 * operation kind and the returning flag to choose among the enter, reenter, exit and return
 * variants. resolveTransitionImpl then finds the shared implementation that can run a given
 * transition object.
 */
package unnamed;

import android.transition.Transition;

import androidx.core.os.CancellationSignal;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransitionImpl;

public final class FragmentTransitionInfo extends androidx.fragment.app.e {
    public final boolean allowOverlap;
    public final Object enterTransition;
    public final Object sharedElementTransition;

    public FragmentTransitionInfo(FragmentOperation operation, CancellationSignal signal, boolean returning, boolean withSharedElements) {
        super(operation, signal);
        int kind = operation.kind;
        Fragment fragment = operation.fragment;
        boolean overlap;
        // Kind 2 takes the reenter or enter transition with its matching overlap flag, so kind 2
        // with returning set yields getReenterTransition and getAllowReturnTransitionOverlap. Any
        // other kind takes the return or exit transition and always allows overlap.
        if (kind == 2) {
            this.enterTransition = returning ? fragment.getReenterTransition() : fragment.getEnterTransition();
            if (returning) {
                overlap = fragment.getAllowReturnTransitionOverlap();
            } else {
                overlap = fragment.getAllowEnterTransitionOverlap();
            }
        } else {
            this.enterTransition = returning ? fragment.getReturnTransition() : fragment.getExitTransition();
            overlap = true;
        }

        this.allowOverlap = overlap;
        if (withSharedElements) {
            if (returning) {
                this.sharedElementTransition = fragment.getSharedElementReturnTransition();
            } else {
                this.sharedElementTransition = fragment.getSharedElementEnterTransition();
            }
        } else {
            // Without shared elements this field stays null, and resolving null returns null.
            this.sharedElementTransition = null;
        }

    }

    public final FragmentTransitionImpl resolveTransitionImpl(Object transition) {
        if (transition == null) {
            return null;
        } else {
            TransitionCache cache = FragmentTransitionUtils.CACHE;
            FragmentTransitionImpl impl;
            // A framework Transition goes to CACHE when CACHE exists; otherwise IMPL must accept
            // the object, and anything that neither accepts raises an IllegalArgumentException
            // naming the fragment.
            if (cache != null && transition instanceof Transition) {
                return cache;
            } else {
                impl = FragmentTransitionUtils.IMPL;
                if (impl != null && impl.canHandle(transition)) {
                    return impl;
                } else {
                    throw new IllegalArgumentException("Transition " + transition + " for fragment " + this.a.fragment + " is not a valid framework Transition or AndroidX Transition");
                }
            }
        }
    }
}
