/*
 * Callbacks for leaving a chart and for selecting a chart value.
 */
package com.daltelin.chart;

import com.github.mikephil.charting.data.Entry;

/**
 * Chart listener.
 */
public interface ChartListener {

    void onBackPressed();

    void onValueSelected(Entry e, double[] location);

}
