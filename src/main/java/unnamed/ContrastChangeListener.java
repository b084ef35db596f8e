/*
 * Recreates every activity held in the shared ActivityRegistry whenever the system contrast level
 * changes, so each one is rebuilt with resources for the new contrast.
 */
package unnamed;

import android.app.Activity;
import android.app.UiModeManager;

public final class ContrastChangeListener implements UiModeManager.ContrastChangeListener {
    public final ActivityRegistry registry;

    public ContrastChangeListener(ActivityRegistry activityRegistry) {
        this.registry = activityRegistry;
    }

    @Override
    public final void onContrastChanged(float contrast) {
        for (Activity activity : this.registry.activities) {
            activity.recreate();
        }
    }
}
