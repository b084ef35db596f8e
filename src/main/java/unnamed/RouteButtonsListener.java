/*
 * Handles the HUD's instruction-browsing buttons by moving NavigationHud.routeIndex and redrawing.
 * Button 0 steps back, button 1 either starts a waiting simulation or acts as the navigation
 * button, and any other button steps forward. routeIndex is left untouched while it holds
 * Integer.MIN_VALUE.
 */
package unnamed;

import android.view.View;

import com.daltelin.core.CoordinateUtils;
import com.daltelin.navigation.model.NavigationType;
import com.daltelin.navigation.model.Route;

/**
 * Back / centre / forward buttons of the HUD (NavigationButtonsView) browsing the route's
 * instructions through NavigationHud.updateRouteView; the centre button starts a simulation at the
 * browsed turn, otherwise acts as the navigation button (ActionClickListener2 kind 9).
 */
public final class RouteButtonsListener {
    public final int kind;
    /**
     * Always cast to NavigationHud, so it must be one.
     */
    public final Object target;

    public RouteButtonsListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public final void onButtonClick(int button, View view) {
        NavigationHud hud = (NavigationHud) target;
        switch (button) {
            case 0:
                // One step back: updateRouteView steps one ahead of the index set here.
                if (hud.routeIndex != Integer.MIN_VALUE) {
                    // Example: index 5 becomes 3, which updateRouteView advances to 4. Indexes 0
                    // and 1 both clamp to -1, which leads to the first instruction.
                    hud.routeIndex = Math.max(hud.routeIndex - 2, -1);
                }
                hud.updateRouteView(false);
                break;
            case 1:
                // A simulation waiting for its start point ("Select start point") starts at the
                // turn the buttons browsed to: SimulationRunnable steps on from the nearest
                // interpolated point.
                if (hud.state.navigationType == NavigationType.Simulation && hud.state.isStaticNavigation() && hud.routeIndex != Integer.MIN_VALUE) {
                    Route route = hud.state.modelLibrary.getRoute();
                    // The turn point of the browsed instruction is matched against the
                    // interpolated polyline to find the nearest point index.
                    double[] start = route.getRouteInstructions(false).get(hud.routeIndex).getTurnPoint();
                    hud.savedIndex = CoordinateUtils.closestRouteIndex(route.getInterpolatedPolyline(), start[0], start[1], 0);
                    hud.resetHandler.post(hud.resetRunnable);
                    // Without this break, the simulation start would also fire the navigation
                    // action below.
                    break;
                }
                new ActionClickListener2(hud, 9).onClick(view);
                break;
            default:
                // Any other button steps forward, because updateRouteView itself advances the
                // index by one.
                hud.updateRouteView(false);
                break;
        }
    }

    /**
     * Long click on back: to the first instruction.
     */
    public final void handleLongClick(boolean first) {
        NavigationHud hud = (NavigationHud) target;
        if (first) {
            // updateRouteView advances -1 to 0, the first instruction. With first false, the view
            // is only redrawn.
            hud.routeIndex = -1;
        }
        hud.updateRouteView(false);
    }
}
