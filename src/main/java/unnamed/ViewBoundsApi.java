/*
 * Sets a view's four edges in one call through View.setLeftTopRightBottom; @DoNotInline keeps the
 * call out of its callers.
 */
package unnamed;

import android.view.View;

import androidx.annotation.DoNotInline;

public abstract class ViewBoundsApi {

  @DoNotInline
  public static void setBounds(View view, int left, int top, int right, int bottom) {
    view.setLeftTopRightBottom(left, top, right, bottom);
  }
}
