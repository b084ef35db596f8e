/*
 * Forwards platform window-insets animation control events to an AndroidX compat listener. onReady
 * wraps the platform controller once and keeps the wrapper. onFinished and onCancelled then hand
 * the listener that same compat object instead of wrapping again.
 */
package unnamed;

import android.view.WindowInsetsAnimationControlListener;
import android.view.WindowInsetsAnimationController;

import androidx.core.view.WindowInsetsAnimationControlListenerCompat;
import androidx.core.view.WindowInsetsAnimationControllerCompat;

public final class InsetsAnimationListenerAdapter implements WindowInsetsAnimationControlListener {
    public final WindowInsetsAnimationControlListenerCompat listenerCompat;
    public WindowInsetsAnimationControllerCompat controllerCompat;

    public InsetsAnimationListenerAdapter(WindowInsetsAnimationControlListenerCompat insetsAnimationControlListenerCompat2) {
        this.listenerCompat = insetsAnimationControlListenerCompat2;
        // Stays null until onReady runs, so a finish or cancel that comes first reports null.
        this.controllerCompat = null;
    }

    @Override 
    public final void onReady(WindowInsetsAnimationController windowInsetsAnimationController, int i) {
        WindowInsetsAnimationControllerCompat windowInsetsAnimationControllerCompat = new WindowInsetsAnimationControllerCompat(windowInsetsAnimationController);
        this.controllerCompat = windowInsetsAnimationControllerCompat;
        this.listenerCompat.onReady(windowInsetsAnimationControllerCompat, i);
    }

    @Override 
    public final void onFinished(WindowInsetsAnimationController windowInsetsAnimationController) {
        // The platform controller argument is ignored here; the wrapper stored by onReady is
        // reused.
        this.listenerCompat.onFinished(this.controllerCompat);
    }

    @Override 
    public final void onCancelled(WindowInsetsAnimationController windowInsetsAnimationController) {
        WindowInsetsAnimationControllerCompat windowInsetsAnimationControllerCompat = null;
        // When the platform passes null, the listener gets null even if a wrapper was stored.
        if (windowInsetsAnimationController != null) {
            windowInsetsAnimationControllerCompat = this.controllerCompat;
        }
        this.listenerCompat.onCancelled(windowInsetsAnimationControllerCompat);
    }
}
