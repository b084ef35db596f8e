/*
 * Animator update listener chosen by type: type 0 slides the view in from the left, and any other
 * type sets it invisible on every frame.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

public final class ViewAnimationListener implements ValueAnimator.AnimatorUpdateListener {
   public final int type;
   public final View view;

   public ViewAnimationListener(View view, int type) {
      this.type = type;
      this.view = view;
   }

   @Override
   public final void onAnimationUpdate(ValueAnimator valueAnimator) {
      switch (this.type) {
         case 0:
            // A fraction of 0 gives -30 px, 0.5 gives -15 and 1 gives 0, so the view ends at its
            // laid-out place.
            this.view.setTranslationX((1.0F - valueAnimator.getAnimatedFraction()) * -30.0F);
            return;
         default:
            this.view.setAlpha(0.0F);
      }
   }
}
