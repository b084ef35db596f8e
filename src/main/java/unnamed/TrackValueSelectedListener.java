/*
 * The chart calls onValueSelected when a point is picked and onNothingSelected when the pick is
 * cleared, so with enableBars the map button is on exactly while something is selected. The flags
 * are fixed at construction to match how the chart was built.
 */
package unnamed;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

/**
 * Selection on a track chart: with elevation and speed combined, the speed value at the same
 * distance is highlighted with the elevation; the dialog's "map" button follows the selection
 * when enableBars is set.
 */
public final class TrackValueSelectedListener implements OnChartValueSelectedListener {
    public final RouteChartFactory factory;
    public final boolean elevation;
    public final boolean combinedSpeed;
    public final LineChart chart;
    public final boolean enableBars;

    public TrackValueSelectedListener(RouteChartFactory factory, boolean elevation, boolean combinedSpeed, LineChart chart, boolean enableBars) {
        this.factory = factory;
        this.elevation = elevation;
        this.combinedSpeed = combinedSpeed;
        this.chart = chart;
        this.enableBars = enableBars;
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        if (elevation && combinedSpeed && h.getDataSetIndex() != 0) {
            // A selection on any set other than 0 is moved to set 0 at the same x; passing false
            // keeps listeners from firing again, so this method does not call itself.
            chart.highlightValue(e.getX(), 0, false);
        }
        if (enableBars) {
            ChartValueCallback.setMapButtonEnabled(factory, true);
        }
    }

    @Override
    public void onNothingSelected() {
        if (enableBars) {
            ChartValueCallback.setMapButtonEnabled(factory, false);
        }
    }
}
