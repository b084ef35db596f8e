/*
 * Chart marker for MPAndroidChart that shows bold 12sp text twice, a stroked outline copy behind a
 * filled copy, and keeps itself inside the chart when drawn. The chart calls refreshContent to
 * re-measure and lay the view out, then draw(canvas, x, y), which asks getOffsetForDrawingAtPoint
 * for a clamped offset and paints the view translated there. setChartView is needed for right and
 * bottom clamping; without a chart only the left and top edges are clamped. The base offset lives
 * in mOffset and the clamped result in the reused mOffset2.
 */
package com.daltelin.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltelin.core.DisplayUtils;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import java.lang.ref.WeakReference;

/**
 * Marker view.
 */
public class MarkerView extends RelativeLayout implements IMarker {

    /**
     * Caller-set base offset added to the touch point; setOffset(null) replaces it with a zero
     * point, so getOffset never returns null.
     */
    private MPPointF mOffset = new MPPointF();
    /**
     * Scratch point reused by every getOffsetForDrawingAtPoint call, so its values must be read
     * before the next call overwrites them.
     */
    private MPPointF mOffset2 = new MPPointF();
    /**
     * Weak so the marker does not keep its chart alive; getChartView returns null when it was
     * never set or has been collected.
     */
    private WeakReference<Chart> mWeakChart;

    /**
     * Shadow view.
     */
    protected TextView shadow;

    /**
     * Inflated view.
     */
    protected TextView inflated;

    public MarkerView(final Context context, final int layoutResource) {
        super(context);
        setupLayoutResource(layoutResource);
    }

    private void setupLayoutResource(final int layoutResource) {
        // Shadow view.
        shadow = new TextView(getContext());
        shadow.setGravity(Gravity.CENTER_HORIZONTAL);
        // Stroke width is 4dp in pixels, e.g. 8 px at density 2; with STROKE style this copy draws
        // only an outline around the glyphs.
        shadow.getPaint().setStrokeWidth(4 * getContext().getResources().getDisplayMetrics().density);
        shadow.getPaint().setStyle(Paint.Style.STROKE);
        shadow.setTextColor(DisplayUtils.getDisplayColorTextOutline());
        shadow.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        shadow.setTypeface(Typeface.DEFAULT_BOLD);
        // Added first so it is drawn beneath the filled text added next.
        addView(shadow);
        inflated = new TextView(getContext());
        inflated.setGravity(Gravity.CENTER_HORIZONTAL);
        inflated.setTextColor(DisplayUtils.getDisplayColorText());
        inflated.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        inflated.setTypeface(Typeface.DEFAULT_BOLD);
        addView(inflated);
        shadow.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Unspecified measure specs let each TextView take its natural text size.
        shadow.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        inflated.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        inflated.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        // Both children sit at the origin so the filled text overlays its outline exactly.
        shadow.layout(0, 0, shadow.getMeasuredWidth(), shadow.getMeasuredHeight());
        inflated.layout(0, 0, inflated.getMeasuredWidth(), inflated.getMeasuredHeight());
    }

    @Override
    public void draw(final Canvas canvas, final float posX, final float posY) {
        MPPointF offset = getOffsetForDrawingAtPoint(posX, posY);
        final int saveId = canvas.save();
        // Moves the canvas so the view's top-left lands at the clamped position; save and
        // restoreToCount leave the chart's canvas state as it was.
        canvas.translate(posX + offset.x, posY + offset.y);
        draw(canvas);
        canvas.restoreToCount(saveId);
    }

    public Chart getChartView() {
        if (mWeakChart == null) {
            return null;
        }
        return mWeakChart.get();
    }

    @Override
    public MPPointF getOffset() {
        return mOffset;
    }

    @Override
    public MPPointF getOffsetForDrawingAtPoint(final float posX, final float posY) {
        MPPointF offset = getOffset();
        mOffset2.x = offset.x;
        mOffset2.y = offset.y;
        Chart chart = getChartView();
        float width = getWidth();
        float height = getHeight();
        // Example: posX 10 with offset x -30 gives -20, below 0, so x becomes -10 and the marker
        // starts at the left edge; otherwise, on a 300 px chart with width 80 and posX 250, 250 +
        // 80 + 0 exceeds 300, so x becomes -30.
        if (posX + mOffset2.x < 0) {
            mOffset2.x = -posX;
        } else if (chart != null && posX + width + mOffset2.x > chart.getWidth()) {
            mOffset2.x = chart.getWidth() - posX - width;
        }
        // Same clamp vertically; when the marker is taller than the chart, the top check wins.
        if (posY + mOffset2.y < 0) {
            mOffset2.y = -posY;
        } else if (chart != null && posY + height + mOffset2.y > chart.getHeight()) {
            mOffset2.y = chart.getHeight() - posY - height;
        }
        return mOffset2;
    }

    @Override
    public void refreshContent(final Entry e, final Highlight highlight) {
        // Re-measure and re-layout so getWidth and getHeight, used for clamping, match the current
        // content; the entry and highlight are not read here.
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    public void setChartView(final Chart chart) {
        mWeakChart = new WeakReference<>(chart);
    }

    public void setOffset(final float offsetX, final float offsetY) {
        mOffset.x = offsetX;
        mOffset.y = offsetY;
    }

    public void setOffset(final MPPointF offset) {
        // The given point is kept by reference, so later changes to it move the marker.
        mOffset = offset;
        if (mOffset == null) {
            mOffset = new MPPointF();
        }
    }

}
