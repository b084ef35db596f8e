// Stand-in for MPAndroidChart v3.1.0 (com.github.PhilJay:MPAndroidChart, not served): only the members the app calls.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Draws the x axis labels, evenly spread over the visible range. */
public class XAxisRenderer extends AxisRenderer {

    protected final XAxis mXAxis;

    public XAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        super(viewPortHandler, trans, xAxis);
        mXAxis = xAxis;
    }

    public void renderAxisLabels(Canvas c, float density) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawLabelsEnabled()) {
            return;
        }
        applyStyle(mXAxis, density);
        mAxisLabelPaint.setTextAlign(Paint.Align.CENTER);
        boolean top = mXAxis.getPosition() == XAxis.XAxisPosition.TOP || mXAxis.getPosition() == XAxis.XAxisPosition.TOP_INSIDE;
        float pos = top ? mViewPortHandler.contentTop() - mXAxis.getYOffset() * density
                : mViewPortHandler.contentBottom() + mXAxis.getYOffset() * density + mAxisLabelPaint.getTextSize();
        drawLabels(c, pos, new MPPointF(0.5f, top ? 1f : 0f));
    }

    protected void drawLabels(Canvas c, float pos, MPPointF anchor) {
        int count = mXAxis.getLabelCount();
        MPPointD from = mTrans.getValuesByTouchPoint(mViewPortHandler.contentLeft(), mViewPortHandler.contentBottom());
        MPPointD to = mTrans.getValuesByTouchPoint(mViewPortHandler.contentRight(), mViewPortHandler.contentBottom());
        for (int i = 0; i < count; i++) {
            // Labels are spread evenly from the left to the right content edge; the library draws
            // them at rounded interval values it computes for the axis.
            float value = (float) (from.x + (to.x - from.x) * i / (count - 1));
            float x = (float) mTrans.getPixelForValues(value, 0f).x;
            c.drawText(mXAxis.getFormattedLabel(value), x, pos, mAxisLabelPaint);
        }
    }
}
