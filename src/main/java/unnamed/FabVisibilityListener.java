/*
 * Floating action button visibility listener that, once the button has been shown, makes the
 * host's bar dispatch its animation-end event; hiding keeps the inherited behaviour.
 */
package unnamed;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FabVisibilityListener extends FloatingActionButton.OnVisibilityChangedListener {
    public final FabHiddenListener host;

    public FabVisibilityListener(FabHiddenListener operations) {
        this.host = operations;
    }

    @Override
    public final void onShown(FloatingActionButton fab) {
        FabHiddenListener operations = this.host;
        operations.bar.dispatchAnimationEnd();
    }
}
