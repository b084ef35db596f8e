/*
 * Passes chart events to the route controller. A selected point that has a location is highlighted
 * on the route chart, and back presses reach the controller only for kind 1.
 */
package unnamed;

import com.daltelin.chart.ChartListener;
import com.daltelin.routing.RouteController;
import com.github.mikephil.charting.data.Entry;

/**
 * Route controller's chart listener: kind 0 is registered on the chart library for every chart
 * dialog, kind 1 is handed to the route's own elevation chart dialog. A point chosen in a chart is
 * highlighted on the route chart; back from the route chart dialog returns to routing (kind 1).
 */
public final class ChartListener2 implements ChartListener {
    public final RouteController controller;
    public final int kind;

    public ChartListener2(RouteController controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public void onBackPressed() {
        // Kind 0 ignores back; only kind 1 calls fireBackPressed, with true.
        if (kind == 1)
            controller.fireBackPressed(true);
    }

    @Override
    public void onValueSelected(Entry e, double[] location) {
        // A selection that carries no location is ignored; otherwise the first two values of the
        // array go to the highlight.
        if (location != null)
            controller.highlightChartAt(location[0], location[1]);
    }
}
