/*
 * Animator listener with two roles chosen by mode: in mode 0 it shows the helper's expanded view
 * when the animation starts, and in mode 1 it hides it with GONE when the animation ends. Any
 * other callback or mode falls through to the adapter's empty default.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.internal.ExpandCollapseAnimationHelper;

public final class ExpandCollapseListener extends AnimatorListenerAdapter {
   public final int mode;
   public final ExpandCollapseAnimationHelper helper;

   public ExpandCollapseListener(ExpandCollapseAnimationHelper helper, int mode) {
      super();
      this.mode = mode;
      this.helper = helper;
   }

   public void onAnimationEnd(Animator animation) {
      switch (mode) {
         case 1:
            helper.expandedView.setVisibility(8);
            break;
         default:
            super.onAnimationEnd(animation);
      }
   }

   public void onAnimationStart(Animator animation) {
      switch (mode) {
         case 0:
            helper.expandedView.setVisibility(0);
            break;
         default:
            super.onAnimationStart(animation);
      }
   }
}
