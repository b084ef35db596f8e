/*
 * Changes the route chart or the map on the main thread for the route controller; any kind other
 * than 0 and 1 redraws the map layers.
 */
package unnamed;

import android.view.View;

import com.daltelin.routing.RouteController;

/**
 * Runs on the main thread for the route controller: kind 1 shows the route chart (it has data),
 * kind 0 clears and hides it, kind 2 redraws the map layers (route nodes shown or hidden).
 */
public final class ChartUpdateTask implements Runnable {
    public final RouteController controller;
    public final int kind;

    public ChartUpdateTask(RouteController controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                // The highlighted point is dropped before hiding, so the chart holds no highlight
                // while it is gone.
                controller.chart.highlightValue(null);
                controller.chart.setVisibility(View.GONE);
                break;
            case 1:
                // Showing the chart leaves its highlight and data as they are.
                controller.chart.setVisibility(View.VISIBLE);
                break;
            default:
                controller.mapController.redrawLayers();
                break;
        }
    }
}
