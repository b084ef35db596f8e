package unnamed;

import com.daltelin.core.TimeUtils;
import com.daltelin.navigation.model.Route;
import com.daltelin.navigation.model.RoutePoint;

/**
 * Kind 0 refreshes the clock. Any other kind moves the simulated position one interpolated point.
 */
public final class SimulationRunnable implements Runnable {
    public final NavigationHud host;
    public final NavigationManager simulator;
    public final int kind;
    public SimulationRunnable(NavigationHud navigationHud, NavigationManager navigationSimulator, int kind) {
        this.kind = kind;
        host = navigationHud;
        simulator = navigationSimulator;
    }
    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // refresh the clock every minute
                final String[] timeString = TimeUtils.getTimeString(0, simulator.dataSaving);
                host.hudBindingHolder.currentTimeWidget.setText(timeString[0], timeString[1]);
                // Reposts itself, so it keeps running until removed from clockHandler.
                host.clockHandler.postDelayed(this, 60000L);
                break;
            default:
                // step the mock location along the interpolated route points
                if (!simulator.isNavigating() || host.savedIndex == Integer.MIN_VALUE) {
                    return;
                }
                final Route route = simulator.modelLibrary.getRoute();
                if (!route.getInterpolatedPoints().isEmpty()) {
                    // savedIndex must be a valid index into the points. With 50 points, indices 0 to
                    // 49 are visited 100 ms apart, about 4.9 s in all, and reposting stops after
                    // index 49.
                    final RoutePoint routePoint = (RoutePoint) route.getInterpolatedPoints().get(host.savedIndex);
                    simulator.mapController.setMockLocation(routePoint.getLocation());
                    if (++host.savedIndex <= route.getInterpolatedPoints().size() - 1) {
                        host.resetHandler.postDelayed(this, 100L);
                    }
                    break;
                }
                break;
        }
    }
}
