/*
 * Adapts many animatable values to the android.util.Property interface, choosing the target type
 * and the behaviour by the kind number given at construction; get reads the current value and set
 * writes one. Kinds 0 to 8 drive text alpha, view bounds and image and view matrices, and any
 * other kind drives clip bounds. Kinds 9 to 11 reach into progress indicator objects, and 12 to 16
 * resize, pad or fade a View. Values arrive as Float, PointF, float[], Matrix or Rect, and a
 * mismatched target or value type fails with ClassCastException.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.Property;
import android.view.View;
import android.widget.ImageView;

import androidx.core.graphics.ColorUtils;

import com.google.android.material.animation.AnimationUtils;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

public final class PropertyAccessor extends Property {
    /**
     * Selects the branch in both get and set; the casts of target and value follow from it, so the
     * kind and the class passed to the constructor must agree.
     */
    public final int kind;

    public PropertyAccessor(String str, int i, Class cls) {
        super(cls, str);
        this.kind = i;
    }

    @Override // android.util.Property
    public final Object get(Object object) {
        switch (this.kind) {
            case 0:
                ExtendedFloatingActionButton extendedFloatingActionButton = (ExtendedFloatingActionButton) object;
                int iAlpha = Color.alpha(extendedFloatingActionButton.getCurrentOriginalTextColor());
                int iAlpha2 = Color.alpha(extendedFloatingActionButton.getCurrentTextColor());
                // An original alpha of 0 returns 0 instead of dividing by zero; otherwise the
                // result is current over original, e.g. 100 over 200 gives 0.5.
                if (iAlpha == 0) {
                    return Float.valueOf(0.0f);
                }
                return Float.valueOf((float) iAlpha2 / iAlpha);
            case 1:
                BoundsHolder boundsHolder = (BoundsHolder) object;
                return null;
            case 2:
                BoundsHolder boundsHolder2 = (BoundsHolder) object;
                return null;
            case 3:
                View view = (View) object;
                return null;
            case 4:
                View view2 = (View) object;
                return null;
            case 5:
                View view3 = (View) object;
                return null;
            case 6:
                ImageView imageView = (ImageView) object;
                return null;
            case 7:
                ViewMatrix viewMatrix = (ViewMatrix) object;
                return null;
            case 8:
                ViewMatrix viewMatrix2 = (ViewMatrix) object;
                return null;
            case 9:
                return Float.valueOf(((com.google.android.material.progressindicator.c) object).i);
            case 10:
                return Float.valueOf(((com.google.android.material.progressindicator.d) object).i);
            case 11:
                return Float.valueOf(((com.google.android.material.progressindicator.e) object).getGrowFraction());
            case 12:
                // Layout sizes come back as floats, so special values such as MATCH_PARENT (-1)
                // are returned as -1.0.
                return Float.valueOf(((View) object).getLayoutParams().width);
            case 13:
                return Float.valueOf(((View) object).getLayoutParams().height);
            case 14:
                return Float.valueOf(((View) object).getPaddingStart());
            case 15:
                return Float.valueOf(((View) object).getPaddingEnd());
            case 16:
                View view4 = (View) object;
                return Float.valueOf(TransitionViewUtils.impl.getTransitionAlpha(view4));
            default:
                View view5 = (View) object;
                // Any kind above 16, or below 0, reads the clip bounds, which may be null.
                return view5.getClipBounds();
        }
    }

    @Override // android.util.Property
    public final void set(Object object, Object object2) {
        switch (this.kind) {
            case 0:
                ExtendedFloatingActionButton extendedFloatingActionButton = (ExtendedFloatingActionButton) object;
                float fFloatValue = ((Float) object2).floatValue();
                // At fraction 1 the original color state list is restored whole, keeping its
                // per-state colors; otherwise a single color with scaled alpha is set, e.g. alpha
                // 200 at 0.25 gives 50.
                if (fFloatValue == 1.0f) {
                    extendedFloatingActionButton.silentlyUpdateTextColor(extendedFloatingActionButton.getOriginalTextColor());
                    return;
                } else {
                    int currentOriginalTextColor = extendedFloatingActionButton.getCurrentOriginalTextColor();
                    extendedFloatingActionButton.silentlyUpdateTextColor(ColorStateList.valueOf(ColorUtils.setAlphaComponent(currentOriginalTextColor, Math.round(AnimationUtils.lerp(0.0f, Color.alpha(currentOriginalTextColor), fFloatValue)))));
                    return;
                }
            case 1:
                BoundsHolder boundsHolder = (BoundsHolder) object;
                PointF pointF = (PointF) object2;
                boundsHolder.getClass();
                // Stores the new top-left corner and counts it. Bounds are applied only once the
                // bottom-right counter of kind 2 has reached the same count, so both corners of
                // one frame land together.
                boundsHolder.left = Math.round(pointF.x);
                int iRound = Math.round(pointF.y);
                boundsHolder.top = iRound;
                int i = boundsHolder.firstCount + 1;
                boundsHolder.firstCount = i;
                // Example: setting top-left makes the counts 1 and 0, and nothing is applied; the
                // following bottom-right set makes both 1, applies left, top, right and bottom,
                // and resets both counts to 0.
                if (boundsHolder.secondCount == i) {
                    TransitionViewUtils.setLeftTopRightBottom(boundsHolder.view, boundsHolder.left, iRound, boundsHolder.right, boundsHolder.bottom);
                    boundsHolder.firstCount = 0;
                    boundsHolder.secondCount = 0;
                    return;
                }
                return;
            case 2:
                BoundsHolder boundsHolder2 = (BoundsHolder) object;
                PointF pointF2 = (PointF) object2;
                boundsHolder2.getClass();
                // Mirror of kind 1 for the bottom-right corner, applying the bounds when this
                // count catches up with the top-left one.
                boundsHolder2.right = Math.round(pointF2.x);
                int iRound2 = Math.round(pointF2.y);
                boundsHolder2.bottom = iRound2;
                int i2 = boundsHolder2.secondCount + 1;
                boundsHolder2.secondCount = i2;
                if (boundsHolder2.firstCount == i2) {
                    TransitionViewUtils.setLeftTopRightBottom(boundsHolder2.view, boundsHolder2.left, boundsHolder2.top, boundsHolder2.right, iRound2);
                    boundsHolder2.firstCount = 0;
                    boundsHolder2.secondCount = 0;
                    return;
                }
                return;
            case 3:
                View view = (View) object;
                PointF pointF3 = (PointF) object2;
                // Moves only the bottom-right corner and keeps left and top, so the view resizes.
                TransitionViewUtils.setLeftTopRightBottom(view, view.getLeft(), view.getTop(), Math.round(pointF3.x), Math.round(pointF3.y));
                return;
            case 4:
                View view2 = (View) object;
                PointF pointF4 = (PointF) object2;
                // Moves only the top-left corner and keeps right and bottom.
                TransitionViewUtils.setLeftTopRightBottom(view2, Math.round(pointF4.x), Math.round(pointF4.y), view2.getRight(), view2.getBottom());
                return;
            case 5:
                View view3 = (View) object;
                PointF pointF5 = (PointF) object2;
                int iRound3 = Math.round(pointF5.x);
                int iRound4 = Math.round(pointF5.y);
                // Translates the whole view and keeps its size: point (10, 20) on a 100 by 50 view
                // gives bounds 10, 20, 110, 70.
                TransitionViewUtils.setLeftTopRightBottom(view3, iRound3, iRound4, view3.getWidth() + iRound3, view3.getHeight() + iRound4);
                return;
            case 6:
                CompatUtils.setImageMatrixCompat((ImageView) object, (Matrix) object2);
                return;
            case 7:
                ViewMatrix viewMatrix = (ViewMatrix) object;
                float[] fArr = (float[]) object2;
                // Copies as many values as the array holds into the view matrix, which must be at
                // least as long, then applies them.
                System.arraycopy(fArr, 0, viewMatrix.values, 0, fArr.length);
                viewMatrix.applyMatrix();
                return;
            case 8:
                ViewMatrix viewMatrix2 = (ViewMatrix) object;
                PointF pointF6 = (PointF) object2;
                viewMatrix2.getClass();
                // Replaces only the translation and reapplies the matrix.
                viewMatrix2.translateX = pointF6.x;
                viewMatrix2.translateY = pointF6.y;
                viewMatrix2.applyMatrix();
                return;
            case 9:
                ((com.google.android.material.progressindicator.c) object).i = (Float) object2;
                return;
            case 10:
                ((com.google.android.material.progressindicator.d) object).i = (Float) object2;
                return;
            case 11:
                ((com.google.android.material.progressindicator.e) object).setGrowFraction(((Float) object2).floatValue());
                return;
            case 12:
                View view4 = (View) object;
                // The float is truncated by intValue, so 12.9 becomes 12; requestLayout is needed
                // for the new size to take effect.
                view4.getLayoutParams().width = ((Float) object2).intValue();
                view4.requestLayout();
                return;
            case 13:
                View view5 = (View) object;
                view5.getLayoutParams().height = ((Float) object2).intValue();
                view5.requestLayout();
                return;
            case 14:
                View view6 = (View) object;
                // Relative padding follows the layout direction; only the start side changes, and
                // the other sides are read back unchanged.
                view6.setPaddingRelative(((Float) object2).intValue(), view6.getPaddingTop(), view6.getPaddingEnd(), view6.getPaddingBottom());
                return;
            case 15:
                View view7 = (View) object;
                view7.setPaddingRelative(view7.getPaddingStart(), view7.getPaddingTop(), ((Float) object2).intValue(), view7.getPaddingBottom());
                return;
            case 16:
                // Routed through TransitionViewUtils in both get and set, so reads and writes use
                // the same alpha.
                TransitionViewUtils.setTransitionAlpha((View) object, (Float) object2);
                return;
            default:
                ((View) object).setClipBounds((Rect) object2);
                return;
        }
    }
}
