// Stand-in for MPAndroidChart v3.1.0 (com.github.PhilJay:MPAndroidChart, not served): only the members the app calls.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

/** The content area of a chart and its zoom (scale) and scroll (translation) on the x and y axes. */
public class ViewPortHandler {

    protected final RectF mContentRect = new RectF();
    protected float mChartWidth;
    protected float mChartHeight;
    protected float mScaleX = 1f;
    protected float mScaleY = 1f;
    protected float mTransX;
    protected float mTransY;

    public void setChartDimens(float width, float height) {
        mChartWidth = width;
        mChartHeight = height;
    }

    public void restrainViewPort(float left, float top, float right, float bottom) {
        mContentRect.set(left, top, mChartWidth - right, mChartHeight - bottom);
        limitTransAndScale();
    }

    public float contentLeft() {
        return mContentRect.left;
    }

    public float contentRight() {
        return mContentRect.right;
    }

    public float contentTop() {
        return mContentRect.top;
    }

    public float contentBottom() {
        return mContentRect.bottom;
    }

    public float contentWidth() {
        return mContentRect.width();
    }

    public float contentHeight() {
        return mContentRect.height();
    }

    public float getChartWidth() {
        return mChartWidth;
    }

    public float getChartHeight() {
        return mChartHeight;
    }

    public float getScaleX() {
        return mScaleX;
    }

    public float getScaleY() {
        return mScaleY;
    }

    public float getTransX() {
        return mTransX;
    }

    public float getTransY() {
        return mTransY;
    }

    /** Scales by the factors around the pixel point (x, y), which stays where it is. */
    public void zoom(float scaleX, float scaleY, float x, float y) {
        float px = x - mContentRect.left;
        float py = y - mContentRect.top;
        // Applies the zoom at once; the library's zoom with these arguments only returns a new
        // matrix and leaves the view port unchanged.
        mTransX = px - (px - mTransX) * scaleX;
        mTransY = py - (py - mTransY) * scaleY;
        mScaleX *= scaleX;
        mScaleY *= scaleY;
        limitTransAndScale();
    }

    public void setTranslation(float transX, float transY) {
        mTransX = transX;
        mTransY = transY;
        limitTransAndScale();
    }

    public void fitScreen() {
        mScaleX = 1f;
        mScaleY = 1f;
        mTransX = 0f;
        mTransY = 0f;
    }

    /** No zooming out beyond the whole data, no scrolling past its ends. */
    private void limitTransAndScale() {
        mScaleX = Math.max(1f, mScaleX);
        mScaleY = Math.max(1f, mScaleY);
        float maxTransX = -mContentRect.width() * (mScaleX - 1f);
        float maxTransY = -mContentRect.height() * (mScaleY - 1f);
        mTransX = Math.min(0f, Math.max(maxTransX, mTransX));
        mTransY = Math.min(0f, Math.max(maxTransY, mTransY));
    }
}
