/*
 * Each createCallback request gets a new PredictiveBackCallback tied to this registrar and the
 * given Material back handler.
 */
package unnamed;

import android.window.OnBackInvokedCallback;

import com.google.android.material.motion.MaterialBackHandler;

public final class PredictiveBackHandler extends BackCallbackRegistrar {
    @Override
    public final OnBackInvokedCallback createCallback(MaterialBackHandler handler) {
        return new PredictiveBackCallback(this, handler);
    }
}
