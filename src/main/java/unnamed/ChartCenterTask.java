/*
 * Applies the chart colour on the UI thread through the HUD's binding holder. Kind 0 styles the
 * HUD chart's lines, and any other kind styles the route chart.
 */
package unnamed;

/**
 * Colours elevation charts in the chart colour on the UI thread: kind 0 the HUD's own chart once
 * new data is set, kind 1 the routing library's chart when it changes during navigation.
 */
public final class ChartCenterTask implements Runnable {
    public final NavigationHud hud;
    public final int color;
    public final int kind;

    public ChartCenterTask(NavigationHud hud, int color, int kind) {
        this.hud = hud;
        this.color = color;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 0) {
            hud.hudBindingHolder.styleChartLines(color);
        } else {
            hud.hudBindingHolder.styleRouteChart(color);
        }
    }
}
