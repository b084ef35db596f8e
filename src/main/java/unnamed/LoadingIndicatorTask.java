/*
 * A runnable that calls internalShow on the indicator when action is 0 and calls internalHide for
 * any other value.
 */
package unnamed;

import com.google.android.material.loadingindicator.LoadingIndicator;

/** A task that runs either LoadingIndicator internalShow or internalHide. */
public final class LoadingIndicatorTask  implements Runnable {
      public final int action;

      public final LoadingIndicator indicator;

    public LoadingIndicatorTask(LoadingIndicator indicator,  int action) {
        this.action = action;
        this.indicator = indicator;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                indicator.internalShow();
                break;
            default:
                indicator.internalHide();
                // After hiding, the recorded show start time is reset to -1.
                indicator.lastShowStartTime = -1L;
                break;
        }
    }
}
