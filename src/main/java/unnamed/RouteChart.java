/*
 * Line chart view that keeps a reference to the route controller it was built for; all drawing is
 * left to LineChart.
 */
package unnamed;

import android.content.Context;

import com.daltelin.routing.RouteController;
import com.github.mikephil.charting.charts.LineChart;

/**
 * The elevation chart of the current route, owned by the route controller.
 */
public final class RouteChart extends LineChart {
    public final RouteController controller;

    public RouteChart(RouteController controller, Context context) {
        super(context);
        this.controller = controller;
    }
}
