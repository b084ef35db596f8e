// Stand-in for MPAndroidChart v3.1.0 (com.github.PhilJay:MPAndroidChart, not served): only the members the app calls.
package com.github.mikephil.charting.utils;

/** Turns chart values into pixels and back, through an axis range and the view port's zoom and scroll. */
public class Transformer {

    protected final ViewPortHandler mViewPortHandler;
    protected float mXChartMin;
    protected float mDeltaX = 1f;
    protected float mYChartMin;
    protected float mDeltaY = 1f;

    public Transformer(ViewPortHandler viewPortHandler) {
        mViewPortHandler = viewPortHandler;
    }

    public void prepareMatrixValuePx(float xChartMin, float deltaX, float deltaY, float yChartMin) {
        mXChartMin = xChartMin;
        // A zero delta becomes 1 here; the library instead sets that axis' scale to 0, so every
        // value maps to the same pixel.
        mDeltaX = deltaX == 0f ? 1f : deltaX;
        mYChartMin = yChartMin;
        mDeltaY = deltaY == 0f ? 1f : deltaY;
    }

    public MPPointD getPixelForValues(float x, float y) {
        ViewPortHandler v = mViewPortHandler;
        double px = v.contentLeft() + v.getTransX() + (x - mXChartMin) * v.contentWidth() / mDeltaX * v.getScaleX();
        double py = v.contentTop() + v.getTransY() + (mYChartMin + mDeltaY - y) * v.contentHeight() / mDeltaY * v.getScaleY();
        return new MPPointD(px, py);
    }

    public MPPointD getValuesByTouchPoint(float x, float y) {
        ViewPortHandler v = mViewPortHandler;
        double vx = mXChartMin + (x - v.contentLeft() - v.getTransX()) / v.getScaleX() * mDeltaX / v.contentWidth();
        double vy = mYChartMin + mDeltaY - (y - v.contentTop() - v.getTransY()) / v.getScaleY() * mDeltaY / v.contentHeight();
        return new MPPointD(vx, vy);
    }
}
