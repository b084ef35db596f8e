/*
 * Chart marker for a route elevation profile. refreshContent builds three lines for the
 * highlighted entry: the distance covered and the distance left, the elapsed and remaining time
 * prorated from the current road, and the elevation. It writes the same text to a main label and
 * to an outlined shadow label. The offset methods place the marker centred horizontally on the
 * point and centred vertically in the chart.
 */
package unnamed;

import android.content.Context;

import com.daltelin.chart.MarkerView;
import com.daltelin.core.ColorUtils;
import com.daltelin.core.DisplayUtils;
import com.daltelin.rest.model.Road;
import com.daltelin.routing.RouteController;
import com.daltelin.unit.UnitLibrary;
import com.daltelin.unit.UnitUtils;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

public final class RouteElevationMarker extends MarkerView {

    /**
     * Built lazily on the first getOffset call and reused afterwards, so it reflects the view size
     * at that moment.
     */
    public MPPointF cachedOffset;
    public final RouteController routing;
    public final RouteChart chart;

    public RouteElevationMarker(RouteController routing, Context context, RouteChart chart) {
        super(context, -1);
        this.routing = routing;
        this.chart = chart;
    }

    @Override
    public final MPPointF getOffset() {
        if (cachedOffset == null) {
            // Centres the marker horizontally on the point and puts its bottom edge at the point.
            cachedOffset = new MPPointF(-this.getWidth() * 0.5F, -this.getHeight());
        }
        return cachedOffset;
    }

    @Override
    public final MPPointF getOffsetForDrawingAtPoint(float x, float y) {
        MPPointF offset = super.getOffsetForDrawingAtPoint(x, y);
        // Only the vertical offset is replaced, centring the marker in the chart for any touched
        // y. For example, chart 400, marker 100 and y 250 give 150 - 250 = -100, so the marker
        // spans 150 to 250.
        offset.y = (this.chart.getHeight() - this.getHeight()) * 0.5F - y;
        return offset;
    }

    @Override
    public final void refreshContent(Entry e, Highlight highlight) {
        String[] parts = new String[2];
        float x = e.getX();
        UnitLibrary unitLibrary = this.routing.unitLibrary;
        // The x value is rounded to a whole number and formatted into value and unit parts in the
        // array.
        unitLibrary.getUnitSystemLength().getDistanceString(Math.round(x), parts);
        String text = parts[0] + " " + parts[1];
        // The remaining distance is the chart's largest x minus the highlighted x.
        float remaining = ((LineData) this.chart.getData()).getXMax() - x;
        unitLibrary.getUnitSystemLength().getDistanceString(Math.round(remaining), parts);
        text = LayoutBuilder.concat(text, " - ", parts[0] + " " + parts[1]);
        Road road = this.routing.getCurrentRoad();

        if (road != null) {
            // Times are prorated by share of length: x 3000 on a road of length 10000 and duration
            // 1200 gives 360 elapsed and 840 remaining. The line is skipped when there is no
            // current road.
            text = text + "\n" + UnitUtils.getDurationText(x / road.length * road.duration) + " - " + UnitUtils.getDurationText(remaining / road.length * road.duration);
        }

        text = LayoutBuilder.concat(text, "\n", UnitUtils.getElevationText(e.getY(), unitLibrary.getUnitSystemAltitude()));
        inflated.setText(text);
        inflated.setTextColor(this.routing.textColor);
        // The shadow copy carries the same text in an outline colour chosen by whether the main
        // text colour is dark.
        shadow.setText(text);
        shadow.setTextColor(DisplayUtils.getDisplayColorTextOutline(ColorUtils.isDark(this.routing.textColor)));
        super.refreshContent(e, highlight);
    }
}
