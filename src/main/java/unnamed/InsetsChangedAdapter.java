/*
 * Adapts the platform controllable-insets listener to the compat listener. Each change is
 * forwarded with the same type mask, but with the compat object's a field passed in place of the
 * platform controller.
 */
package unnamed;

import android.view.WindowInsetsController;

import androidx.core.view.WindowInsetsControllerCompat;

public final class InsetsChangedAdapter
        implements WindowInsetsController.OnControllableInsetsChangedListener {
    public final androidx.core.view.t compat;
    public final WindowInsetsControllerCompat.OnControllableInsetsChangedListener listener;

    public InsetsChangedAdapter(final androidx.core.view.t compat,
                                final WindowInsetsControllerCompat.OnControllableInsetsChangedListener listener) {
        this.compat = compat;
        this.listener = listener;
    }

    @Override
    public final void onControllableInsetsChanged(final WindowInsetsController controller, final int
            typeMask) {
        // The platform controller argument is ignored; the compat listener always receives
        // compat.a.
        this.listener.onControllableInsetsChanged(this.compat.a, typeMask);
    }
}
