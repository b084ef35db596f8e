// Stand-in for MPAndroidChart v3.1.0 (com.github.PhilJay:MPAndroidChart, not served): only the members the app calls.
package com.github.mikephil.charting.components;

/** A vertical axis, left or right; its range has 10 % room above and below the data. */
public class YAxis extends AxisBase {

    public enum AxisDependency { LEFT, RIGHT }

    public enum YAxisLabelPosition { OUTSIDE_CHART, INSIDE_CHART }

    private final AxisDependency mAxisDependency;
    private YAxisLabelPosition mPosition = YAxisLabelPosition.OUTSIDE_CHART;
    protected float mSpacePercentTop = 10f;
    protected float mSpacePercentBottom = 10f;
    protected float mLabelXOffset;

    public YAxis(AxisDependency position) {
        mAxisDependency = position;
        mXOffset = 0f;
    }

    public AxisDependency getAxisDependency() {
        return mAxisDependency;
    }

    public void setPosition(YAxisLabelPosition pos) {
        mPosition = pos;
    }

    public YAxisLabelPosition getLabelPosition() {
        return mPosition;
    }

    public void setLabelXOffset(float xOffset) {
        mLabelXOffset = xOffset;
    }

    public float getLabelXOffset() {
        return mLabelXOffset;
    }

    @Override
    public void calculate(float dataMin, float dataMax) {
        // This stub computes the range from the data alone, while MPAndroidChart's YAxis keeps a
        // minimum or maximum set on the axis instead of the data's.
        float min = dataMin;
        float max = dataMax;
        float range = Math.abs(max - min);
        if (range == 0f) {
            max = max + 1f;
            min = min - 1f;
        }
        range = Math.abs(max - min);
        mAxisMinimum = min - (range / 100f) * mSpacePercentBottom;
        mAxisMaximum = max + (range / 100f) * mSpacePercentTop;
        mAxisRange = Math.abs(mAxisMinimum - mAxisMaximum);
    }
}
