/*
 * Mirrors a process's start and finish onto the owner's progress indicators, casting owner to
 * AppController: kind 0 toggles only the navigation library's progress visibility, any other kind
 * also sets the favorite route library's in-progress flag first. Start sets each to true and
 * finish sets each to false, in the same order.
 */
package unnamed;

import com.daltelin.cruiser.AppController;
import com.daltelin.cruiser.PreferenceApplier;
import com.daltelin.core.ProcessAdapter;

public final class ProgressProcessAdapter extends ProcessAdapter {
  public final int kind;
  public final PreferenceApplier owner;

  public ProgressProcessAdapter(PreferenceApplier owner, int kind) {
    this.kind = kind;
    this.owner = owner;
  }

  @Override public final void processFinished() {
    switch (kind) {
      case 0:
        ((AppController) owner).navigationLibrary.setProgressVisibility(false);
        break;
      default:
        ((AppController)owner).favoriteRouteLibrary.setInProgress(false);
        ((AppController) owner).navigationLibrary.setProgressVisibility(false);
        break;
    }
  }

  @Override public final void processStarted() {
    switch (kind) {
      case 0:
        ((AppController) owner).navigationLibrary.setProgressVisibility(true);
        break;
      default:
        ((AppController) owner).favoriteRouteLibrary.setInProgress(true);
        ((AppController) owner).navigationLibrary.setProgressVisibility(true);
        break;
    }
  }
}
