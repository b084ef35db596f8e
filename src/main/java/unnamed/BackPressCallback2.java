/*
 * Forwards system back presses to the held FragmentManager; the callback starts disabled, so it
 * has no effect until something enables it.
 */
package unnamed;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.FragmentManager;

public final class BackPressCallback2 extends OnBackPressedCallback {

    public final FragmentManager fragmentManager;

    public BackPressCallback2(FragmentManager fragmentManager) {
        super(false);
        this.fragmentManager = fragmentManager;
    }
    @Override public final void handleOnBackPressed() {
        fragmentManager.handleOnBackPressed();
    }
}
