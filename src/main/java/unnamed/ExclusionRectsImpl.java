/*
 * Insets builder variant that passes rectangle lists for a type mask to InsetsHelper2 on the
 * inherited builder, after first passing typeMask through androidx.core.view.r.a.
 */
package unnamed;

import android.graphics.Rect;

import androidx.core.view.WindowInsetsCompat;

import java.util.List;

public final class ExclusionRectsImpl extends WindowInsetsBuilderImpl {
  public ExclusionRectsImpl() {
  }

  public ExclusionRectsImpl(WindowInsetsCompat insets) {
     super(insets);
  }

  @Override
  public void setSystemGestureRects(int typeMask, List<Rect> rects) {
    InsetsHelper2.j(this.builder, androidx.core.view.r.a(typeMask), rects);
  }

  @Override
  public void setTouchableRegionRects(int typeMask, List<Rect> rects) {
    InsetsHelper2.m(this.builder, androidx.core.view.r.a(typeMask), rects);
  }
}
