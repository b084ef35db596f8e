/*
 * Registers a single back-invoked callback with the dispatcher found from a root view, and later
 * removes it; the callback forwards to a MaterialBackHandler. The callback field is the shared
 * state: registerCallback fills it only when it is empty, and unregisterCallback clears it, so the
 * two calls are expected to alternate.
 */
package unnamed;

import android.view.View;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import androidx.annotation.DoNotInline;
import androidx.annotation.NonNull;

import com.google.android.material.motion.MaterialBackHandler;

import java.util.Objects;

public class BackCallbackRegistrar implements BackHandlerTarget {
    /**
     * Non-null exactly while a callback is registered; a second register call while it is set does
     * nothing.
     */
    public OnBackInvokedCallback callback;
    public OnBackInvokedCallback createCallback(MaterialBackHandler backHandler) {
        Objects.requireNonNull(backHandler);
        return new BackInvokedCallbackAdapter(1, backHandler);
    }
    @DoNotInline
    public void registerCallback(@NonNull MaterialBackHandler backHandler, @NonNull View rootView, boolean highPriority) {
        if (this.callback == null) {
            OnBackInvokedDispatcher dispatcher = rootView.findOnBackInvokedDispatcher();
            // When no dispatcher is found, nothing is registered and callback stays null, so a
            // later call can try again.
            if (dispatcher != null) {
                this.callback = this.createCallback(backHandler);
                // highPriority true uses the overlay priority, so this callback is offered the
                // back event ahead of default-priority callbacks.
                dispatcher.registerOnBackInvokedCallback(highPriority ? OnBackInvokedDispatcher.PRIORITY_OVERLAY : OnBackInvokedDispatcher.PRIORITY_DEFAULT, this.callback);
            }
        }
    }
    @DoNotInline
    public void unregisterCallback(@NonNull View rootView) {
        if (this.callback != null) {
            OnBackInvokedDispatcher dispatcher = rootView.findOnBackInvokedDispatcher();
            if (dispatcher != null) {
                dispatcher.unregisterOnBackInvokedCallback(this.callback);
                // Cleared only after a successful unregister, so a failed dispatcher lookup keeps
                // the reference for a retry.
                this.callback = null;
            }
        }
    }
}
