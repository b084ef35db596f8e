/*
 * Chart marker for a road's line chart that reads an entry's x as distance along the road and y as
 * elevation. Its text has three lines: distance covered and distance left, time spent and time
 * left scaled from the road's length and duration, and the elevation, all formatted in the owner's
 * unit systems.
 */
package unnamed;

import android.content.Context;

import com.daltelin.chart.MarkerView;
import com.daltelin.rest.model.Road;
import com.daltelin.unit.UnitLibrary;
import com.daltelin.unit.UnitUtils;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

public final class RoadMarkerView extends MarkerView {

    public final LineChart chart;
    public final Road road;
    public MPPointF offset;
    public final RouteChartFactory owner;

    public RoadMarkerView(final RouteChartFactory owner, final Context context, final LineChart chart, final Road road) {
        super(context, -1);
        this.owner = owner;
        this.chart = chart;
        this.road = road;
    }

    @Override
    public final MPPointF getOffset() {
        if (this.offset == null) {
            // Built on the first call from the size at that moment, placing the marker centered
            // above the point; later size changes keep the cached offset.
            this.offset = new MPPointF(-this.getWidth() * 0.5f, -this.getHeight());
        }
        return this.offset;
    }

    @Override
    public final void refreshContent(final Entry entry, final Highlight highlight) {
        final String[] array = new String[2];
        final float x = entry.getX();
        final UnitLibrary units = this.owner.units;
        // getDistanceString writes into the shared array, read here as value then unit before the
        // next call overwrites it.
        units.getUnitSystemLength().getDistanceString(Math.round(x), array);
        final String string = array[0] + " " + array[1];
        // Distance left is the chart's largest x minus this x, for example 12000 - 3000 = 9000.
        final float remaining = ((LineData) this.chart.getData()).getXMax() - x;
        units.getUnitSystemLength().getDistanceString(Math.round(remaining), array);
        final StringBuilder sb = new StringBuilder();
        sb.append(string);
        sb.append(" - ");
        sb.append(array[0]);
        sb.append(" ");
        sb.append(array[1]);
        sb.append("\n");
        // Time is split in proportion to distance: with length 12000, duration 3600 and x 3000,
        // elapsed is 900 and remaining 2700.
        sb.append(UnitUtils.getDurationText(x / this.road.length * this.road.duration));
        sb.append(" - ");
        sb.append(UnitUtils.getDurationText(remaining / this.road.length * this.road.duration));
        sb.append("\n");
        sb.append(UnitUtils.getElevationText(entry.getY(), units.getUnitSystemAltitude()));
        final String string2 = sb.toString();
        this.inflated.setText(string2);
        this.shadow.setText(string2);
        super.refreshContent(entry, highlight);
    }
}
