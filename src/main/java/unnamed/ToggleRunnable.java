/*
 * One class serves two unrelated UI toggles chosen by kind, and any kind other than 0 takes the
 * progress bar branch. The flag given at construction is applied once in run, against the
 * navigation state at that moment.
 */
package unnamed;

import android.view.View;

import com.daltelin.navigation.NavigationStatus;

/**
 * kind 0: the navigation dark mode changed; the map is dark only while navigating with it on.
 * kind 1: shows or hides the HUD progress bar (posted to the UI thread).
 */
public final class ToggleRunnable implements Runnable {
    public final NavigationManager state;
    public final boolean enabled;
    public final int kind;

    public ToggleRunnable(NavigationManager state, boolean enabled, int kind) {
        this.state = state;
        this.enabled = enabled;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 0) {
            // The map is never dark while navigation is not On, whatever enabled says.
            state.mapController.setColorDarkEnabled(enabled && state.navigationStatus == NavigationStatus.On);
        } else {
            state.statsManager.hudBindingHolder.progressBar.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }
}
