/*
 * Shape drawable whose stroke is clipped out of the cutout rectangle; with an empty cutout the
 * stroke is drawn unclipped.
 */
package unnamed;

import android.graphics.Canvas;

import com.google.android.material.shape.MaterialShapeDrawable;

public final class ClippedStrokeDrawable extends StrokeShapeDrawableBase {
   @Override
   public final void drawStrokeShape(Canvas canvas) {
      if (cutout.bounds.isEmpty()) {
         super.drawStrokeShape(canvas);
      } else {
         // save and restore keep the clip from leaking into later drawing on this canvas.
         canvas.save();
         canvas.clipOutRect(cutout.bounds);
         super.drawStrokeShape(canvas);
         canvas.restore();
      }
   }

   public ClippedStrokeDrawable(MaterialShapeDrawable.MaterialShapeDrawableState materialShapeDrawableState) {
      super(materialShapeDrawableState);
   }
}
