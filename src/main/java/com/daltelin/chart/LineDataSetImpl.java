/*
 * MPAndroidChart LineDataSet with an extra public unpaved flag that callers set per data set; the
 * constructor passes straight through.
 */
package com.daltelin.chart;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

/**
 * Line data set implementation.
 */
public class LineDataSetImpl extends LineDataSet {

    /**
     * Is unpaved.
     */
    public boolean unpaved;

    public LineDataSetImpl(final List<Entry> yVals, final String label) {
        super(yVals, label);
    }

}
