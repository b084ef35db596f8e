// Stand-in for MPAndroidChart v3.1.0 (com.github.PhilJay:MPAndroidChart, not served): only the members the app calls.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.ArrayList;
import java.util.List;

/** Entries sorted by x, their extremes, and how the line is drawn. */
public class LineDataSet implements ILineDataSet {

    protected final List<Entry> mEntries;
    private final String mLabel;
    private YAxis.AxisDependency mAxisDependency = YAxis.AxisDependency.LEFT;
    private int mColor = Color.rgb(140, 234, 255);
    private int mFillColor = Color.rgb(140, 234, 255);
    private int mHighLightColor = Color.rgb(255, 187, 115);
    private float mHighlightLineWidth = 0.5f;
    private float mLineWidth = 2.5f;
    private boolean mDrawCircles = true;
    private boolean mDrawFilled;
    private boolean mDrawValues = true;
    private boolean mDrawHorizontalHighlightIndicator = true;
    private Legend.LegendForm mForm = Legend.LegendForm.DEFAULT;
    private MPPointF mIconsOffset = new MPPointF();
    protected float mYMax = -Float.MAX_VALUE;
    protected float mYMin = Float.MAX_VALUE;
    protected float mXMax = -Float.MAX_VALUE;
    protected float mXMin = Float.MAX_VALUE;

    public LineDataSet(List<Entry> yVals, String label) {
        mEntries = yVals == null ? new ArrayList<>() : yVals;
        mLabel = label;
        calcMinMax();
    }

    private void calcMinMax() {
        mYMax = -Float.MAX_VALUE;
        mYMin = Float.MAX_VALUE;
        mXMax = -Float.MAX_VALUE;
        mXMin = Float.MAX_VALUE;
        for (Entry e : mEntries) {
            mXMin = Math.min(mXMin, e.getX());
            mXMax = Math.max(mXMax, e.getX());
            mYMin = Math.min(mYMin, e.getY());
            mYMax = Math.max(mYMax, e.getY());
        }
    }

    /** The y extremes of the entries from the one closest to fromX to the one closest to toX. */
    @Override
    public void calcMinMaxY(float fromX, float toX) {
        mYMax = -Float.MAX_VALUE;
        mYMin = Float.MAX_VALUE;
        if (mEntries.isEmpty()) {
            return;
        }
        // Both ends take the closest entry; the library rounds fromX down and toX up, so it can
        // include one more entry at each edge than this stub does.
        int from = closestIndex(fromX);
        int to = closestIndex(toX);
        for (int i = from; i <= to; i++) {
            mYMin = Math.min(mYMin, mEntries.get(i).getY());
            mYMax = Math.max(mYMax, mEntries.get(i).getY());
        }
    }

    /** Index of the entry whose x is closest to xValue (binary search; entries are sorted by x). */
    private int closestIndex(float xValue) {
        int low = 0;
        int high = mEntries.size() - 1;
        while (low < high) {
            int m = (low + high) / 2;
            float d1 = mEntries.get(m).getX() - xValue;
            float d2 = mEntries.get(m + 1).getX() - xValue;
            if (Math.abs(d2) <= Math.abs(d1)) {
                low = m + 1;
            } else {
                high = m;
            }
        }
        return low;
    }

    /** The entry closest to xValue; among entries with that same x, the one closest to closestToY (if given). */
    @Override
    public Entry getEntryForXValue(float xValue, float closestToY) {
        if (mEntries.isEmpty()) {
            return null;
        }
        int index = closestIndex(xValue);
        float x = mEntries.get(index).getX();
        while (index > 0 && mEntries.get(index - 1).getX() == x) {
            index--;
        }
        Entry best = mEntries.get(index);
        if (!Float.isNaN(closestToY)) {
            for (int i = index; i < mEntries.size() && mEntries.get(i).getX() == x; i++) {
                if (Math.abs(mEntries.get(i).getY() - closestToY) < Math.abs(best.getY() - closestToY)) {
                    best = mEntries.get(i);
                }
            }
        }
        return best;
    }

    @Override
    public int getEntryCount() {
        return mEntries.size();
    }

    @Override
    public Entry getEntryForIndex(int index) {
        return mEntries.get(index);
    }

    @Override
    public float getXMin() {
        return mXMin;
    }

    @Override
    public float getXMax() {
        return mXMax;
    }

    @Override
    public float getYMin() {
        return mYMin;
    }

    @Override
    public float getYMax() {
        return mYMax;
    }

    @Override
    public String getLabel() {
        return mLabel;
    }

    @Override
    public YAxis.AxisDependency getAxisDependency() {
        return mAxisDependency;
    }

    public void setAxisDependency(YAxis.AxisDependency dependency) {
        mAxisDependency = dependency;
    }

    @Override
    public int getColor() {
        return mColor;
    }

    public void setColor(int color) {
        mColor = color;
    }

    public int getFillColor() {
        return mFillColor;
    }

    public void setFillColor(int color) {
        mFillColor = color;
    }

    public int getHighLightColor() {
        return mHighLightColor;
    }

    public void setHighLightColor(int color) {
        mHighLightColor = color;
    }

    /** Width in dp, kept between 0.2 and 10. */
    public void setHighlightLineWidth(float width) {
        // Kept in dp; the library converts the width to pixels when set.
        mHighlightLineWidth = Math.max(0.2f, Math.min(10f, width));
    }

    public float getHighlightLineWidth() {
        return mHighlightLineWidth;
    }

    /** Width in dp, kept between 0.2 and 10. */
    public void setLineWidth(float width) {
        // Kept in dp; the library converts the width to pixels when set.
        mLineWidth = Math.max(0.2f, Math.min(10f, width));
    }

    public float getLineWidth() {
        return mLineWidth;
    }

    public void setDrawCircles(boolean enabled) {
        mDrawCircles = enabled;
    }

    public boolean isDrawCirclesEnabled() {
        return mDrawCircles;
    }

    public void setDrawFilled(boolean filled) {
        mDrawFilled = filled;
    }

    public boolean isDrawFilledEnabled() {
        return mDrawFilled;
    }

    public void setDrawValues(boolean enabled) {
        mDrawValues = enabled;
    }

    public boolean isDrawValuesEnabled() {
        return mDrawValues;
    }

    public void setDrawHorizontalHighlightIndicator(boolean enabled) {
        mDrawHorizontalHighlightIndicator = enabled;
    }

    public boolean isHorizontalHighlightIndicatorEnabled() {
        return mDrawHorizontalHighlightIndicator;
    }

    public void setForm(Legend.LegendForm form) {
        mForm = form;
    }

    public Legend.LegendForm getForm() {
        return mForm;
    }

    public void setIconsOffset(MPPointF offset) {
        // Keeps the caller's object; the library copies x and y into its own point.
        mIconsOffset = offset;
    }

    public MPPointF getIconsOffset() {
        return mIconsOffset;
    }
}
