/*
 * Runnable that calls one of four static ContentLoadingProgressBar helpers on the bar it holds,
 * picked by the type given at construction.
 */
package unnamed;

import androidx.core.widget.ContentLoadingProgressBar;

public final class ProgressBarRunnable implements Runnable {
   public final int type;
   public final ContentLoadingProgressBar progressBar;

   public ProgressBarRunnable(ContentLoadingProgressBar progressBar, int type) {
      this.type = type;
      this.progressBar = progressBar;
   }

   @Override
   public final void run() {
      // 0 runs d, 1 runs c and 2 runs a; any other value, negative ones included, runs b.
      switch (this.type) {
         case 0:
            ContentLoadingProgressBar.d(this.progressBar);
            return;
         case 1:
            ContentLoadingProgressBar.c(this.progressBar);
            return;
         case 2:
            ContentLoadingProgressBar.a(this.progressBar);
            return;
         default:
            ContentLoadingProgressBar.b(this.progressBar);
      }
   }
}
