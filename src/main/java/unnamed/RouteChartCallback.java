/*
 * A single class serves as both axis formatter and selection listener for the route chart, and it
 * switches on kind. getFormattedValue formats elevation for kind 3 and distance for every other
 * kind. onValueSelected acts only for kind 4 and moves the map centre.
 */
package unnamed;

import com.daltelin.routing.RouteController;
import com.daltelin.unit.UnitUtils;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

/**
 * Callbacks of the route controller and its elevation chart, by kind: 0 and 1 carry the
 * controller to the document, intent and export tasks; 2 formats the x axis (distance) and 3 the
 * y axis (elevation) in the unit system; 4 centres the map on the chart point selected.
 */
public final class RouteChartCallback implements IAxisValueFormatter, OnChartValueSelectedListener {
    public final RouteController controller;
    public final int kind;

    public RouteChartCallback(RouteController controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        if (kind == 3)
            return UnitUtils.getElevationText(value, controller.unitLibrary.getUnitSystemAltitude());
        // The axis value is rounded first, for example 1234.6 to 1235. getDistanceString then
        // fills the two parts, which are joined with a space.
        String[] parts = new String[2];
        controller.unitLibrary.getUnitSystemLength().getDistanceString(Math.round(value), parts);
        return parts[0] + " " + parts[1];
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        // Only entries whose data is a double array carry a map point; a null entry or any other
        // data is ignored.
        if (kind == 4 && e != null && e.getData() instanceof double[]) {
            double[] point = (double[]) e.getData();
            controller.mapController.setMapCenter(point[0], point[1]);
        }
    }

    @Override
    public void onNothingSelected() {
    }
}
