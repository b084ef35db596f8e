/*
 * Cancellation-signal listener that ends one fragment operation's animator and logs the cancel
 * when FragmentManager verbose logging is on.
 */
package unnamed;

import android.animation.Animator;
import android.util.Log;

import androidx.core.os.CancellationSignal;
import androidx.fragment.app.FragmentManager;

public final class AnimatorCancelListener implements CancellationSignal.OnCancelListener {
   public final Animator animator;
   public final FragmentOperation operation;

   public AnimatorCancelListener(Animator animator, FragmentOperation operation) {
      this.animator = animator;
      this.operation = operation;
   }

   @Override
   public final void onCancel() {
      // end() moves the animation to its final values and fires its end listeners, so it is not
      // left part-way.
      this.animator.end();
      // Level 2 is Log.VERBOSE, the level of the message below.
      if (FragmentManager.isLoggingEnabled(2)) {
         Log.v("FragmentManager", "Animator from operation " + this.operation + " has been canceled.");
      }
   }
}
