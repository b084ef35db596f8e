/*
 * Callback contract for a sheet view's state changes and its slide offset updates.
 */
package unnamed;

import android.view.View;

public interface SheetStateListener {
   void onStateChanged(View sheet, int newState);

   void onSlide(View sheet, float slideOffset);
}
