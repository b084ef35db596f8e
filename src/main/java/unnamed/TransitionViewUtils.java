/*
 * Picks a view helper once at class load, using the API 29 variant on SDK 29 and later, and
 * forwards the static setters to it. It also holds two PropertyAccessor instances, named for
 * transition alpha and clip bounds.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;

public abstract class TransitionViewUtils {

  public static ViewUtilsBase impl;

  public static final PropertyAccessor translationAlphaProperty;
  static {
    if (Build.VERSION.SDK_INT >= 29) {
      impl = new ViewUtilsApi29();
    } else {
      impl = new ViewUtilsBase();
    }
    translationAlphaProperty = new PropertyAccessor("translationAlpha", 16, Float.class);
  }

  public static void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
    impl.setLeftTopRightBottom(view, left, top, right, bottom);
  }
  public static void setTransitionAlpha(View view, float alpha) {
    impl.setTransitionAlpha(view, alpha);
  }
  public static void setLayerType(View view, int layerType) {
    impl.setLayerType(view, layerType);
  }

  public static final PropertyAccessor clipBoundsProperty;
  static {
    clipBoundsProperty = new PropertyAccessor("clipBounds", 17, Rect.class);
  }
}
