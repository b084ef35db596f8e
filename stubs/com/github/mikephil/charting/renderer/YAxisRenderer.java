// Stand-in for MPAndroidChart v3.1.0 (com.github.PhilJay:MPAndroidChart, not served): only the members the app calls.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Draws a y axis' labels, evenly spread over the visible range. */
public class YAxisRenderer extends AxisRenderer {

    protected final YAxis mYAxis;

    public YAxisRenderer(ViewPortHandler viewPortHandler, YAxis yAxis, Transformer trans) {
        super(viewPortHandler, trans, yAxis);
        mYAxis = yAxis;
    }

    public void renderAxisLabels(Canvas c, float density) {
        if (!mYAxis.isEnabled() || !mYAxis.isDrawLabelsEnabled()) {
            return;
        }
        applyStyle(mYAxis, density);
        boolean left = mYAxis.getAxisDependency() == YAxis.AxisDependency.LEFT;
        mAxisLabelPaint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
        float xPos = left ? mViewPortHandler.contentLeft() - mYAxis.getLabelXOffset() * density
                : mViewPortHandler.contentRight() + mYAxis.getLabelXOffset() * density;
        int count = mYAxis.getLabelCount();
        float[] positions = new float[count * 2];
        MPPointD bottom = mTrans.getValuesByTouchPoint(mViewPortHandler.contentLeft(), mViewPortHandler.contentBottom());
        MPPointD top = mTrans.getValuesByTouchPoint(mViewPortHandler.contentLeft(), mViewPortHandler.contentTop());
        for (int i = 0; i < count; i++) {
            // Values are spread evenly from the bottom to the top content edge; the library uses
            // rounded interval values it computes for the axis.
            positions[i * 2 + 1] = (float) (bottom.y + (top.y - bottom.y) * i / (count - 1));
        }
        // The library instead offsets by the text height of "A" divided by 2.5, plus the axis' y
        // offset.
        drawYLabels(c, xPos, positions, mAxisLabelPaint.getTextSize() / 3f);
    }

    /** positions holds value pairs (x, y); each label is drawn at the y value's pixel. */
    protected void drawYLabels(Canvas c, float fixedPosition, float[] positions, float offset) {
        for (int i = 0; i < positions.length / 2; i++) {
            float value = positions[i * 2 + 1];
            float y = (float) mTrans.getPixelForValues(0f, value).y;
            c.drawText(mYAxis.getFormattedLabel(value), fixedPosition, y + offset, mAxisLabelPaint);
        }
    }
}
