/*
 * The chart calls refreshContent with the highlighted entry and then draws the marker at getOffset
 * relative to the point. The text is built from the entry's x, read as a distance in meters, and
 * from the double array in the entry's data, and is written to both the inflated and the shadow
 * text views of the base MarkerView before the base refresh runs.
 */
package unnamed;

import android.content.Context;

import com.daltelin.chart.MarkerView;
import com.daltelin.unit.UnitLibrary;
import com.daltelin.unit.UnitUtils;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

/**
 * Marker of a track chart: distance from the start and to the end, then the elevation or the
 * speed of the point (both when combined). Entries carry the track point {lat, lon, ele, speed}.
 */
public final class TrackMarkerView extends MarkerView {
    public final RouteChartFactory owner;
    public final LineChart chart;
    public final boolean elevation;
    public final boolean combinedSpeed;
    /**
     * Computed on first use from the measured size and then kept, so later size changes are not
     * reflected.
     */
    public MPPointF offset;

    public TrackMarkerView(RouteChartFactory owner, Context context, LineChart chart, boolean elevation, boolean combinedSpeed) {
        super(context, -1);
        this.owner = owner;
        this.chart = chart;
        this.elevation = elevation;
        this.combinedSpeed = combinedSpeed;
    }

    @Override
    public MPPointF getOffset() {
        if (offset == null) {
            // Centers the marker horizontally over the point and places it wholly above.
            offset = new MPPointF(-getWidth() * 0.5f, -getHeight());
        }
        return offset;
    }

    @Override
    public void refreshContent(Entry entry, Highlight highlight) {
        UnitLibrary units = owner.units;
        String[] parts = new String[2];
        float x = entry.getX();
        units.getUnitSystemLength().getDistanceString(Math.round(x), parts);
        StringBuilder sb = new StringBuilder(parts[0]).append(' ').append(parts[1]).append(" - ");
        // Distance to the end is the chart's largest x minus this x, e.g. 12000 and 4500 give 7500
        // m before unit formatting.
        units.getUnitSystemLength().getDistanceString(Math.round(((LineData) chart.getData()).getXMax() - x), parts);
        sb.append(parts[0]).append(' ').append(parts[1]);
        double[] point = (double[]) entry.getData();
        // The length checks let short data arrays pass; with null data only the two distances
        // show.
        if (elevation && point != null && point.length > 2) {
            sb.append('\n').append(UnitUtils.getElevationText(point[2], units.getUnitSystemAltitude()));
        }
        // Speed shows on speed charts, and on elevation charts only when combinedSpeed is set.
        if ((!elevation || combinedSpeed) && point != null && point.length > 3) {
            sb.append('\n').append(UnitUtils.getSpeedText(point[3], units.getUnitSystemSpeed()));
        }
        String text = sb.toString();
        inflated.setText(text);
        shadow.setText(text);
        super.refreshContent(entry, highlight);
    }
}
