/*
 * Runs a deferred show or hide on a progress indicator, chosen by the action code.
 */
package unnamed;

import com.google.android.material.progressindicator.BaseProgressIndicator;

/** Runnable that shows (0) or hides (any other value) a progress indicator. */
public final class ProgressIndicatorRunnable implements Runnable {
  public final int action;
  public final BaseProgressIndicator indicator;

  public ProgressIndicatorRunnable(BaseProgressIndicator indicator, int runnableNumber) {
    this.action = runnableNumber;
    this.indicator = indicator;
  }

  @Override
  public void run() {
    int i = this.action;
    BaseProgressIndicator indicator = this.indicator;
    switch (i) {
      case 0:
        indicator.internalShow();
        return;
      default:
        {
          indicator.internalHide();
          // Only the hide path resets lastShowStartTime to -1. The show path leaves it as it is.
          indicator.lastShowStartTime = -1L;
          return;
        }
    }
  }
}
