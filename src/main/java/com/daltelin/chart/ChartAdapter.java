/*
 * No-op base for ChartListener, so subclasses override only the callbacks they need.
 */
package com.daltelin.chart;

import com.github.mikephil.charting.data.Entry;

/**
 * Empty {@code ChartListener} implementation.
 */
public abstract class ChartAdapter implements ChartListener {

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onValueSelected(Entry e, double[] location) {
    }

}
