package com.daltelin.chart;

import android.app.Activity;

import com.daltelin.core.ContextUtils;
import com.daltelin.rest.model.Road;
import com.daltelin.unit.UnitLibrary;
import com.daltelin.unit.UnitUtils;
import com.github.mikephil.charting.charts.LineChart;

import java.lang.ref.Reference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.ChartDialogHelper;
import unnamed.RouteChartFactory;

/**
 * Chart library.
 */
public final class ChartLibrary {

    /**
     * Owns the listener list and the dialog helper; every method here delegates to it.
     */
    private final RouteChartFactory chartManager;

    /**
     * Creates a default chart library implementation.
     *
     * @param context the context
     * @param unitLib the unit library
     */
    public ChartLibrary(final Activity context, final UnitLibrary unitLib) {
        chartManager = new RouteChartFactory(context, unitLib);
    }

    /**
     * Adds a listener.
     *
     * @param listener the listener
     */
    public void addChartListener(final ChartListener listener) {
        // Null and already registered listeners are ignored, so each listener is held at most
        // once. The list is copy-on-write, so iterators see a snapshot and are not broken by this
        // add.
        CopyOnWriteArrayList listeners = chartManager.listeners;
        if (listener == null || listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
    }

    /**
     * Creates a route chart.
     *
     * @param route the route data
     * @return current chart
     */
    public LineChart createChart(final Road route) {
        // Passes false where the dialog variant passes yRight.
        return chartManager.createRouteChart(route, false);
    }

    /**
     * Creates a multiroute chart.
     *
     * @param types       the type segments
     * @param filled      the first chart flag
     * @param drawCircles the second chart flag
     * @return current chart
     */
    public LineChart createChart(final List<List<double[]>> types, final boolean filled, final boolean drawCircles) {
        // Passes false where the dialog variant passes yRight.
        return chartManager.createMultiChart(types, filled, drawCircles, false);
    }

    /**
     * Shows a route chart in a dialog.
     *
     * @param route    the route
     * @param labels   the labels to show
     * @param yRight   the right axis flag
     * @param filled   the dialog flag
     * @param listener the optional listener
     */
    public void dialogChart(final Road route, final float[] labels, final boolean yRight, final boolean filled, final ChartListener listener) {
        ChartDialogHelper chartDialog = chartManager.chartHelper;
        RouteChartFactory chartFactory = chartDialog.host;
        // The activity is reached through a reference that may no longer point to a valid
        // activity.
        Reference activityRef = chartFactory.activityRef;
        UnitLibrary unitLibrary = chartFactory.units;
        // Nothing is shown unless the referenced activity is still valid.
        if (!ContextUtils.isActivityValid((Activity) activityRef.get())) {
            return;
        }
        // The title combines length, duration, ascent, descent, unpaved value and calories in the
        // user's length and altitude units. Unlike createChart, the chart is built with yRight.
        chartDialog.showChartDialog(UnitUtils.getLengthDurationText(route.length, route.duration, route.ascend, route.descend, route.getUnpaved(),
                route.getCalories(), unitLibrary.getUnitSystemLength(), unitLibrary.getUnitSystemAltitude()),
                chartFactory.createRouteChart(route, yRight), labels, yRight, filled, listener);
    }

    /**
     * Shows a multiroute chart in a dialog.
     *
     * @param title       the title
     * @param types       the type segments
     * @param filled      the first chart flag
     * @param drawCircles the second chart flag
     * @param labels      the labels to show
     * @param yRight      the right axis flag
     * @param zeroStart   the dialog flag
     * @param listener    the optional listener
     */
    public void dialogChart(final String title, final List<List<double[]>> types, final boolean filled, final boolean drawCircles, final float[] labels,
                            final boolean yRight, final boolean zeroStart, final ChartListener listener) {
        ChartDialogHelper chartDialog = chartManager.chartHelper;
        RouteChartFactory chartFactory = chartDialog.host;
        // Nothing is shown unless the referenced activity is still valid.
        if (!ContextUtils.isActivityValid((Activity) chartFactory.activityRef.get())) {
            return;
        }
        // Unlike createChart, the chart is built with yRight.
        chartDialog.showChartDialog(title, chartFactory.createMultiChart(types, filled, drawCircles, yRight), labels, yRight, zeroStart, listener);
    }

    /**
     * Removes a listener.
     *
     * @param listener the listener
     */
    public void removeChartListener(final ChartListener listener) {
        // Null and unregistered listeners are ignored.
        CopyOnWriteArrayList listeners = chartManager.listeners;
        if (listener == null || !listeners.contains(listener)) {
            return;
        }
        listeners.remove(listener);
    }

}
