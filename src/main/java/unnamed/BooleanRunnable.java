/*
 * Runs a flagged step on the UI thread. Only kind 5 does anything, hiding the history view; every
 * other kind does nothing.
 */
package unnamed;

import android.view.View;

/**
 * UI-thread step with a flag; kind 5 closes the routing history buttons (RoutingLibrary
 * closeHistoryButtons); the flag asks for animation, which the buttons do not have.
 */
public final class BooleanRunnable implements Runnable {
    public final boolean flag;
    public final int kind;
    public final Object target;

    public BooleanRunnable(boolean flag, int kind, Object target) {
        this.flag = flag;
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        if (kind == 5)
            ((HistoryManager) target).setVisibility(View.GONE);
    }
}
