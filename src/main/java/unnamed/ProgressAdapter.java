/*
 * Maps process start and finish events onto progress indicators of a PreferenceApplier2. Mode 0
 * toggles only the navigation library's progress display. Any other mode also sets the favorite
 * route library's in-progress flag, keeping both in step. processStarted turns the indicators on
 * and processFinished turns them off, so each start needs a matching finish or the indicators stay
 * on.
 */
package unnamed;

import com.daltelin.core.ProcessAdapter;
import com.daltelin.cruiser.PreferenceApplier2;

public final class ProgressAdapter extends ProcessAdapter {

    public final PreferenceApplier2 target;

    public final int mode;

    public ProgressAdapter(PreferenceApplier2 target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void processFinished() {
        switch (mode) {
            case 0:
                target.navigationLibrary.setProgressVisibility(false);
                break;
            default:
                target.favoriteRouteLibrary.setInProgress(false);
                target.navigationLibrary.setProgressVisibility(false);
                break;
        }
    }

    @Override
    public final void processStarted() {
        switch (mode) {
            case 0:
                target.navigationLibrary.setProgressVisibility(true);
                break;
            default:
                target.favoriteRouteLibrary.setInProgress(true);
                target.navigationLibrary.setProgressVisibility(true);
                break;
        }
    }
}
