/*
 * Custom view that draws a downward-pointing triangle, filled with the given background color and
 * outlined with a fixed stroke color. Only its two slanted sides are stroked, and the flat top
 * edge is left bare. The base lies on the view's top edge, centred horizontally and twice the
 * view's height wide, with the apex at the bottom centre. Modes 0, 1 and any other value all build
 * the same paints and draw the same shape.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.View;

public final class TriangleView extends View {
   public final int mode;
   public final Path arrowPath;
   public final Paint fillPaint;
   public final Paint strokePaint;

   public TriangleView(Context context, int backgroundColor, int mode) {
      super(context);
      this.mode = mode;
      switch(mode) {
      case 0:
      default:
         this.arrowPath = new Path();
         this.fillPaint = new Paint();
         this.fillPaint.setAntiAlias(true);
         this.fillPaint.setColor(backgroundColor);
         this.fillPaint.setStrokeWidth(0.0F);
         this.fillPaint.setStyle(Paint.Style.FILL);
         this.strokePaint = new Paint();
         this.strokePaint.setAntiAlias(true);
         this.strokePaint.setColor(-7829368);
         // The stroke width equals the display density, one density-independent pixel in screen
         // pixels; at density 3.0 that is 3 px.
         this.strokePaint.setStrokeWidth(this.getContext().getResources().getDisplayMetrics().density);
         this.strokePaint.setStyle(Paint.Style.STROKE);
         // SRC_IN keeps the stroke only where it covers pixels already drawn, such as the fill
         // painted just before it.
         this.strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
         break;
      case 1:
         this.arrowPath = new Path();
         this.fillPaint = new Paint();
         this.fillPaint.setAntiAlias(true);
         this.fillPaint.setColor(backgroundColor);
         this.fillPaint.setStrokeWidth(0.0F);
         this.fillPaint.setStyle(Paint.Style.FILL);
         this.strokePaint = new Paint();
         this.strokePaint.setAntiAlias(true);
         this.strokePaint.setColor(-7829368);
         this.strokePaint.setStrokeWidth(this.getContext().getResources().getDisplayMetrics().density);
         this.strokePaint.setStyle(Paint.Style.STROKE);
         this.strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
      }

   }

   @Override
   public final void onDraw(Canvas canvas) {
      int width;
      int height;
      float left;
      float right;
      float centerX;
      Paint paint;
      Path path;
      switch(this.mode) {
      case 0:
      default:
         width = this.getMeasuredWidth();
         height = this.getMeasuredHeight();
         // rewind clears the path but keeps its storage, so onDraw reuses one Path per view
         // instead of allocating a new one each frame.
         this.arrowPath.rewind();
         centerX = (float)width * 0.5F;
         // The base half-width equals the height. Width 100 and height 20 give left 30, right 70
         // and apex (50, 20), and a width under twice the height makes the base run past the view
         // edges.
         left = centerX - (float)height;
         (path = this.arrowPath).moveTo(left, 0.0F);
         right = centerX + (float)height;
         path.lineTo(right, 0.0F);
         path.lineTo(centerX, (float)height);
         path.lineTo(left, 0.0F);
         path.close();
         canvas.drawPath(path, this.fillPaint);
         // The outline is an open path from left to apex to right, so the top edge gets no stroke.
         path.rewind();
         path.moveTo(left, 0.0F);
         path.lineTo(centerX, (float)height);
         path.lineTo(right, 0.0F);
         paint = this.strokePaint;
         canvas.drawPath(path, paint);
         break;
      case 1:
         width = this.getMeasuredWidth();
         height = this.getMeasuredHeight();
         this.arrowPath.rewind();
         centerX = (float)width * 0.5F;
         left = centerX - (float)height;
         (path = this.arrowPath).moveTo(left, 0.0F);
         right = centerX + (float)height;
         path.lineTo(right, 0.0F);
         path.lineTo(centerX, (float)height);
         path.lineTo(left, 0.0F);
         path.close();
         canvas.drawPath(path, this.fillPaint);
         path.rewind();
         path.moveTo(left, 0.0F);
         path.lineTo(centerX, (float)height);
         path.lineTo(right, 0.0F);
         paint = this.strokePaint;
         canvas.drawPath(path, paint);
      }

   }
}
