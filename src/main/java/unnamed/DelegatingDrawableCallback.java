/*
 * Forwards drawable scheduling and unscheduling to an optional delegate callback, doing nothing
 * while delegate is null; invalidation requests are always dropped.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public final class DelegatingDrawableCallback implements Drawable.Callback {
   public Drawable.Callback delegate;

   public void invalidateDrawable(Drawable drawable) {
   }

   public void scheduleDrawable(Drawable drawable, Runnable runnable, long when) {
      // Reading the field once into a local keeps the null check and the call on the same
      // callback.
      Drawable.Callback delegate = this.delegate;
      if (delegate != null) {
         delegate.scheduleDrawable(drawable, runnable, when);
      }

   }

   public void unscheduleDrawable(Drawable drawable, Runnable runnable) {
      Drawable.Callback delegate = this.delegate;
      if (delegate != null) {
         delegate.unscheduleDrawable(drawable, runnable);
      }

   }
}
