// Stand-in for MPAndroidChart v3.1.0 (com.github.PhilJay:MPAndroidChart, not served): only the members the app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.Transformer;

/** A line chart with left and right y axes, zoom and scroll; drawn plainly (lines, labels, marker). */
public class LineChart extends Chart<LineData> {

    protected final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    protected final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    protected final Transformer mLeftAxisTransformer = new Transformer(mViewPortHandler);
    protected final Transformer mRightAxisTransformer = new Transformer(mViewPortHandler);
    protected XAxisRenderer mXAxisRenderer = new XAxisRenderer(mViewPortHandler, mXAxis, mLeftAxisTransformer);
    protected YAxisRenderer mAxisRendererLeft = new YAxisRenderer(mViewPortHandler, mAxisLeft, mLeftAxisTransformer);
    protected YAxisRenderer mAxisRendererRight = new YAxisRenderer(mViewPortHandler, mAxisRight, mRightAxisTransformer);
    protected float mMinOffset = 15f;
    protected boolean mHighlightPerDragEnabled = true;
    protected boolean mDoubleTapToZoomEnabled = true;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart(Context context) {
        super(context);
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public YAxis getAxis(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.LEFT ? mAxisLeft : mAxisRight;
    }

    public Transformer getTransformer(YAxis.AxisDependency which) {
        return which == YAxis.AxisDependency.LEFT ? mLeftAxisTransformer : mRightAxisTransformer;
    }

    public void setXAxisRenderer(XAxisRenderer renderer) {
        mXAxisRenderer = renderer;
    }

    public void setRendererLeftYAxis(YAxisRenderer renderer) {
        mAxisRendererLeft = renderer;
    }

    public void setMinOffset(float minOffset) {
        mMinOffset = minOffset;
    }

    public float getMinOffset() {
        return mMinOffset;
    }

    /**
     * Only stored: this stub never highlights while dragging, as MPAndroidChart does when this is
     * on.
     */
    public void setHighlightPerDragEnabled(boolean enabled) {
        mHighlightPerDragEnabled = enabled;
    }

    /**
     * Only stored: a double tap does not zoom here, unlike MPAndroidChart.
     */
    public void setDoubleTapToZoomEnabled(boolean enabled) {
        mDoubleTapToZoomEnabled = enabled;
    }

    /** Axis ranges from the data; then the offsets. */
    @Override
    public void notifyDataSetChanged() {
        if (mData == null) {
            return;
        }
        mXAxis.calculate(mData.getXMin(), mData.getXMax());
        mAxisLeft.calculate(mData.getYMin(YAxis.AxisDependency.LEFT), mData.getYMax(YAxis.AxisDependency.LEFT));
        mAxisRight.calculate(mData.getYMin(YAxis.AxisDependency.RIGHT), mData.getYMax(YAxis.AxisDependency.RIGHT));
        calculateOffsets();
    }

    /** The content area: chart minus the minimum and extra offsets and the room the labels take. */
    @Override
    public void calculateOffsets() {
        // No room is kept for a legend, and each y axis's label width is measured from its minimum
        // and maximum labels only. MPAndroidChart also reserves legend space and measures the
        // longest computed label.
        float density = getResources().getDisplayMetrics().density;
        float left = 0f;
        float right = 0f;
        float top = 0f;
        float bottom = 0f;
        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawLabelsEnabled()) {
            left += labelWidth(mAxisLeft, density);
        }
        if (mAxisRight.isEnabled() && mAxisRight.isDrawLabelsEnabled()) {
            right += labelWidth(mAxisRight, density);
        }
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            float height = mXAxis.getTextSize() * density + mXAxis.getYOffset() * density;
            if (mXAxis.getPosition() == com.github.mikephil.charting.components.XAxis.XAxisPosition.BOTTOM) {
                bottom += height;
            } else {
                top += height;
            }
        }
        float min = mMinOffset * density;
        mViewPortHandler.restrainViewPort(Math.max(min, left + mExtraLeftOffset * density), Math.max(min, top + mExtraTopOffset * density),
                Math.max(min, right + mExtraRightOffset * density), Math.max(min, bottom + mExtraBottomOffset * density));
        mLeftAxisTransformer.prepareMatrixValuePx(mXAxis.mAxisMinimum, mXAxis.mAxisRange, mAxisLeft.mAxisRange, mAxisLeft.mAxisMinimum);
        mRightAxisTransformer.prepareMatrixValuePx(mXAxis.mAxisMinimum, mXAxis.mAxisRange, mAxisRight.mAxisRange, mAxisRight.mAxisMinimum);
    }

    private float labelWidth(YAxis axis, float density) {
        mPaint.setTextSize(axis.getTextSize() * density);
        String longest = axis.getFormattedLabel(axis.mAxisMaximum);
        String other = axis.getFormattedLabel(axis.mAxisMinimum);
        return Math.max(mPaint.measureText(longest), mPaint.measureText(other)) + axis.getLabelXOffset() * density;
    }

    public float getLowestVisibleX() {
        MPPointD p = mLeftAxisTransformer.getValuesByTouchPoint(mViewPortHandler.contentLeft(), mViewPortHandler.contentBottom());
        return (float) Math.max(mXAxis.mAxisMinimum, p.x);
    }

    public float getHighestVisibleX() {
        MPPointD p = mLeftAxisTransformer.getValuesByTouchPoint(mViewPortHandler.contentRight(), mViewPortHandler.contentBottom());
        return (float) Math.min(mXAxis.mAxisMaximum, p.x);
    }

    public MPPointD getValuesByTouchPoint(float x, float y, YAxis.AxisDependency axis) {
        return getTransformer(axis).getValuesByTouchPoint(x, y);
    }

    /** Zooms by the factors around the pixel point (x, y). */
    public void zoom(float scaleX, float scaleY, float x, float y) {
        mViewPortHandler.zoom(scaleX, scaleY, x, y);
        invalidate();
    }

    public void fitScreen() {
        mViewPortHandler.fitScreen();
        invalidate();
    }

    /** Scrolls so that xValue is the left edge of the visible range and yValue its vertical centre. */
    public void moveViewTo(float xValue, float yValue, YAxis.AxisDependency axis) {
        // Scrolls at once, where MPAndroidChart posts this as a job that runs once the chart has
        // its size.
        scrollToValues(xValue, yValue + getVisibleYRange(axis) / 2f, axis);
    }

    /** Scrolls so that (xValue, yValue) is in the middle of the visible range. */
    public void centerViewTo(float xValue, float yValue, YAxis.AxisDependency axis) {
        float xRange = mXAxis.mAxisRange / mViewPortHandler.getScaleX();
        scrollToValues(xValue - xRange / 2f, yValue + getVisibleYRange(axis) / 2f, axis);
    }

    private float getVisibleYRange(YAxis.AxisDependency axis) {
        return getAxis(axis).mAxisRange / mViewPortHandler.getScaleY();
    }

    /** Puts the value point (left x, top y) at the content's top left corner. */
    private void scrollToValues(float xValue, float yValue, YAxis.AxisDependency axis) {
        MPPointD origin = getTransformer(axis).getPixelForValues(xValue, yValue);
        mViewPortHandler.setTranslation(mViewPortHandler.getTransX() - ((float) origin.x - mViewPortHandler.contentLeft()),
                mViewPortHandler.getTransY() - ((float) origin.y - mViewPortHandler.contentTop()));
        invalidate();
    }

    /** A tap tells the gesture listener and, if enabled, highlights the value under it; drags pan. */
    private float mLastTouchX;

    /**
     * Drags only pan sideways, and every ACTION_UP is reported as a single tap, even after a drag.
     * MPAndroidChart also zooms by pinch and clears the highlight when the highlighted value is
     * tapped again.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastTouchX = event.getX();
                if (mGestureListener != null) {
                    mGestureListener.onChartGestureStart(event, ChartTouchListener.ChartGesture.NONE);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                mViewPortHandler.setTranslation(mViewPortHandler.getTransX() + event.getX() - mLastTouchX, mViewPortHandler.getTransY());
                mLastTouchX = event.getX();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                if (mGestureListener != null) {
                    mGestureListener.onChartSingleTapped(event);
                    mGestureListener.onChartGestureEnd(event, ChartTouchListener.ChartGesture.SINGLE_TAP);
                }
                if (mHighLightPerTapEnabled && !isEmpty()) {
                    float x = (float) mLeftAxisTransformer.getValuesByTouchPoint(event.getX(), event.getY()).x;
                    highlightValue(x, 0, true);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no entries nothing is drawn, where MPAndroidChart shows its no-data text when the
        // chart has no data.
        if (isEmpty()) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        mXAxisRenderer.renderAxisLabels(canvas, density);
        mAxisRendererLeft.renderAxisLabels(canvas, density);
        mAxisRendererRight.renderAxisLabels(canvas, density);
        canvas.save();
        canvas.clipRect(mViewPortHandler.contentLeft(), mViewPortHandler.contentTop(), mViewPortHandler.contentRight(), mViewPortHandler.contentBottom());
        for (ILineDataSet set : mData.getDataSets()) {
            drawDataSet(canvas, (LineDataSet) set, density);
        }
        canvas.restore();
        if (mMarker != null && mIndicesToHighlight != null) {
            Highlight h = mIndicesToHighlight[0];
            Entry e = mData.getEntryForHighlight(h);
            if (e != null) {
                MPPointD pos = getTransformer(mData.getDataSetByIndex(h.getDataSetIndex()).getAxisDependency()).getPixelForValues(e.getX(), e.getY());
                mMarker.refreshContent(e, h);
                mMarker.draw(canvas, (float) pos.x, (float) pos.y);
            }
        }
        if (mDescription.isEnabled() && mDescription.getText() != null) {
            mPaint.setColor(mDescription.getTextColor());
            mPaint.setTextSize(mDescription.getTextSize() * density);
            mPaint.setTypeface(mDescription.getTypeface());
            mPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(mDescription.getText(), getWidth() - 8 * density, getHeight() - mDescription.getYOffset() * density, mPaint);
        }
    }

    /**
     * Each set becomes a straight polyline in its colour and width. MPAndroidChart also draws the
     * circles, fill, values and curve modes that a set asks for.
     */
    private void drawDataSet(Canvas canvas, LineDataSet set, float density) {
        Transformer trans = getTransformer(set.getAxisDependency());
        Path path = new Path();
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            MPPointD p = trans.getPixelForValues(e.getX(), e.getY());
            if (i == 0) {
                path.moveTo((float) p.x, (float) p.y);
            } else {
                path.lineTo((float) p.x, (float) p.y);
            }
        }
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(set.getLineWidth() * density);
        mPaint.setColor(set.getColor());
        canvas.drawPath(path, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
    }
}
