package unnamed;

import android.view.ViewTreeObserver;

/**
 * Before each draw, invalidates the parent on the next animation frame. If both b and c are set,
 * it calls b.endViewTransition(c), invalidates b and clears both fields, so that part runs only
 * once. Returning true lets the draw proceed.
 */
public final class TransitionPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final androidx.transition.n parent;
    public TransitionPreDrawListener(androidx.transition.n parent) {
        this.parent = parent;
    }
    @Override
    public final boolean onPreDraw() {
        final androidx.transition.n transition = this.parent;
        transition.postInvalidateOnAnimation();
        if (transition.b != null && transition.c != null) {
            transition.b.endViewTransition(transition.c);
            transition.b.postInvalidateOnAnimation();
            transition.b = null;
            transition.c = null;
        }
        return true;
    }
}
