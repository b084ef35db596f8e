/*
 * Relays animation start and end to static members of the indicator's class, chosen by mode: mode
 * 0 calls one on start, and mode 1 calls two on end with the indicator. Any other mode, and the
 * other event for modes 0 and 1, only runs the adapter's default behavior.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.progressindicator.e;

public final class IndicatorAnimatorListener extends AnimatorListenerAdapter {

  public final e indicator;

  public final int mode;

  public IndicatorAnimatorListener(e indicator, int mode) {
    super();
    this.mode = mode;
    this.indicator = indicator;
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    switch (mode) {
      case 1:
        super.onAnimationEnd(animation);
        e indicator = this.indicator;
        e.access$101(indicator, false, false);
        e._access$200(indicator);
        break;
      default:
        super.onAnimationEnd(animation);
    }
  }

  @Override
  public void onAnimationStart(Animator animation) {
    switch (mode) {
      case 0:
        super.onAnimationStart(animation);
        e._access$000(indicator);
        break;
      default:
        super.onAnimationStart(animation);
    }
  }
}
