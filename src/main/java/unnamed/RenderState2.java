/*
 * Holds one drawing state for SVG rendering: fill and stroke paints, whether each is enabled,
 * optional SizeBounds for each, visibility, and a style. The copy constructor builds new Paint and
 * SizeBounds objects from the source and clones its style, so setting fields on the copy leaves
 * the source's fields as they were.
 */
package unnamed;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.Log;

public final class RenderState2 {

  /**
   * Both enable flags and visible start false in the no-argument constructor.
   */
  public boolean fillEnabled;
  public boolean strokeEnabled;
  public final Paint fillPaint;
  public final Paint strokePaint;
  public SizeBounds fillServer;
  public SizeBounds          strokeServer;
  public boolean visible;
  public SvgStyle styleState;

  public RenderState2()
  {
    fillPaint = new Paint();
    // Both paints get these flags and have hinting off; they differ only in fill versus stroke
    // style.
    fillPaint.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG | Paint.SUBPIXEL_TEXT_FLAG);
    fillPaint.setHinting(Paint.HINTING_OFF);
    fillPaint.setStyle(Paint.Style.FILL);
    fillPaint.setTypeface(Typeface.DEFAULT);

    strokePaint = new Paint();
    strokePaint.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG | Paint.SUBPIXEL_TEXT_FLAG);
    strokePaint.setHinting(Paint.HINTING_OFF);
    strokePaint.setStyle(Paint.Style.STROKE);
    strokePaint.setTypeface(Typeface.DEFAULT);

    styleState = SvgStyle.createDefault();
  }

  public RenderState2(RenderState2 other)
  {
    this.fillEnabled = other.fillEnabled;
    this.strokeEnabled = other.strokeEnabled;
    this.fillPaint = new Paint(other.fillPaint);
    this.strokePaint = new Paint(other.strokePaint);
    // Null servers stay null in the copy.
    if (other.fillServer != null)
      this.fillServer = new SizeBounds(other.fillServer);
    if (other.strokeServer != null)
      this.strokeServer = new SizeBounds(other.strokeServer);
    this.visible = other.visible;
    try {
      styleState = (SvgStyle) other.styleState.clone();
    } catch (CloneNotSupportedException e) {
      Log.e("SVGAndroidRenderer", "Unexpected clone error", e);
      styleState = SvgStyle.createDefault();
    }
  }

}
